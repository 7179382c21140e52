/*
 * Shows a scrolling list of package names and picks the source from UU3_Main.scanRequested. After
 * a scan it shows PU1_AppScan.updatePackages; otherwise it asks the package manager for launchable
 * apps that are not system apps. Both paths give the list to a PackageListAdapter on a vertical
 * RecyclerView. The back arrow and the back key both end the screen with RESULT_OK.
 */
package com.welrolio.phoneupdatef3.scan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdBannerLoader;
import app.ui.apps.PackageListAdapter;

import com.welrolio.phoneupdatef3.R;
import com.welrolio.phoneupdatef3.UU3_Main;

import java.util.ArrayList;
import java.util.List;

public class PU1_AppInstall extends android.app.Activity {
    public RecyclerView recyclerView;
    public PackageListAdapter adapter;
    public ImageView backButton;
    /**
     * Empty-state label, made visible only when a scan found no updates; the installed-apps path
     * leaves it as the layout sets it.
     */
    public TextView no;
    public TextView tvTitle;

    @SuppressLint({"WrongConstant", "SetTextI18n"})
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));

        // Must stay before setContentView, because the platform rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.welrolio.phoneupdatef3.R.layout.uu3_installedapp_act);

        new AdBannerLoader(this, findViewById(com.welrolio.phoneupdatef3.R.id.adMobView11)).loadBanner();

        tvTitle = findViewById(com.welrolio.phoneupdatef3.R.id.tvTitle);
        backButton = findViewById(com.welrolio.phoneupdatef3.R.id.ivBack);
        no = findViewById(com.welrolio.phoneupdatef3.R.id.tvNo);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        if (UU3_Main.scanRequested) {
            tvTitle.setText("Updates");
            // Reads the static list that PU1_AppScan.onCreate creates, so this branch needs that
            // screen to have run in this process first.
            if ((PU1_AppScan.updatePackages.size()) == 0) {
                no.setVisibility(View.VISIBLE);
            }
            adapter = new PackageListAdapter(this, PU1_AppScan.updatePackages);
        } else {
            tvTitle.setText("Installed Apps");
            final PackageManager pm = getPackageManager();
            ArrayList<String> packageList = new ArrayList<>();
            // Only apps with a MAIN/LAUNCHER activity are returned. An app with several launcher
            // activities resolves once per activity, and its package is added once.
            final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            final List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
            for (ResolveInfo pkg : pkgAppsList) {
                ApplicationInfo app = pkg.activityInfo.applicationInfo;
                // Keeps only apps whose FLAG_SYSTEM bit is clear; the contains check is a linear
                // search of the names gathered so far.
                if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !packageList.contains(app.packageName)) {
                    packageList.add(app.packageName);
                }
            }
            adapter = new PackageListAdapter(this, packageList);
        }
        recyclerView = findViewById(com.welrolio.phoneupdatef3.R.id.recycler_view_installed);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {

        // The result is set before finish so a caller waiting for a result receives RESULT_OK;
        // super.onBackPressed then runs on an activity that is already finishing.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
