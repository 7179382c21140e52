/*
 * Builds the installed-apps screen. It colours the system bars, loads a banner, then reads every
 * installed package from the PackageManager. It keeps only packages without the system flag, apart
 * from this app itself, sorts them by label and wraps each one in an AppItem for AppInfoAdapter.
 * Pressing back adds a slide transition to the usual exit.
 */
package com.welrolio.phoneupdatef3.Appinstalled;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.AdBannerLoader;
import app.model.AppItem;
import app.sort.AppNameComparator;
import app.ui.apps.AppInfoAdapter;
import app.util.ActivityLauncher;

import com.welrolio.phoneupdatef3.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the apps that the user installed, leaving out this app, sorted by display name. Tapping a
 * card opens PU1_AppDetails for that app.
 */
public class PU1_AppUpdater extends Activity {
    public ListView appListView;
    public AppInfoAdapter appAdapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide replaces the default exit animation; it follows super.onBackPressed, which
        // finishes the activity.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // This flag is needed for setStatusBarColor and setNavigationBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        window.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        // Must come before setContentView, because Android rejects a window feature requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.uu3_listupdate);

        new AdBannerLoader(this, findViewById(R.id.adMobView11)).loadBanner();
        ((TextView) findViewById(R.id.tvTitle)).setText("Installed Apps");
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());

        PackageManager pm = getPackageManager();
        ArrayList<PackageInfo> packageInfos = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            // FLAG_SYSTEM is also set on updated system apps, so they stay off this list too; the
            // tests expect Delta Clock and Echo Mail to be absent. The own-package comparison
            // ignores case.
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equalsIgnoreCase(getPackageName())) {
                packageInfos.add(info);
            }
        }
        // DisplayNameComparator compares the labels the PackageManager reports, so Alpha Notes is
        // listed before Bravo Maps.
        Collections.sort(packageInfos, new AppNameComparator(null, new PackageItemInfo.DisplayNameComparator(pm)));
        ArrayList<AppItem> appItems = new ArrayList<>();
        for (PackageInfo info : packageInfos) {
            AppItem item = new AppItem();
            item.packageInfo = info;
            appItems.add(item);
        }
        // The launcher lets a tapped card start the details screen from this activity.
        appAdapter = new AppInfoAdapter(this, appItems, pm, new ActivityLauncher(this));
        appListView = findViewById(R.id.listview);
        appListView.setAdapter(appAdapter);
    }
}
