/*
 * Shows details for the package chosen in PackageListAdapter, read from that class's static
 * selected fields, and offers launch, store, update and uninstall actions. Unless
 * UU3_Main.systemRequested is set, a VersionFetchTask loads the store page in the background. Its
 * onPostExecute compares the version text with the installed one and sets the update label.
 * Uninstall starts for a result, and a RESULT_OK return removes the package from
 * PU1_AppScan.updatePackages after a scan and brings PU1_AppInstall back.
 */
package com.welrolio.phoneupdatef3.scan;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.ads.AdBannerLoader;
import app.ui.apps.PackageListAdapter;

import androidx.appcompat.app.AppCompatActivity;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import com.welrolio.phoneupdatef3.R;
import com.welrolio.phoneupdatef3.UU3_Main;

import org.jsoup.nodes.Element;

import java.io.IOException;

public class PU1_DisplayList extends AppCompatActivity {
    public ImageView logoImage, backButton;
    public TextView nameText, subtitleText, packageText, currentText, updateText, availableText;
    public CardView launchCard, playCard, updateCard, uninstallCard;
    /**
     * The same code is passed to startActivityForResult in the uninstall listener and checked in
     * onActivityResult.
     */
    public int requestCode = 1;
    public String packageName;
    /**
     * Set only by VersionFetchTask and null until that task finds a version text.
     */
    public String latestVersion;
    public String currentVersion;
    public VersionFetchTask versionFetchTask;

    @Override
    public void onBackPressed() {
        finish();
        getOnBackPressedDispatcher().onBackPressed();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are only passed to super.
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                Log.d("TAG", "onActivityResult: user accepted the (un)install");
                if (UU3_Main.scanRequested) {
                    // Only after a scan does the shown list come from updatePackages, so only then
                    // is the entry given by PackageListAdapter.selectedPosition removed.
                    PU1_AppScan.updatePackages.remove(PackageListAdapter.selectedPosition);
                }
                Intent intent = new Intent(PU1_DisplayList.this, PU1_AppInstall.class);
                // If a PU1_AppInstall is already in the task, CLEAR_TOP closes the screens above
                // it, this one included.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (resultCode == RESULT_CANCELED) {
                Log.d("TAG", "onActivityResult: user canceled the (un)install");
            } else if (resultCode == RESULT_FIRST_USER) {
                Log.d("TAG", "onActivityResult: failed to (un)install");
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.uu3_scandisplayapp);

        new AdBannerLoader(this, findViewById(R.id.adMobView11)).loadBanner();

        currentVersion = PackageListAdapter.selectedVersion;
        // The selected package serves for the launch intent, the store links, the uninstall URI and
        // the version lookup, which starts below.
        packageName = PackageListAdapter.selectedPackage;
        backButton = findViewById(R.id.ivBack);
        logoImage = findViewById(R.id.ivLogo);
        nameText = findViewById(R.id.tvName);
        subtitleText = findViewById(R.id.tvName2);
        packageText = findViewById(R.id.tvPackage);
        currentText = findViewById(R.id.tvCurrent);
        updateText = findViewById(R.id.tvUpdate);
        availableText = findViewById(R.id.tvAvailable);
        launchCard = findViewById(R.id.card_view_launch);
        playCard = findViewById(R.id.card_view_Play);
        updateCard = findViewById(R.id.card_view_update);
        uninstallCard = findViewById(R.id.card_view_uninstall);

         Log.e("in", String.valueOf(currentVersion));
        // System apps get no store lookup, and their store and uninstall cards are hidden.
        if (UU3_Main.systemRequested) {
            availableText.setText(currentVersion);
            updateText.setText(latestVersion);
            updateCard.setClickable(false);
            playCard.setVisibility(View.GONE);
            uninstallCard.setVisibility(View.GONE);
        } else {
            try {
                versionFetchTask = new VersionFetchTask();
                // execute must be called on the main thread; its onPreExecute shows the wait
                // dialog before onCreate returns.
                versionFetchTask.execute();
            } catch (Exception error) {
                error.printStackTrace();
            }
        }

