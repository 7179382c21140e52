/*
 * Shows one button per Android release, fifteen in all, and opens the detail page for the tapped
 * one. onCreate finds the buttons, loads a bounce animation they all share, and registers the
 * activity itself as each button's click listener. onClick maps the clicked view id to a version
 * text and a position, plays the bounce on that button, and passes both to openVersion.
 * openVersion then starts UU3_UpdateVersion with them as intent extras. The positions 0 to 14
 * index that activity's arrays, so their order must match its release order.
 */
package com.welrolio.phoneupdatef3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import app.ads.AdBannerLoader;

public class UU3_VersionDetails extends AppCompatActivity implements View.OnClickListener {
    /**
     * These are kept as fields because onClick starts the animation on the button it picks by id.
     * All of them are set in onCreate, which has to run before any click arrives.
     */
    public Button v1_5Button;
    public Button v1_6Button;
    public Button v2_1Button;
    public Button v2_2Button;
    public Button v2_3Button;
    public Button v3_0Button;
    public Button v4_0Button;
    public Button v4_2Button;
    public Button v4_4Button;
    public Button v5_0Button;
    public Button v6_0Button;
    public Button v7Button;
    public Button v8Button;
    public Button v9Button;
    public Button v10Button;


    // Define buttons animation.
    public Animation bounceAnimation;

    /**
     * Builds an explicit intent from the application context. UU3_UpdateVersion reads the
     * "position" extra to choose its row, and versionName is sent as a second extra under
     * "version".
     */
    public void openVersion(String versionName, int position) {
        // Start version detail page.
        Intent intent = new Intent(getApplicationContext(), UU3_UpdateVersion.class);
        intent.putExtra("version", versionName);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    public void onClick(View v) {
        String versionName;
        int position;
        // Each case sets both locals before its break, so openVersion always gets a matching pair.
        // For example, a tap on the 4.4 button gives "4.4" and position 8, and the detail page
        // then shows its index 8 row, "Android 4.4" and "Kit Kat".
        switch (v.getId()) {
            case R.id.v1_5:
                v1_5Button.startAnimation(bounceAnimation);
                versionName = "1.5";
                position = 0;
                break;

            case R.id.v1_6:
                v1_6Button.startAnimation(bounceAnimation);
                versionName = "1.6";
                position = 1;
                break;

            case R.id.v2_1:
                v2_1Button.startAnimation(bounceAnimation);
                versionName = "2.1";
                position = 2;
                break;

            case R.id.v2_2:
                v2_2Button.startAnimation(bounceAnimation);
                versionName = "2.2";
                position = 3;
                break;

            case R.id.v2_3:
                v2_3Button.startAnimation(bounceAnimation);
                versionName = "2.3";
                position = 4;
                break;

            case R.id.v3_0:
                v3_0Button.startAnimation(bounceAnimation);
                versionName = "3.0";
                position = 5;
                break;

            case R.id.v4_0:
                v4_0Button.startAnimation(bounceAnimation);
                versionName = "4.0";
                position = 6;
                break;


            case R.id.v4_2:
                v4_2Button.startAnimation(bounceAnimation);
                versionName = "4.2";
                position = 7;
                break;


            case R.id.v4_4:
                v4_4Button.startAnimation(bounceAnimation);
                versionName = "4.4";
                position = 8;
                break;


            case R.id.v5_0:
                v5_0Button.startAnimation(bounceAnimation);
                versionName = "5.0";
                position = 9;
                break;


            case R.id.v6_0:
                v6_0Button.startAnimation(bounceAnimation);
                versionName = "6.0";
                position = 10;
                break;


            case R.id.v7_0:
                v7Button.startAnimation(bounceAnimation);
                versionName = "7.0";
                position = 11;
                break;


            case R.id.v8_0:
                v8Button.startAnimation(bounceAnimation);
                versionName = "8.0";
                position = 12;
                break;


            case R.id.v9_0:
                v9Button.startAnimation(bounceAnimation);
                versionName = "9.0";
                position = 13;
                break;


            case R.id.v10_0:
                v10Button.startAnimation(bounceAnimation);
                versionName = "10.0";
                position = 14;
                break;

            // Any other view id returns without starting an activity; only the fifteen release
            // buttons are registered with this listener in onCreate.
            default:
                return;
        }
        // Only ids matched by a case above reach this call, so versionName and position are always
        // set here.
        openVersion(versionName, position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        window.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Load UI from xml layout.
        setContentView(R.layout.uu3_detailsversion);
        RelativeLayout mAdMobView = findViewById(R.id.adMobView11);
        new AdBannerLoader(this, mAdMobView).loadBanner();
        // The back arrow calls onBackPressed, which this class does not override, so the inherited
        // back handling applies here, unlike in the detail screens.
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());

        // Loaded once and shared by all fifteen buttons, so it has to exist before the first click
        // reaches onClick.
        bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.bounce);

        // Each cast assumes the id is a Button in uu3_detailsversion; onClick uses these fields to
        // start the animation on the tapped button.
        v1_5Button = (Button) this.findViewById(R.id.v1_5);
        v1_6Button = (Button) this.findViewById(R.id.v1_6);
        v2_1Button = (Button) this.findViewById(R.id.v2_1);
        v2_2Button = (Button) this.findViewById(R.id.v2_2);
        v2_3Button = (Button) this.findViewById(R.id.v2_3);
        v3_0Button = (Button) this.findViewById(R.id.v3_0);
        v4_0Button = (Button) this.findViewById(R.id.v4_0);
        v4_2Button = (Button) this.findViewById(R.id.v4_2);
        v4_4Button = (Button) this.findViewById(R.id.v4_4);
        v5_0Button = (Button) this.findViewById(R.id.v5_0);
        v6_0Button = (Button) this.findViewById(R.id.v6_0);
        v7Button = (Button) this.findViewById(R.id.v7_0);
        v8Button = (Button) this.findViewById(R.id.v8_0);
        v9Button = (Button) this.findViewById(R.id.v9_0);
        v10Button = (Button) this.findViewById(R.id.v10_0);

        // Register views button click event.
        v1_5Button.setOnClickListener(this);
        v1_6Button.setOnClickListener(this);
        v2_1Button.setOnClickListener(this);
        v2_2Button.setOnClickListener(this);
        v2_3Button.setOnClickListener(this);
        v3_0Button.setOnClickListener(this);
        v4_0Button.setOnClickListener(this);
        v4_2Button.setOnClickListener(this);
        v4_4Button.setOnClickListener(this);
        v5_0Button.setOnClickListener(this);
        v6_0Button.setOnClickListener(this);
        v7Button.setOnClickListener(this);
        v8Button.setOnClickListener(this);
        v9Button.setOnClickListener(this);
        v10Button.setOnClickListener(this);

    }
}
