/*
 * Home menu that sends the user to the app's other screens. Three buttons show a spinner for 1.5
 * seconds and then open a screen through ActivityLauncher: installed apps, system apps and version
 * details. Scan and device info open with request code 100, and an OK result from either makes
 * this activity mark its own result OK. The two static flags record whether the system list or the
 * scan was requested; each launching button sets them before it starts its screen. Other buttons
 * open the system device-info settings or a share chooser.
 */
package com.welrolio.phoneupdatef3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.common.StringUtils;
import progress.ProgressDialog;
import app.ads.AdBannerLoader;
import app.util.ActivityLauncher;

import com.welrolio.phoneupdatef3.Appinstalled.PU1_AppUpdater;
import com.welrolio.phoneupdatef3.scan.PU1_AppScan;
import com.welrolio.phoneupdatef3.system.AppSystem;

public class UU3_Main extends Activity {
    public ImageView backButton,allVersionButton,installAppButton,systemAppButton,scanButton,osUpdateButton,infoButton,shareButton;
    /**
     * These are static, so they belong to the class rather than one instance, and any class can
     * read them after this screen has set them.
     */
    public static Boolean systemRequested=false;
    public static Boolean scanRequested=false;
    /**
     * Opens the screens that sit behind the spinner; created in onCreate, before any click can use
     * it.
     */
    public ActivityLauncher adLauncher;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Let the window draw the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Sets the color of the status bar
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        // Sets the color of the navigation bar
        window.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));

        // As with the other screens, this must run before setContentView or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.uu3_main);
        /*
                Code for AdMob - Banner
         */
        RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.adMobView11);
        AdBannerLoader adBannerLoader = new AdBannerLoader(this, bannerLayout);
        adBannerLoader.loadBanner();
        adLauncher = new ActivityLauncher(this);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        allVersionButton=(ImageView) findViewById(R.id.allversion);
        installAppButton=(ImageView) findViewById(R.id.installapp);
        systemAppButton=(ImageView) findViewById(R.id.systemapp);
        scanButton=(ImageView) findViewById(R.id.scanapp);
        osUpdateButton=(ImageView) findViewById(R.id.osupdate);
        infoButton=(ImageView) findViewById(R.id.info);
        shareButton=(ImageView)findViewById(R.id.share);
        installAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The installed-apps path clears both flags, so neither flag stays true from an
                // earlier choice.
                systemRequested=scanRequested=false;
                v.startAnimation(AnimationUtils.loadAnimation(UU3_Main.this, R.anim.click_zoom));
                final ProgressDialog progressHud = new ProgressDialog(UU3_Main.this);
                progressHud.setStyle(ProgressDialog.Style.SPIN_INDETERMINATE);
                progressHud.setLabel("Please wait");
                // The style is spin-indeterminate, so this maximum does not affect what is drawn.
                progressHud.maxProgress = 100;
                progressHud.show();
                // The Handler is bound to the main looper, so the dismiss and the launch run on
                // the UI thread after the 1500 ms delay.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner is dismissed before the next screen starts, so it does not
                        // stay on top of it.
                        progressHud.dismiss();
                        Intent intent = new Intent(UU3_Main.this, PU1_AppUpdater.class);
                        adLauncher.launch(intent);
                    }
                }, 1500);

            }
        });
        systemAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.startAnimation(AnimationUtils.loadAnimation(UU3_Main.this, R.anim.click_zoom));
                // Only this button sets systemRequested to true; install and scan set it back to
                // false.
                systemRequested=true;
                scanRequested=false;
                final ProgressDialog progressHud = new ProgressDialog(UU3_Main.this);
                progressHud.setStyle(ProgressDialog.Style.SPIN_INDETERMINATE);
                progressHud.setLabel("Please wait");
                progressHud.maxProgress = 100;
                progressHud.show();
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressHud.dismiss();
                        Intent intent = new Intent(UU3_Main.this, AppSystem.class);
                        adLauncher.launch(intent);
                    }
                }, 1500);
            }
        });
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(UU3_Main.this, R.anim.click_zoom));
                systemRequested=false;
                // Scan sets only scanRequested, and it opens with no spinner, through
                // startActivityForResult rather than adLauncher.
                scanRequested=true;
                Intent intent = new Intent(UU3_Main.this, PU1_AppScan.class);
                // Request code 100 is also used for the info screen, so onActivityResult treats
                // both in the same way.
                startActivityForResult(intent,100);
            }
        });
        osUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(UU3_Main.this, R.anim.click_zoom));
                // Opens the system device-info settings page, not a screen in this app; the flags
                // are left unchanged.
                Intent updatei = new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS);
                startActivity(updatei);
            }
        });
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(UU3_Main.this, R.anim.click_zoom));
                Intent info = new Intent(UU3_Main.this, UU3_Infomtion.class);
                // UU3_Infomtion always finishes with RESULT_OK on back, so returning from it
                // always passes the OK check in onActivityResult.
                startActivityForResult(info,100);
            }
        });
        allVersionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(UU3_Main.this, R.anim.click_zoom));
                // Version details leaves both flags as they are, unlike the install, system and
                // scan buttons.
                final ProgressDialog progressHud = new ProgressDialog(UU3_Main.this);
                progressHud.setStyle(ProgressDialog.Style.SPIN_INDETERMINATE);
                progressHud.setLabel("Please wait");
                progressHud.maxProgress = 100;
                progressHud.show();
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressHud.dismiss();
                        Intent intent = new Intent(UU3_Main.this, UU3_VersionDetails.class);
                        adLauncher.launch(intent);
                    }
                }, 1500);

            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(UU3_Main.this, R.anim.click_zoom));
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the app title, a store link prefix passed through
                // StringUtils.newBuilder, and this app's own package name, so the link follows the
                // installed package id.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "PU1_Phone Update (Open it in Google Play Store to Download the Application) \n" + StringUtils.newBuilder("https://play.google.com/store/apps/details?id=") + getPackageName() + "");
                shareIntent.setType("text/plain");
                // The chooser lets the user pick any app that accepts plain text.
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled; results for any other code are ignored here.
        switch (requestCode) {
            case (100): {
                if (resultCode == Activity.RESULT_OK) {
                    // This sets this activity's result for whoever started it; it does not finish,
                    // so the menu stays open.
                    setResult(RESULT_OK);
                }
                break;
            }
        }
    }
    @Override
    public void onBackPressed() {
        // This keeps the default behaviour, finishing with whatever result setResult last stored,
        // or the default if none was set.
        super.onBackPressed();
    }
}