        // These reads need the adapter to have set its selected fields before it started this
        // screen.
        logoImage.setImageDrawable(PackageListAdapter.selectedIcon);
        nameText.setText(PackageListAdapter.selectedLabel);
        subtitleText.setText(PackageListAdapter.selectedLabel);
        packageText.setText(PackageListAdapter.selectedPackage);
        currentText.setText(currentVersion);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        launchCard.setOnClickListener(new LaunchAppClickListener());
        playCard.setOnClickListener(new PlayStoreClickListener());
        updateCard.setOnClickListener(new UpdateClickListener());
        uninstallCard.setOnClickListener(new UninstallClickListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A check still running keeps no dialog on the closed screen.
        if (versionFetchTask != null && versionFetchTask.progressDialog != null) {
            versionFetchTask.progressDialog.dismiss();
        }
    }

    public class LaunchAppClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                PackageManager manager = getPackageManager();
                // getLaunchIntentForPackage returns null when the package has no launcher entry;
                // that null becomes NameNotFoundException so it ends in the same silent catch.
                Intent i = manager.getLaunchIntentForPackage(PackageListAdapter.selectedPackage);
                if (i == null)
                    throw new PackageManager.NameNotFoundException();
                startActivity(i);
                System.out.println("Button ready to lunch");
            } catch (PackageManager.NameNotFoundException e) {
                // the package has no launchable activity
            }
        }
    }

    public class PlayStoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            String appPackage = PackageListAdapter.selectedPackage;
            try {
                // Tries the market scheme first; if no app handles it, the web details page opens
                // instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
            }
        }
    }

    public class UpdateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            String appPackage = PackageListAdapter.selectedPackage;
            // System apps go straight to the store; other apps run the store card's
            // PlayStoreClickListener through performClick.
            if (UU3_Main.systemRequested) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
                } catch (android.content.ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
                }
            } else {
                playCard.performClick();
            }
        }
    }

    public class UninstallClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
            intent.setData(Uri.parse("package:" + packageName));
            // EXTRA_RETURN_RESULT makes the uninstaller report back, so onActivityResult receives
            // RESULT_OK, RESULT_CANCELED or RESULT_FIRST_USER.
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            startActivityForResult(intent, requestCode);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class VersionFetchTask extends AsyncTask<String, Void, String> {
        /**
         * Kept in a field so onDestroy can dismiss it if the screen closes before the check ends.
         */
        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(PU1_DisplayList.this, "Please Wait", "Checking For Update");
        }

        @Override
        public String doInBackground(String... params) {
            Connection connection = null;
            try {
                String urlParams = "hl=en";
                // Same store request as the scan task: store.url overrides the base address, and
                // hl=en keeps the label text in English.
                connection = Jsoup.connect(System.getProperty("store.url", "https://play.google.com") + "/store/apps/details?id=" + packageName + "&" + urlParams);
                connection.timeout(30000);
                connection.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                connection.referrer("http://www.google.com");
                Document document = connection.get();
                for (Element element : document.getElementsContainingOwnText("Current Version")) {
                    // Each sibling overwrites latestVersion, so the last sibling of the last
                    // matching element wins; when nothing matches, the value stays null.
                    for (Element span : element.siblingElements()) {
                        latestVersion = span.text();
                    }
                }
            } catch (IOException error) {
                error.printStackTrace();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String unused) {
            super.onPostExecute(unused);
            // Runs on the main thread after doInBackground, whether the fetch worked or not.
            progressDialog.dismiss();
            Log.d("version", "Available version " + latestVersion);
            // A null here means the label was not found or the request failed.
            if (latestVersion == null) {
                availableText.setText("Version : Not found");
                updateText.setText("Check Update");
                updateText.setOnClickListener(new PlayStoreClickListener());
                updateText.setBackgroundDrawable(getResources().getDrawable(R.drawable.yellow_bg));
            } else {
                availableText.setText(latestVersion);
                // A plain string comparison, so any difference counts as an update, e.g. 1.2
                // against 1.2.0; the scan instead uses AppHelper.isNewer.
                if (latestVersion.equals(currentVersion)) {
                    Log.e("Appisuptodate", latestVersion);
                    availableText.setText("New Version : " + latestVersion + "");
                    updateText.setText("App is up to date");
                    updateText.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_bg));
                    updateCard.setClickable(false);
                } else {
                    Log.e("Appisuptodate", latestVersion);
                    availableText.setText("New Version : " + latestVersion + "");
                    updateText.setText("Check Update");
                    // The label opens the store page, and the update card is made clickable for
                    // the same purpose.
                    updateText.setOnClickListener(new PlayStoreClickListener());
                    updateText.setBackgroundDrawable(getResources().getDrawable(R.drawable.yellow_bg));
                    updateCard.setClickable(true);
                }
            }
        }
    }
}
