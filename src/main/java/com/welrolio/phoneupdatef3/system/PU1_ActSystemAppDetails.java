/*
 * Shows one installed app's icon, label, package name and version, taken from
 * SelectedApp.packageInfo, and compares that version with the one listed on the app's Play Store
 * page. onCreate fills the views and starts FetchVersionTask, which downloads the store page with
 * Jsoup behind a progress dialog. The task then sets the notice and status views to show whether
 * the app is up to date, unpublished, varies by device or has a newer version. Click listeners
 * open the store page, launch the app or ask the system to uninstall it, each reading the package
 * name from SelectedApp.packageInfo, which must be set before this activity starts.
 */
package com.welrolio.phoneupdatef3.system;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.welrolio.phoneupdatef3.R;
import com.welrolio.phoneupdatef3.SystemApk.RippleView;

import progress.ProgressDialog;
import app.model.SelectedApp;
import app.ads.AdBannerLoader;
import app.data.AppHelper;

import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;

public class PU1_ActSystemAppDetails extends Activity {
    public TextView appNameView;
    public TextView appNameView2;
    public TextView statusView;
    public TextView updateNoticeView;
    public CardView uninstallCard;
    public RippleView checkView1;
    public RippleView checkView2;
    public RippleView checkView3;
    public RippleView checkView4;
    public ImageView appIconView;
    public TextView versionView;
    public TextView packageNameView;
    public ImageView backButton;
    public ProgressDialog progressDialog;
    /**
     * latestVersion and document are written by FetchVersionTask on its worker thread.
     */
    public String latestVersion;
    public Document document;
    /**
     * This request code goes with the uninstall intent, and onActivityResult only passes the
     * result on to super.
     */
    public int requestCode = 1;

