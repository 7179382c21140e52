/*
 * Wraps the context's PackageManager to list installed package names and to look up an app's
 * label, version name and icon, each with a fallback for a missing package. A static check
 * compares a store version string with an installed one, number by number.
 */
package app.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the installed packages and their name, version and icon from the PackageManager.
 */
public class AppHelper {
    public final PackageManager packageManager;

    public AppHelper(Context context) {
        packageManager = context.getPackageManager();
    }

    public List<String> getInstalledPackages() {
        List<String> names = new ArrayList<>();
        for (PackageInfo info : packageManager.getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }

    public String getAppName(String packageName) {
        try {
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // For an unknown package, the package name itself stands in as the label.
            return packageName;
        }
    }

    public String getAppVersion(String packageName) {
        try {
            return packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null rather than throwing for a package that is not installed.
            return null;
        }
    }

    /**
     * Whether the store's version is newer than the installed one, number by number: "1.10" is
     * newer than "1.9", "1.2" is not newer than "1.2.0". Store text that is no version number, such
     * as "Varies with device", is not.
     */
    public static boolean isNewer(String storeVersion, String installedVersion) {
        // The whole trimmed store text must be digits separated by dots, so "Varies with device",
        // an empty string or "1.2-beta" all return false here.
        if (storeVersion == null || !storeVersion.trim().matches("\\d+(\\.\\d+)*")) {
            return false;
        }
        // The installed numbers are pulled out by regex and any other characters are skipped, so
        // "2.3.1-beta" yields 2, 3, 1; a null installed version yields no numbers at all.
        Matcher installed = Pattern.compile("\\d+").matcher(installedVersion == null ? "" : installedVersion);
        for (String part : storeVersion.trim().split("\\.")) {
            // BigInteger avoids overflow on long parts, and a missing installed part counts as 0.
            // For example, store "1.10" against "1.9" compares 1 with 1, then 10 with 9, and
            // returns true.
            int order = new BigInteger(part).compareTo(installed.find() ? new BigInteger(installed.group()) : BigInteger.ZERO);
            if (order != 0) {
                return order > 0;
            }
        }
        // Every store part was equal, so the result is false; extra installed parts are never
        // read, which makes store "1.2" against "1.2.5" false too.
        return false;
    }

    public Drawable getAppIcon(String packageName) {
        try {
            return packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gets the system's default activity icon instead of null.
            return packageManager.getDefaultActivityIcon();
        }
    }
}
