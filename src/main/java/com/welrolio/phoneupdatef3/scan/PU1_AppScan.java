/*
 * Walks the installed package list from AppHelper one entry at a time, starting a fresh
 * UpdateScanTask after each one finishes, so only one store request runs at once. The fields
 * packageName, appName, appIcon and installedVersion hold the current package. onCreate fills them
 * for entry 0, and each onPostExecute loads the next entry before starting the next task, while i
 * counts progress. Matches collect in the static updatePackages, which PU1_AppInstall and
 * PU1_DisplayList read after this screen finishes.
 */
package com.welrolio.phoneupdatef3.scan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdBannerLoader;
import app.data.AppHelper;

import androidx.appcompat.app.AppCompatActivity;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import com.skyfishjy.library.RippleBackground;
import com.welrolio.phoneupdatef3.R;
import com.welrolio.phoneupdatef3.numberProgressBar.PU1_ProgressBar;


import org.jsoup.nodes.Element;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks installed packages one at a time against their Play Store details page. It collects those
 * whose listed version is newer than the installed one, then opens PU1_AppInstall.
 */
public class PU1_AppScan extends AppCompatActivity {
    public ImageView iconImage;
    public TextView nameText;
    public TextView scanStatusText;
    public PU1_ProgressBar progressBar;
    public RippleBackground rippleBackground;
    public TextView totalText;
    /**
     * Index of the next package that onPostExecute loads, and the value shown on the progress bar;
     * it starts at 1 because onCreate loads entry 0 itself.
     */
    public int i = 1;                   // for progress bar (1,2,3,4...)
    public Drawable appIcon;    // this for iconImage (icon of packages)
    public String appName;      // this for nameText (name of packages)
    public String packageName;
    public String installedVersion;
    public String latestVersion;
    public List<String> packageList;
    /**
     * Static so later screens can read the results; a new empty list replaces it each time this
     * screen is created.
     */
    public static List<String> updatePackages;    // this is list for new updates versions
    public AppHelper appHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.uu3_appscan);

       new AdBannerLoader(this, findViewById(R.id.adMobView11)).loadBanner();

        packageList = new ArrayList<>();
        updatePackages = new ArrayList<>();
        updatePackages.clear();

        appHelper = new AppHelper(this);
        packageList = appHelper.getInstalledPackages();

        rippleBackground = findViewById(R.id.content);
        iconImage = findViewById(R.id.centerImage);
        nameText = findViewById(R.id.tvname);
        scanStatusText = findViewById(R.id.tvScan);
        progressBar = findViewById(R.id.number_progress_bar);
        totalText = findViewById(R.id.tvTotal);
        progressBar.setMax(packageList.size());

        totalText.setText("(" + (packageList.size()) + ")");
        // start the ripple animation if it is not running yet
        rippleBackground.startRippleAnimation();

        // Needs at least one package, because an empty list throws here before any task starts.
        packageName = packageList.get(0);
        appIcon = appHelper.getAppIcon(packageName);
        appName = appHelper.getAppName(packageName);
        installedVersion = appHelper.getAppVersion(packageName);
        try {
            // Only the first task starts here; every later task is chained from onPostExecute.
            new UpdateScanTask().execute();
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // Back is swallowed and only a toast is shown, so the chain of tasks is not cut off; the
        // screen closes itself after the last package.
        Toast.makeText(PU1_AppScan.this, "Let Scanning Finish...", Toast.LENGTH_SHORT).show();
    }

  @SuppressLint("StaticFieldLeak")
  public class UpdateScanTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            iconImage.setImageDrawable(appIcon);
            nameText.setText(appName);
            // execute runs this on the main thread before onPostExecute increments i, so with
            // three packages the tasks show 1, 1 and 2.
            progressBar.setProgress(i);
        }

        @Override
        public String doInBackground(String... params) {
            Connection connection = null;
            try {
                String urlParams = "hl=en";
                // The base address comes from the store.url system property when it is set, else
                // from the public store; hl=en asks for an English page so the Current Version
                // label matches.
                connection = Jsoup.connect(System.getProperty("store.url", "https://play.google.com") + "/store/apps/details?id=" + packageName + "&" + urlParams);
                connection.timeout(30000);
                connection.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                connection.referrer("http://www.google.com");
                Document document = connection.get();
                // Takes the text of each sibling of an element whose own text has the label as a
                // candidate version; latestVersion is never reset, so a page without the label
                // leaves the previous package's value.
                for (Element element : document.getElementsContainingOwnText("Current Version")) {
                    for (Element span : element.siblingElements()) {
                        latestVersion = span.text();
                        // Only a newer Play version counts as an update, and the package is added
                        // once.
                        if (AppHelper.isNewer(latestVersion, installedVersion) && !updatePackages.contains(packageName)) {
                            updatePackages.add(packageName);
                            Log.e("Found", packageName + "=" + span.text());
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String unused) {

            // With 3 packages, i is 1 and then 2 in this branch, loading entries 1 and 2; at 3 the
            // else branch ends the scan.
            if (i < packageList.size()) {
                packageName = packageList.get(i);
                appName = appHelper.getAppName(packageName);
                installedVersion = appHelper.getAppVersion(packageName);
                appIcon = appHelper.getAppIcon(packageName);
                try {
                    Log.e("i=", i + "");
                    // The next task starts before i++, so its onPreExecute still sees the old
                    // value of i.
                    new UpdateScanTask().execute();
                } catch (Exception error) {
                    error.printStackTrace();
                }
                i++;                //progress bar incriment
            } else {
                iconImage.setImageResource(R.drawable.done);
                scanStatusText.setText("Scan Complete");
                Log.e("Update_List: ", "List" + updatePackages);
                rippleBackground.stopRippleAnimation();
                nameText.setVisibility(View.GONE);
                // Opens the result list, which shows updatePackages when UU3_Main.scanRequested is
                // set; finish takes this screen off the back stack.
                startActivity(new Intent(PU1_AppScan.this, PU1_AppInstall.class));
                finish();
            }
        }
    }
}
