/*
 * Orders package entries by the display name of their application info, delegating to a supplied
 * DisplayNameComparator; it is a raw Comparator, so it fits untyped sort calls.
 */
package app.sort;

import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;

import com.welrolio.phoneupdatef3.system.AppSystem;

import java.util.Comparator;

public class AppNameComparator implements Comparator {
    public final PackageItemInfo.DisplayNameComparator nameComparator;

    @Override
    public int compare(Object first, Object second) {
        PackageInfo firstInfo = (PackageInfo) first;
        PackageInfo secondInfo = (PackageInfo) second;
        // Both arguments must be PackageInfo, or the casts throw ClassCastException; the
        // comparison uses applicationInfo, so entries are ordered by app label rather than package
        // name.
        return nameComparator.compare(firstInfo.applicationInfo, secondInfo.applicationInfo);
    }

    public AppNameComparator(AppSystem.LoadAppsTask loadTask, PackageItemInfo.DisplayNameComparator displayNameComparator) {
        this.nameComparator = displayNameComparator;
    }
}
