/*
 * Runs the main menu screen. A blinking image, when the network is up, shows a spinner for two
 * seconds and then launches PU1_AppScan. Share, rate and privacy buttons, a banner ad and a
 * navigation drawer are also set up, and the drawer items fire those same views. onCreate requests
 * storage and internet permissions, shows a consent dialog until "str_approved" is saved, and
 * stores the screen size in default preferences. Back first pops the framework fragment back
 * stack, and otherwise asks before exiting.
 */
package com.welrolio.phoneupdatef3;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import progress.ProgressDialog;
import c.app.ui.StartClickListener;
import app.ads.AdBannerLoader;
import app.util.ActivityLauncher;

import com.welrolio.phoneupdatef3.scan.PU1_AppScan;
import com.welrolio.phoneupdatef3.scan.PU1_WabPrivacy;

public class UU3_Start extends Activity {
    /**
     * Holds the spinner from the latest blink tap. The tap guard and the delayed Runnable both
     * read this field rather than a local.
     */
    public ProgressDialog progressDialog;

    public ImageView blinkImage;
    public Context context;
    public Activity activity;
    public ActivityLauncher intentLauncher;
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public ImageView startButton;
    public Animation blinkAnimation;

    public SharedPreferences prefs;


    @SuppressLint("ResourceAsColor")
    @Override
    public void onBackPressed() {

        // Uses the android.app fragment manager, so only fragments added through it count toward
        // this stack.
        int count = getFragmentManager().getBackStackEntryCount();
        if (count > 0) {
            getFragmentManager().popBackStack();
            return;
        }

        // Non-cancelable, so tapping outside does nothing and only the three buttons close it.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(UU3_Start.this, R.style.AlertDialogCustom);

        // Set Alert Title
        builder.setTitle("Confirm Exit..!!!");


        // Set Cancelable false
        // for when the user clicks on the outside
        // the Dialog Box then it will remain show

        builder.setIcon(R.drawable.ic_baseline_exit_to_app_24);
        builder.setMessage("Are you sure,You want to exit");
        builder.setCancelable(false);


        // Set the Positive button with Yes name
        // OnCLickListener method is use
        // of DialogInterface interface.
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    // When the user click yes button
                    // then app will close
                    public void onClick(
                            DialogInterface dialog,
                            int which)
                    {
                        // Finishes this activity and every activity below it in the same task,
                        // including the splash if it is still there.
                        finishAffinity();
                    }
                });
        // Set the Negative button with No name
        // OnCLickListener method is use of
        // DialogInterface interface.
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog,
                            int which)
                    {

                        // If user click no
                        // then dialog box is canceled.
                        dialog.cancel();


                    }
                });
        // Tries the https store page first and falls back to the market scheme only if no activity
        // can handle it. The rate icon further down uses the reverse order.
        builder.setNeutralButton("Rate Us", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                            startActivity(i);
                        }
                    }
                });
        androidx.appcompat.app.AlertDialog alertDialog = builder.create();

        // Show the Alert Dialog box


        alertDialog.show();
    }




    /**
     * The framework creates activities through a public no-argument constructor.
     */
    public UU3_Start() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once and used only to gate the runtime permission request below.
        int currentapiVersion = Build.VERSION.SDK_INT;
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(getResources().getColor((R.color.colorPrimary)));
        w.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        // Window features must be requested before setContentView, which comes next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.uu3_start);


        this.startButton = (ImageView)findViewById(R.id.start);
        // The drawer's start item reaches this same listener through performClick.
        startButton.setOnClickListener(new StartClickListener(UU3_Start.this));

        Animation animation_2 = AnimationUtils.loadAnimation(this, R.anim.shake);
        startButton.setAnimation(animation_2);

        this.blinkImage = (ImageView) findViewById(R.id.img);
        blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        blinkImage.startAnimation(blinkAnimation);

        // Used later by the delayed Runnable to launch the scan screen.
        intentLauncher = new ActivityLauncher(UU3_Start.this);







        //banner ad

        final RelativeLayout adContainer = this.findViewById(R.id.adMobView11);

        // The banner is placed inside the adMobView11 container.
        AdBannerLoader adMobLoader = new AdBannerLoader(UU3_Start.this, adContainer);
        adMobLoader.loadBanner();

        this.drawerLayout = (DrawerLayout)this.findViewById(R.id.drawerlayout);


        NavigationView navigationView = (NavigationView) this.findViewById(R.id.navigationview);


        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);


        // The body is empty, so the drawer is actually wired by the toggle code below.
        setupDrawer();

        /**
         * Resolving Drawer And Home/Up Button Behaviour
         */
        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);



        // Connects the toolbar's navigation icon to the drawer. The two strings are the open and
        // close descriptions, and mDrawerLayout is the same view as the drawerLayout field.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this,mDrawerLayout,toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // Tint the drawer arrow white
        DrawerArrowDrawable arrowDrawable = drawerToggle.getDrawerArrowDrawable();
        int color = getResources().getColor(R.color.white);
        arrowDrawable.setColor(color);

        // Register the toggle as a drawer listener
        mDrawerLayout.addDrawerListener(drawerToggle);

        // Sync the toggle icon with the current drawer state
        drawerToggle.syncState();


        navigationView.setNavigationItemSelectedListener(new Start_NavItemSelectedListener());
        // These must be assigned before the permission checks and preference reads below, which
        // use them.
        context = UU3_Start.this;
        activity = UU3_Start.this;
        // Do at runtime
        boolean permission_Result = false;
        boolean t1, t4, t5;
        // Runtime checks run only above Lollipop. If any of the three permissions is missing, all
        // three are requested together with code 1, and the result arrives in
        // onRequestPermissionsResult.
        if (currentapiVersion > Build.VERSION_CODES.LOLLIPOP) {
            t1 = (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED);
            t4 = (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED);
            t5 = (ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET)
                    == PackageManager.PERMISSION_GRANTED);
            permission_Result = t1 && t4 && t5;
            if (!permission_Result) {

                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);

            }
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key yields "", so the dialog appears on first launch. It keeps appearing until
        // "approved" is stored, compared without regard to case.
        if (!prefs.getString("str_approved", "").equalsIgnoreCase("approved")) {

            LayoutInflater inflater = LayoutInflater.from(UU3_Start.this);
            View subView = inflater.inflate(R.layout.uu3_dialogconfirm, null);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(subView);
            builder.setCancelable(false);
            final AlertDialog alertDialog = builder.create();
            // A transparent window background lets the custom layout's own shape show instead of
            // the default dialog frame.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Button btnDialYes = subView.findViewById(R.id.dial_yes);
            Button btnDialNo = subView.findViewById(R.id.dial_no);

            btnDialYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // commit writes synchronously, so the approval is stored before the dialog
                    // closes.
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("str_approved", "approved");
                    edit.commit();
                    alertDialog.dismiss();
                }
            });

            btnDialNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining closes every activity in the task and then ends the process.
                    alertDialog.dismiss();
                    finishAffinity();
                    System.exit(0);
                }
            });

            alertDialog.show();
        }


        // Stored on every creation, so the pixel size of the default display in preferences stays
        // current after rotation or a display change.
        int height, width;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        SharedPreferences.Editor edit;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        edit = prefs.edit();
        edit.putInt("screenWidth", width);
        edit.putInt("screenHeight", height);
        edit.commit();


        this.blinkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the spinner of an earlier tap shows, its scan is already on the way.
                if (progressDialog != null && progressDialog.isShowing()) {
                    return;
                }
                Animation animation_2 = AnimationUtils.loadAnimation(UU3_Start.this, R.anim.click_zoom);
                view.startAnimation(animation_2);

                ConnectivityManager cm = (ConnectivityManager)
                        UU3_Start.this.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

                // Runs only while a network is connected or connecting. Otherwise the tap just
                // plays the zoom animation.
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    ProgressDialog pDialog = new ProgressDialog(UU3_Start.this);
                    pDialog.setStyle(ProgressDialog.Style.SPIN_INDETERMINATE);
                    pDialog.setLabel("Loading Ad.. ");
                    pDialog.setCancellable(false);
                    pDialog.animateSpeed = 2;
                    pDialog.setDimAmount(0.5f);
                    pDialog.show();


                    // Storing the spinner lets the guard above drop further taps while it is
                    // showing.
                    UU3_Start.this.progressDialog = pDialog;


                    // The Handler binds to this thread's looper, which is the main thread in a
                    // click callback. After 2000 ms it dismisses the stored spinner and launches
                    // the scan through intentLauncher.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            Intent intent = new Intent(UU3_Start.this, PU1_AppScan.class);
                            intentLauncher.launch(intent);

                        }
                    }, 2000);


                }

            }
        });

        this.findViewById(R.id.img_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation_2 = AnimationUtils.loadAnimation(UU3_Start.this, R.anim.click_zoom);
                view.startAnimation(animation_2);

                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                // The shared text ends with a store link built from this app's package name. The
                // chooser asks the user which app receives it.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, " " + "Try this Phone Update app. Download and share with your friends: \n\n https://play.google.com/store/apps/details?id=" + getPackageName());
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, "Choose one"));
            }
        });


        this.findViewById(R.id.img_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation_2 = AnimationUtils.loadAnimation(UU3_Start.this, R.anim.click_zoom);
                view.startAnimation(animation_2);
                try {
                    // Tries the market scheme first and falls back to the http store page when
                    // nothing handles it.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(i);
                }
            }
        });

        this.findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation_2 = AnimationUtils.loadAnimation(UU3_Start.this, R.anim.click_zoom);
                view.startAnimation(animation_2);
                Intent intent = new Intent(UU3_Start.this, PU1_WabPrivacy.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On API 23 and later, an activity result with code 1 queries the overlay-drawing
        // permission.
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(this);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case 1: {

                // The grant results follow the request order: write storage, read storage, then
                // internet.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Both storage permissions are granted
                    boolean boolean_internetCode = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                }
                return;
            }
        }
    }

    /**
     * Empty. onCreate calls it before the drawer toggle is set up.
     */
    public final void setupDrawer() {
    }

    /**
     * The drawer's items do what the matching buttons do, then close the drawer.
     */
    public class Start_NavItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Unmatched ids do nothing, but the drawer still closes and true still marks the item
            // as selected.
            switch (item.getItemId()) {
                case R.id.nav_start:
                    startButton.performClick();
                    break;
                case R.id.nav_share:
                    findViewById(R.id.img_share).performClick();
                    break;
                case R.id.nav_rate:
                    findViewById(R.id.img_rate).performClick();
                    break;
                case R.id.nav_privacy:
                    findViewById(R.id.privacy).performClick();
                    break;
            }
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
    }
}