    @Override
    @SuppressLint("WrongConstant")
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
        window.setNavigationBarColor(this.getResources().getColor(R.color.colorPrimary));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.uu3_display);

        RelativeLayout adMobView = findViewById(R.id.adMobView11);
        new AdBannerLoader(this,adMobView).loadBanner();

        appIconView = findViewById(R.id.image);
        appNameView = findViewById(R.id.app_name);
        appNameView2 = findViewById(R.id.app_name2);
        versionView = findViewById(R.id.title);
        packageNameView = findViewById(R.id.tvPackageName);
        updateNoticeView = findViewById(R.id.download4);
        checkView1 = findViewById(R.id.check_view1);
        statusView = findViewById(R.id.download1);
        checkView2 = findViewById(R.id.check_view2);
        checkView3 = findViewById(R.id.check_view3);
        checkView4 = findViewById(R.id.check_view4);
        uninstallCard = findViewById(R.id.card_view_uninstall);
        uninstallCard.setVisibility(View.GONE);
        backButton = findViewById(R.id.ivBack);

        backButton.setOnClickListener(new DetailsBackClickListener());

        // SelectedApp.packageInfo is used without a null check, so it has to be set before this
        // activity is created.
        PackageInfo packageInfo = SelectedApp.packageInfo;
        PackageManager packageManager = getPackageManager();
        Drawable icon = packageManager.getApplicationIcon(packageInfo.applicationInfo);
        String title = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
        appIconView.setImageDrawable(icon);
        appNameView.setText(title);
        appNameView2.setText(title);
        packageNameView.setText(packageInfo.applicationInfo.packageName);
        // versionName comes from the installed package and is later compared as text with the
        // value read from the store.
        versionView.setText("Current Version : " + packageInfo.versionName);

        // Fetch the latest version from Google Play
		if (packageInfo.applicationInfo.packageName.equalsIgnoreCase("com.android.vending")){
			new FetchVersionTask().execute("com.google.android.gms");
			return;
		} else {
			new FetchVersionTask().execute(packageInfo.applicationInfo.packageName);
		}
        checkView2.setOnClickListener(new MarketClickListener());
        checkView3.setOnClickListener(new LaunchClickListener());
        checkView4.setOnClickListener(new UninstallClickListener());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    public class DetailsBackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    public class UninstallClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent user = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
            user.setData(Uri.parse("package:" + SelectedApp.packageInfo.applicationInfo.packageName));
            // EXTRA_RETURN_RESULT asks the uninstaller to report its outcome, which arrives in
            // onActivityResult with this request code.
            user.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            startActivityForResult(user, PU1_ActSystemAppDetails.this.requestCode);
        }
    }

    /**
     * Opens the app's page in the market app, falling back to the web store.
     */
    public class MarketClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + SelectedApp.packageInfo.applicationInfo.packageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + SelectedApp.packageInfo.applicationInfo.packageName)));
            }
        }
    }

    public class LaunchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                // getLaunchIntentForPackage gives null for a package with no launcher activity,
                // and the resulting NullPointerException is caught and reported with a toast.
                startActivity(getPackageManager().getLaunchIntentForPackage(SelectedApp.packageInfo.applicationInfo.packageName));
                overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
            } catch (NullPointerException e) {
                e.printStackTrace();
                Toast.makeText(PU1_ActSystemAppDetails.this, "App not found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the "Current Version" entry from the app's Play Store page and shows the update state.
     */
    public class FetchVersionTask extends AsyncTask<String, Void, String> {
        /**
         * This is only the default, and PlayUpdateClickListener overwrites it with the selected
         * package for any app other than the Play Store.
         */
        public String targetPackage = "com.google.android.gms";
        public String lookupPackage;
        /**
         * Holds the inner HTML of every div in document order, so that a label and the value after
         * it sit at neighbouring indexes.
         */
        public ArrayList<String> pageTexts = new ArrayList<>();


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PU1_ActSystemAppDetails.this);
            progressDialog.setStyle(ProgressDialog.Style.SPIN_INDETERMINATE);
            progressDialog.setLabel("Please wait");
            progressDialog.setDetailsLabel("Checking...");
            progressDialog.setCancellable(false);
            progressDialog.animateSpeed = 2;
            progressDialog.setDimAmount(0.5F);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... packages) {
            try {
                lookupPackage = packages[0];

                // The base address comes from the store.url system property when it is set, and
                // otherwise from the public Play site. get() fetches and parses the page and
                // throws HttpStatusException on an error status.
                document = Jsoup.connect(
                        System.getProperty("store.url", "https://play.google.com") + "/store/apps/details?id=" + lookupPackage).get();

                // Nested divs are included, so an outer div's HTML also contains its children, and
                // only a div whose entire inner HTML is exactly Current Version matches the lookup
                // below.
                for (Element row : document.getElementsByTag("div")) {
                    pageTexts.add(row.html());
                }
                // the version value follows the "Current Version" label
                int versionTextIndex = pageTexts.indexOf("Current Version");
                if (versionTextIndex < 0) {
                    // a page without the label gives no version
                    return null;
                }
                // This takes the HTML of the next div. If the label was the last div, the index is
                // out of range and the general catch sets null. For example, the entry <span
                // class="htlgb">1.2.3</span> becomes 1.2.3 after the two replacements.
                latestVersion = pageTexts.get(versionTextIndex + 1);

                latestVersion = latestVersion.replace("</span>", "");
                latestVersion = latestVersion.replace("<span class=\"htlgb\">", "");
            } catch (HttpStatusException e) {
                e.printStackTrace();
                // The store has no page for the package. "App not found" also serves as a marker
                // that onPostExecute checks for the unpublished case.
                latestVersion = "App not found";
            } catch (Exception e) {
                e.printStackTrace();
                // the store could not be reached or read: no version is known
                latestVersion = null;
            }
            // The result is null, the "App not found" marker or the stripped version text, and
            // onPostExecute tells these three apart.
            return latestVersion;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed first so that every branch below runs with it already gone.
            progressDialog.dismiss();
            if (result == null) {
                // No version could be read: the user is sent to the store page.
                updateNoticeView.setVisibility(View.VISIBLE);
                updateNoticeView.setText("Latest version could not be checked");
                statusView.setText("Check Update");
                statusView.setOnClickListener(new MarketClickListener());
                statusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_bg));
            } else if (result.equalsIgnoreCase(SelectedApp.packageInfo.versionName)) {
                updateNoticeView.setText("Latest Version Installed");
                statusView.setText("App is Up to date");
                statusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_bg));
            } else if(!result.equalsIgnoreCase(SelectedApp.packageInfo.versionName)
                    && !TextUtils.isEmpty(SelectedApp.packageInfo.versionName)) {
                // Reached only when the versions differ and the installed versionName is
                // non-empty. An empty or missing versionName leaves the status views as they were.
                if (result.equalsIgnoreCase("App not found")) {
                    updateNoticeView.setVisibility(View.VISIBLE);
                    updateNoticeView.setText("App package not found on playstore");
                    statusView.setText("App is Unpublished");
                    statusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_bg));
                } else if (result.equalsIgnoreCase("Varies with device")) {
                    updateNoticeView.setVisibility(View.VISIBLE);
                    updateNoticeView.setText("( New Version : " + result + " )");
                    statusView.setText("Check Update");
                    statusView.setOnClickListener(new MarketClickListener());
                    statusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_bg));
                } else if (AppHelper.isNewer(result, SelectedApp.packageInfo.versionName)) {
                    updateNoticeView.setVisibility(View.VISIBLE);
                    updateNoticeView.setText("( New Version : " + result + " )");
                    statusView.setText("Update Available");
                    statusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.yellow_bg));
                    //Update from play store
                    statusView.setOnClickListener(new MarketClickListener());
                    // checkView1 gets a listener from this class only in this branch.
                    checkView1.setOnClickListener(new PlayUpdateClickListener());
                } else {
                    // Any other text, such as an older store version, is not taken to be an update.
                    updateNoticeView.setVisibility(View.VISIBLE);
                    updateNoticeView.setText("( New Version : " + result + " )");
                    statusView.setText("Check Update");
                    statusView.setOnClickListener(new MarketClickListener());
                    statusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_bg));
                }
            }
        }

        /**
         * Opens the store page of the selected app, or of Play services when the app is the Play Store.
         */
        public class PlayUpdateClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                if (SelectedApp.packageInfo.applicationInfo.packageName.equalsIgnoreCase("com.android.vending")) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.google.android.gms")));
                        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms")));
                    }
                } else {
                    // The package is stored in the task's targetPackage field before the store
                    // address is built from it.
                    targetPackage = SelectedApp.packageInfo.applicationInfo.packageName;
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + targetPackage)));
                        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + targetPackage)));
                    }
                }
            }
        }
    }
}
