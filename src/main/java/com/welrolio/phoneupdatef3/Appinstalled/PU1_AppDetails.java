package com.welrolio.phoneupdatef3.Appinstalled;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import progress.ProgressDialog;
import app.model.SelectedApp;
import app.ads.AdBannerLoader;
import app.data.AppHelper;
import com.welrolio.phoneupdatef3.R;
import com.welrolio.phoneupdatef3.SystemApk.RippleView;

import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.util.ArrayList;

/**
 * Shows details for the app held in SelectedApp.packageInfo. That field must be set before this
 * activity starts, because onCreate reads it straight away.
 */
public class PU1_AppDetails extends AppCompatActivity {
    public int state = 1;
    public ProgressDialog progressDialog;
    public TextView appNameText;
    public TextView titleText;
    public ImageView appIcon;
    public ImageView backImage;

    public TextView packageNameText;
    public RippleView updateRipple;
    public RippleView marketRipple;
    public RippleView launchRipple;
    public RippleView uninstallRipple;
    public TextView newVersionText;
    public TextView statusText;
    public String latestVersion;
    public TextView appNameSecondaryText;

    public void onBackPressed() {
        finish();
        getOnBackPressedDispatcher().onBackPressed();
    }

    @SuppressLint("WrongConstant")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        window.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //on below line we are setting layout for our activity.
        setContentView(R.layout.uu3_display);
        //on below line we are initializing our various variables and adding on click listener.
        RelativeLayout mAdMobView = findViewById(R.id.adMobView11);
        new AdBannerLoader(this, mAdMobView).loadBanner();


        appIcon = findViewById(R.id.image);

        appNameText = findViewById(R.id.app_name);

        appNameSecondaryText = findViewById(R.id.app_name2);
        titleText = findViewById(R.id.title);
        packageNameText = findViewById(R.id.tvPackageName);

        newVersionText = findViewById(R.id.download4);
        updateRipple = findViewById(R.id.check_view1);

        statusText = findViewById(R.id.download1);
        marketRipple = findViewById(R.id.check_view2);
        launchRipple = findViewById(R.id.check_view3);
        uninstallRipple = findViewById(R.id.check_view4);
        backImage = findViewById(R.id.ivBack);
        backImage.setOnClickListener(v -> onBackPressed());

        // The icon, label and package name all come from SelectedApp.packageInfo.applicationInfo.
        final PackageManager pm = this.getPackageManager();
        Drawable icon = pm.getApplicationIcon(SelectedApp.packageInfo.applicationInfo);
        String app = pm.getApplicationLabel(SelectedApp.packageInfo.applicationInfo).toString();

        appIcon.setImageDrawable(icon);
        appNameText.setText(app);
        appNameSecondaryText.setText(app);

        packageNameText.setText(SelectedApp.packageInfo.applicationInfo.packageName);

        // Version name of the selected app
        String versionName = SelectedApp.packageInfo.versionName;

