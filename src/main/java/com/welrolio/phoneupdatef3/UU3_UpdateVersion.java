/*
 * Shows the details of one Android release. onCreate colours the system bars, loads a banner ad
 * into the layout's ad container, then reads the integer "position" extra from the launching
 * intent. It uses that value as a single index into five parallel arrays: version name, release
 * date, code name, description and image. The index must be 0 to 14, because each of the five
 * arrays holds 15 entries in the same release order. The caller, UU3_VersionDetails, sends
 * positions in that order, and a missing extra gives 0, the first release.
 */
package com.welrolio.phoneupdatef3;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import app.ads.AdBannerLoader;

public class UU3_UpdateVersion extends AppCompatActivity {
    public ImageView versionImage;
    /**
     * Index of the release on screen, used in every array below; it is set once in onCreate from
     * the launching intent.
     */
    public int position;
    public TextView nameText;
    public TextView dateText;
    public TextView versionText;
    public TextView descriptionText;

    /**
     * Entry i here and entry i in releaseDates, codeNames, descriptions and versionImageIds all
     * describe the same release, so adding or moving a release means editing all five arrays at
     * the same index. For example, index 9 gives "Android 5.0", "Lollipop" and
     * R.drawable.android_5.
     */
    public String[] versionNames = {"Android 1.5", "Android 1.6", "Android 2.1", "Android 2.2", "Android 2.3", "Android 3.0",
            "Android 4.0", "Android 4.2", "Android 4.4", "Android 5.0", "Android 6.0", "Android 7.0", "Android 8.0",
            "Android 9.0", "Android 10.0"};
    /**
     * Display text only: it goes to dateText as written and is never parsed.
     */
    public String[] releaseDates = {"30 April 2009", "15 September 2009", "11 January 2010", "21 November 2010", "6 December 2010",
            "22 February 2011", "19 October 2011", "13 January 2012", "31 October 2013", "12 November 2014",
            "5 October 2015", "22 October 2016", "21 August 2017", "6 August 2018", "3 September 2019"};
    /**
     * Written to nameText, the top title of the page, at the same index as versionNames.
     */
    public String[] codeNames = {"Cupcake", "Donut", "Eclair", "Froyo", "Gingerbread", "Honeycomb", "Ice Cream Sandwish",
            "Jelly Bean", "Kit Kat", "Lollipop", "Marshmallow", "Nougat", "Oreo", "Pie", "Android Q"};
    /**
     * One paragraph per release, in the same order as versionNames, shown unchanged in
     * descriptionText.
     */
    public String[] descriptions = {"System-wide: Refinement of all core UI elements, animated window transitions (off by default), accelerometer-based application rotations",
            "For devices with Google Play, the latest version improves the overall user experience and makes it easier for users to discover great apps and games from developers.",
            "This version brings improvement in Voice controls, Google Earth, Phonebook, Email, Weather App, Interactive wallpapers, Homescreens, Photo gallery, App Launcher, Firmware upgrade.",
            "New Home screen tips widget assists new users on how to configure the home screen with shortcuts and widgets and how to make use of multiple home screens.",
            "The Gingerbread brings UI refinements for simplicity and speed, faster and more intuitive text input, one-touch word selection and copy/paste and improved power management.",
            "New UI designed from the ground up for tablets, system Bar for global status and notifications, action Bar for application control, customizable Home screens, redesigned keyboard and Improved text selection, copy and paste.",
            "Refined, evolved UI with multitasking, home screen folders and favorites tray, resizable widgets, quick responses for incoming calls, swipe to dismiss notifications, tasks, and browser tabs, improved text input and spell-checking, powerful voice input engine and control over network data.",
            "Android 4.2 Jelly Bean is the slickest, fastest, most responsive release of Android yet with Project Butter, Google Now, Voice Search, expandable notifications, predictive keyboard, offline speech recognition and Face Unlock Liveness check. ",
            "Applications and games can now use the entirely of the display with 4.4, meaning no more notifications bar and no more battery icon. Just full screen applications and games. Androids UI now stays hidden whenever you are interacting with content.",
            "Android Lollipop release is a redesigned user interface built around a design language known as Material Design, which was made to retain a paper-like feel to the interface. Other changes include improvements to the notifications, which can be accessed from the lockscreen and displayed within applications as top-of-the-screen banners.",
            "Android 6.0 Marshmallow introduced a new permissions architecture, new APIs for contextual assistants, a new power management system that reduces background activity when a device is not being physically handled, native support for fingerprint recognition and USB-C connectors, the ability to migrate data and applications to a microSD card, and other internal changes.",
            "Nougat introduces notable changes to the operating system and its development platform, including the ability to display multiple apps on-screen at once in a split-screen view, support for inline replies to notifications, and an expanded \"Doze\" power-saving mode that restricts device functionality once the screen has been off for a period of time.",
            "Android Oreo contains a number of major features, including notification grouping, picture-in-picture support for video, performance improvements and battery usage optimization, and support for autofillers, Bluetooth 5, system-level integration with VoIP apps, wide color gamuts, and Wi-Fi Aware.",
            "Android 9 Pie An adaptive battery feature that maximizes battery power by prioritizing the apps that the user is most likely to use next. New user interface for the quick settings menu. The clock has moved to the left of the notification bar. Battery saver no longer displays an orange overlay on the notification and status bars. A Screenshot button has been added to the power options.",
            "Simpler, smarter, and more helpful,New privacy and security features put you in control,Find the right balance with technology for you and your family"
    };

