/*
 * Lists the system apps that have received updates, leaving out this app's own package, on a
 * screen with a title, a back button and an ad banner. onCreate sets up the window and views, then
 * starts LoadAppsTask. That task shows a progress dialog the user cannot cancel, gathers and sorts
 * the package data off the main thread into static fields, and in onPostExecute attaches the
 * prepared adapter to the list view. The static fields are written in doInBackground and read
 * afterwards on the main thread, so the adapter is always built before onPostExecute attaches it.
 */
package com.welrolio.phoneupdatef3.system;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import progress.ProgressDialog;
import app.ui.apps.AppBackupAdapter;
import app.model.AppItem;
import app.sort.AppNameComparator;
import app.util.ActivityLauncher;
import app.ads.AdBannerLoader;

import com.welrolio.phoneupdatef3.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class AppSystem extends Activity {
    /**
     * These are static, so they belong to the class rather than one screen, and each run of
     * LoadAppsTask replaces packageInfos, appItems and appAdapter with new objects.
     */
    public static ListView appListView;
    public static AppBackupAdapter appAdapter;
    public static ArrayList<PackageInfo> packageInfos;
    public static ArrayList<AppItem> appItems;
    public ProgressDialog progressDialog;
    public TextView titleView;
    public ImageView backButton;
    public ActivityLauncher helper;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called right after super so that the slide animation replaces the default transition for
        // this back navigation.
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
        window.setNavigationBarColor(this.getResources().getColor(R.color.colorPrimary));
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.uu3_listupdate);

        helper = new ActivityLauncher(this);
        RelativeLayout adMobView = (RelativeLayout) findViewById(R.id.adMobView11);
        new AdBannerLoader(this,adMobView).loadBanner();

        titleView = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.ivBack);
        titleView.setText("System Apps");
        backButton.setOnClickListener(new BackClickListener());
        appListView = (ListView) findViewById(R.id.listview);
        // The list view is looked up before the task starts because the task's onPostExecute
        // writes into appListView.
        new LoadAppsTask().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    /**
     * Collects the updated system apps, sorted by display name, and builds the list adapter.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadAppsTask extends AsyncTask<Void, Void, Void> {

        @SuppressLint("WrongConstant")
        @Override
        public Void doInBackground(Void... params) {
            packageInfos = new ArrayList<>();
            PackageManager pm = getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.queryIntentActivities(mainIntent, 0);
            // A set keeps each package name once, but its iteration order is arbitrary, which is
            // why the list is sorted further down.
            HashSet<String> appNamesToTitle = new HashSet<>(0);
            List<ApplicationInfo> appinfo = getPackageManager().getInstalledApplications(0);
            for (ApplicationInfo app : appinfo) {
                // FLAG_UPDATED_SYSTEM_APP marks a preinstalled app whose installed update replaced
                // the system image copy, and the second test drops this app's own package,
                // compared without regard to case.
                if ((app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) > 0 && !app.packageName.equalsIgnoreCase(getPackageName())) {
                    appNamesToTitle.add(app.packageName);
                }
            }
            for (String pckName : appNamesToTitle) {
                try {
                    // GET_ACTIVITIES fills in the activities of each PackageInfo. A package
                    // removed between the listing and this lookup throws NameNotFoundException and
                    // is skipped.
                    PackageInfo temp = pm.getPackageInfo(pckName, PackageManager.GET_ACTIVITIES);
                    packageInfos.add(temp);
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            // Sorting after all the lookups gives packageInfos, and the AppItem list built from
            // it, the order set by AppNameComparator wrapped around the display-name comparator.
            Collections.sort(packageInfos, new AppNameComparator(this, new PackageItemInfo.DisplayNameComparator(pm)));
            appItems = new ArrayList<>();
            for (int appinfoi = 0; appinfoi < packageInfos.size(); appinfoi++) {
                AppItem temp = new AppItem();
                temp.packageInfo = packageInfos.get(appinfoi);
                appItems.add(temp);
            }
            // The adapter is created here on the worker thread but handed to the list only in
            // onPostExecute on the main thread.
            appAdapter = new AppBackupAdapter(AppSystem.this, appItems, pm,helper);
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AppSystem.this);
            progressDialog.setStyle(ProgressDialog.Style.SPIN_INDETERMINATE);
            progressDialog.setLabel("Please wait");
            progressDialog.setDetailsLabel("Scanning...");
            // Because the dialog cannot be cancelled, it stays up until onPostExecute dismisses
            // it.
            progressDialog.setCancellable(false);
            progressDialog.animateSpeed = 2;
            progressDialog.setDimAmount(0.5F);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            appListView.setAdapter(appAdapter);
            progressDialog.dismiss();
        }
    }
}