        titleText.setText("Current Version : " + versionName);
        marketRipple.setOnClickListener(new MarketLinkClickListener());
        launchRipple.setOnClickListener(new LaunchAppClickListener());
        uninstallRipple.setOnClickListener(new UninstallClickListener());
        // Run version check task to check the update on background
        if (SelectedApp.packageInfo.applicationInfo.packageName.equalsIgnoreCase("com.android.vending")) {
            // For the Play Store itself, the check runs against Google Play services instead.
            new VersionCheckTask().execute("com.google.android.gms");    }
        else
        {
            new VersionCheckTask().execute(SelectedApp.packageInfo.applicationInfo.packageName);

        }

    }

    /**
     * The home button finishes the activity and still falls through to the superclass handler.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    // Looks up the latest store version of the given package; falls back to "App not found".
    public class VersionCheckTask extends AsyncTask<String, String, String> {

        public String packageName;
        /**
         * Holds the Google Play services package until UpdateClickListener replaces it with the
         * selected package.
         */
        public String targetPackage = "com.google.android.gms";

        public ArrayList<String> pageTokens = new ArrayList<>();

        @Override
        public String doInBackground(String... params) {
            try {

                packageName = params[0];

                String urlString = System.getProperty("store.url", "https://play.google.com") + "/store/apps/details?id=" + packageName;

                for (Element row : Jsoup.connect(urlString).get().getElementsByTag("div")) {
                    pageTokens.add(row.html());
                }

                // The version is expected in the token right after the "Current Version" label,
                // wrapped in span tags that are stripped below. A page without the label gives no
                // version.
                int indexAt = pageTokens.indexOf("Current Version");
                if (indexAt < 0) {
                    return null;
                }
                latestVersion = pageTokens.get(indexAt + 1);
                latestVersion = latestVersion.replace("</span>", "");
                latestVersion = latestVersion.replace("<span class=\"htlgb\">", "");

            } catch (HttpStatusException e) {
                e.printStackTrace();
                // The store has no page for the package. onPostExecute checks for this exact
                // text.
                latestVersion = "App not found";
            } catch (Exception e) {
                e.printStackTrace();
                // the store could not be reached or read: no version is known
                latestVersion = null;
            }

            return latestVersion;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String jsoupLatestVersion) {
            super.onPostExecute(jsoupLatestVersion);
            progressDialog.dismiss();
            if (jsoupLatestVersion == null) {
                // No version could be read: the user is sent to the store page.
                newVersionText.setVisibility(View.VISIBLE);
                newVersionText.setText("Latest version could not be checked");
                statusText.setText("Check Update");
                statusText.setOnClickListener(new PU1_AppDetails.MarketLinkClickListener());
                statusText.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_bg));

            } else if (jsoupLatestVersion.equalsIgnoreCase(SelectedApp.packageInfo.versionName)) {
                // An exact match, ignoring case, counts as up to date.
                newVersionText.setText("Latest Version Installed");

                statusText.setText("App is Up to date");
                statusText.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_bg));

            } else if (jsoupLatestVersion.equalsIgnoreCase(SelectedApp.packageInfo.versionName) || TextUtils.isEmpty(SelectedApp.packageInfo.versionName)) {
                // Only reached when the installed versionName is empty or missing, because the
                // match was ruled out above. The status views then keep their layout defaults.
                return;

            } else if (jsoupLatestVersion.equalsIgnoreCase("App not found")) {
                newVersionText.setVisibility(View.VISIBLE);
                newVersionText.setText("App package not found on playstore");
                statusText.setText("App is Unpublished");
                statusText.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_bg));

            } else if (jsoupLatestVersion.equalsIgnoreCase("Varies with device")) {
                // The store gives no single version here, so the user is sent to the store page
                // rather than told an update exists.
                newVersionText.setVisibility(View.VISIBLE);
                newVersionText.setText("( New Version : " + jsoupLatestVersion + " )");
                statusText.setText("Check Update");
                statusText.setOnClickListener(new PU1_AppDetails.MarketLinkClickListener());
                statusText.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_bg));

            } else if (AppHelper.isNewer(jsoupLatestVersion, SelectedApp.packageInfo.versionName)) {
                newVersionText.setVisibility(View.VISIBLE);
                newVersionText.setText("( New Version : " + jsoupLatestVersion + " )");
                statusText.setText("Update Available");

                statusText.setBackgroundDrawable(getResources().getDrawable(R.drawable.yellow_bg));
                statusText.setOnClickListener(new PU1_AppDetails.MarketLinkClickListener());
                updateRipple.setOnClickListener(new UpdateClickListener());
            } else {
                // Any other store text, such as an older or equivalent version, is not taken to be
                // an update. For example, installed "1.2.0" against store "1.2" shows "Check
                // Update".
                newVersionText.setVisibility(View.VISIBLE);
                newVersionText.setText("( New Version : " + jsoupLatestVersion + " )");
                statusText.setText("Check Update");

                statusText.setOnClickListener(new PU1_AppDetails.MarketLinkClickListener());
                statusText.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_bg));
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Show a non-cancellable progress indicator while checking.
            ProgressDialog dialog = new ProgressDialog(PU1_AppDetails.this);
            dialog.setStyle(ProgressDialog.Style.SPIN_INDETERMINATE);
            dialog.setLabel("Please wait");
            dialog.setDetailsLabel("Checking...");
            dialog.setCancellable(false);
            dialog.animateSpeed = 2;
            dialog.setDimAmount(0.5f);
            dialog.show();
            // onPreExecute runs on the UI thread before doInBackground, so this field is set by
            // the time onPostExecute uses it.
            progressDialog = dialog;
        }

        /**
         * Click Listener for Update Button
         * Opens the Play Store page of the selected app.
         */
        public class UpdateClickListener implements View.OnClickListener {
            @Override
            public void onClick(View arg0) {
                // For the Play Store itself, open the Google Play services page instead.
                if (SelectedApp.packageInfo.applicationInfo.packageName.equalsIgnoreCase("com.android.vending")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.google.android.gms")));
                        //Animate
                        overridePendingTransition(android.R.anim.slide_in_left,
                                android.R.anim.slide_out_right);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.google.android.gms")));
                    }

                } else {
                    // Replaces the task's default package with the selected app's package.
                    targetPackage = SelectedApp.packageInfo.applicationInfo.packageName;
                    try {
                        // The market scheme needs a store app to handle it. If none can,
                        // ActivityNotFoundException sends the user to the https store page
                        // instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + targetPackage)));
                        //Animate
                        overridePendingTransition(android.R.anim.slide_in_left,
                                android.R.anim.slide_out_right);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + targetPackage)));
                    }
                }
            }
        }
    }

    /**
     * Click Listener Class for Market Button
     *
     * Open Play Store (web/application) on selected app
     */
    public class MarketLinkClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                // Uses the same store-app-then-browser fallback as UpdateClickListener. It always
                // targets the selected package, even for the Play Store.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SelectedApp.packageInfo.applicationInfo.packageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + SelectedApp.packageInfo.applicationInfo.packageName)));
            }
        }
    }

    /**
     * Click Listener Class for Launch Button
     * <p>
     * Opens selected app using Package Manager.
     */
    public class LaunchAppClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Getting Intent for given Package Name.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(SelectedApp.packageInfo.applicationInfo.packageName);
            // Apps without a launcher activity cannot be opened.
            if (launchIntent == null) {
                return;
            }
            // The slide transition is applied only when a launch intent existed.
            startActivity(launchIntent);
            overridePendingTransition(android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right);
        }
    }

    /**
     * Click Listener Class for Uninstall Button
     *
     * Opens default system prompt to Uninstall selected app
     */
    public class UninstallClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // ACTION_DELETE expects the target as a package: URI, for example
            // "package:com.android.vending".
            Uri packageUri = Uri.parse("package:" + SelectedApp.packageInfo.applicationInfo.packageName);
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
            startActivity(uninstallIntent);
        }
    }
}
