/*
 * Screen that lists build properties of the device in a vertical RecyclerView. Each property
 * becomes a label/value InfoItem and is passed to InfoListAdapter. A banner ad is loaded at the
 * top. Pressing back, either the on-screen arrow or the system key, ends the screen with
 * RESULT_OK. UU3_Main reads that result for request code 100.
 */
package com.welrolio.phoneupdatef3;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.InfoItem;
import app.ui.apps.InfoListAdapter;
import app.ads.AdBannerLoader;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class UU3_Infomtion extends AppCompatActivity {
    public ImageView backButton;
    public RecyclerView recyclerView;
    public InfoListAdapter infoAdapter;
    public ArrayList<InfoItem> infoItems;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar colours are set before the content view, so the themed bars show as soon as the
        // layout appears.
        Window window = getWindow();
        // Let the window draw the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Sets the color of the status bar
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        // Sets the color of the navigation bar
        window.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));

        // requestWindowFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.uu3_infophone);
        /*
                Code for AdMob - Banner
         */
        RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.adMobView11);
        // The banner needs the container from the inflated layout, so this only works after
        // setContentView.
        AdBannerLoader adBannerLoader = new AdBannerLoader(this, bannerLayout);
        adBannerLoader.loadBanner();

        // This empty list is replaced by the filled list below, so only that list reaches the
        // adapter.
        infoItems = new ArrayList<>();
        ArrayList<InfoItem> sample = new ArrayList<>();
        sample.add(new InfoItem("MODEL", Build.MODEL));
        sample.add(new InfoItem("MANUFACTURER", Build.MANUFACTURER));
        sample.add(new InfoItem("RELEASE", Build.VERSION.RELEASE));
        sample.add(new InfoItem("PRODUCT", Build.PRODUCT));
        sample.add(new InfoItem("BRAND", Build.BRAND));
        sample.add(new InfoItem("SERIAL", Build.SERIAL));
        sample.add(new InfoItem("ID", Build.ID));
        sample.add(new InfoItem("SDK", Build.VERSION.SDK));
        sample.add(new InfoItem("TYPE", Build.TYPE));
        sample.add(new InfoItem("USER", Build.USER));
        // BASE is an int constant, and appending "" turns it into the String that InfoItem takes.
        sample.add(new InfoItem("BASE", Build.VERSION_CODES.BASE + ""));
        sample.add(new InfoItem("HARDWARE", Build.HARDWARE));
        sample.add(new InfoItem("BOARD", Build.BOARD));
        sample.add(new InfoItem("HOST", Build.HOST));
        sample.add(new InfoItem("DISPLAY", Build.DISPLAY));
        sample.add(new InfoItem("TAGS", Build.TAGS));
        sample.add(new InfoItem("INCREMENTAL", Build.VERSION.INCREMENTAL));
        // TIME is the build time as epoch milliseconds, shown as a raw number, not a formatted
        // date.
        sample.add(new InfoItem("TIME", Build.TIME + ""));
        infoItems = sample;
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        backButton = (ImageView) findViewById(R.id.ivBack);

        // false means rows run top to bottom,
        // not reversed.
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Rows appear in the order they were added above, MODEL first and TIME last.
        infoAdapter = new InfoListAdapter(UU3_Infomtion.this, infoItems);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(infoAdapter);


        // The arrow goes through onBackPressed, so both exits report the same result.
        backButton.setOnClickListener(new BackClickListener());

    }
    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    /**
     * This does not call super; it sets RESULT_OK before finish so the caller's onActivityResult
     * sees success for request 100.
     */
    @Override
    public void onBackPressed(){
        setResult(RESULT_OK);
        finish();
    }

}