    /**
     * Drawable ids in release order. The resource names follow two patterns (android15 for older
     * releases, android_5 for newer ones), so check each id against its row when editing.
     */
    public int[] versionImageIds = {R.drawable.android15, R.drawable.android16, R.drawable.android21, R.drawable.android22,
            R.drawable.android23, R.drawable.android30, R.drawable.android40, R.drawable.android42,
            R.drawable.android44, R.drawable.android_5, R.drawable.android_6, R.drawable.android_7,
            R.drawable.android_8, R.drawable.android_9, R.drawable.android_10};

    /**
     * The activity finishes before the back dispatcher is called.
     */
    public void onBackPressed() {
        finish();
        // The back arrow registered in onCreate also comes through this method.
        getOnBackPressedDispatcher().onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Without the draws-system-bar-backgrounds window flag, the status
        // and navigation bar colours set below are not drawn.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        window.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        // The no-title feature has to be requested before setContentView, or the
        // window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.uu3_detailversion2);
        // Each of the activities shown uses the same container id, adMobView11, in its own layout,
        // and AdBannerLoader fills it with a banner.
        RelativeLayout mAdMobView = findViewById(R.id.adMobView11);
        new AdBannerLoader(this, mAdMobView).loadBanner();
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
        // Find the detail views from the xml layout.
        nameText = findViewById(R.id.txt_name);
        dateText = findViewById(R.id.txt_date);
        versionText = findViewById(R.id.txt_ver);
        descriptionText = findViewById(R.id.txtdesc);
        versionImage = findViewById(R.id.vimg);
        // The position is not range-checked, so a value outside 0 to 14 makes the first array read
        // throw ArrayIndexOutOfBoundsException and the activity fails to start.
        if (getIntent() != null) {
            // Get position value.
            position = getIntent().getIntExtra("position", 0);
            // Each view gets the entry at the same index. For example, position 12 shows "Oreo",
            // its release date, "Android 8.0", R.drawable.android_8 and the Oreo description.
            nameText.setText(codeNames[position]);
            dateText.setText(releaseDates[position]);
            versionText.setText(versionNames[position]);
            versionImage.setImageResource(versionImageIds[position]);
            descriptionText.setText(descriptions[position]);
        }
    }
}
