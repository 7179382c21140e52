/*
 * Shows a splash screen in the primary color, copies the local "adview" table into static AdConfig
 * fields, and sends one POST request through Volley. That request's URL is a decoded prefix
 * followed by the package name. The screen then initializes OneSignal and, after three seconds in
 * the foreground, opens UU3_Start. The main-thread handler is shared state: onResume posts the
 * delayed switch, and onPause, onDestroy and back all remove it. Leaving before three seconds
 * therefore cancels the switch, and coming back starts a fresh timer.
 */
package com.welrolio.phoneupdatef3;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.onesignal.OneSignal;
import c.app.ui.SplashErrorListener;
import c.app.ui.SplashResponseListener;
import app.ads.AdConfig;
import app.ads.AdDatabaseHelper;

import java.io.File;

public class UU3_Splash extends AppCompatActivity {
    public static final int NONE = 0;
    public AdDatabaseHelper dbHelper;
    /**
     * Bound to the main looper, so the delayed Runnable runs on the UI thread. Removing with a
     * null token clears every pending callback and message this activity posted.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Requires dbHelper to be set first, which onCreate does just before calling this. Each row
     * overwrites all fifty AdConfig fields, so the last row wins. An empty table leaves the fields
     * as they were. The query must return at least fifty columns, read by index 0 through 49.
     */
    public final void loadAdConfig() {
        String sql = "select * from adview";
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            AdConfig.adviewColumn0 = cursor.getString(0);
            AdConfig.adviewColumn1 = cursor.getString(1);
            AdConfig.adviewColumn2 = cursor.getString(2);
            AdConfig.adviewColumn3 = cursor.getString(3);
            AdConfig.adviewColumn4 = cursor.getString(4);
            AdConfig.adviewColumn5 = cursor.getString(5);
            AdConfig.adviewColumn6 = cursor.getString(6);
            AdConfig.adviewColumn7 = cursor.getString(7);
            AdConfig.adviewColumn8 = cursor.getString(8);
            AdConfig.adviewColumn9 = cursor.getString(9);
            AdConfig.adviewColumn10 = cursor.getString(10);
            AdConfig.adviewColumn11 = cursor.getString(11);
            AdConfig.adviewColumn12 = cursor.getString(12);
            AdConfig.adviewColumn13 = cursor.getString(13);
            AdConfig.adviewColumn14 = cursor.getString(14);
            AdConfig.adviewColumn15 = cursor.getString(15);
            AdConfig.adviewColumn16 = cursor.getString(16);
            AdConfig.adviewColumn17 = cursor.getString(17);
            AdConfig.adviewColumn18 = cursor.getString(18);
            AdConfig.adviewColumn19 = cursor.getString(19);
            AdConfig.adviewColumn20 = cursor.getString(20);
            AdConfig.adviewColumn21 = cursor.getString(21);
            AdConfig.adviewColumn22 = cursor.getString(22);
            AdConfig.adviewColumn23 = cursor.getString(23);
            AdConfig.adviewColumn24 = cursor.getString(24);
            AdConfig.adviewColumn25 = cursor.getString(25);
            AdConfig.adviewColumn26 = cursor.getString(26);
            AdConfig.adviewColumn27 = cursor.getString(27);
            AdConfig.adviewColumn28 = cursor.getString(28);
            AdConfig.adviewColumn29 = cursor.getString(29);
            AdConfig.adviewColumn30 = cursor.getString(30);
            AdConfig.adviewColumn31 = cursor.getString(31);
            AdConfig.adviewColumn32 = cursor.getString(32);
            AdConfig.adviewColumn33 = cursor.getString(33);
            AdConfig.adviewColumn34 = cursor.getString(34);
            AdConfig.adviewColumn35 = cursor.getString(35);
            AdConfig.adviewColumn36 = cursor.getString(36);
            AdConfig.adviewColumn37 = cursor.getString(37);
            AdConfig.adviewColumn38 = cursor.getString(38);
            AdConfig.adviewColumn39 = cursor.getString(39);
            AdConfig.adviewColumn40 = cursor.getString(40);
            AdConfig.adviewColumn41 = cursor.getString(41);
            AdConfig.adviewColumn42 = cursor.getString(42);
            AdConfig.adviewColumn43 = cursor.getString(43);
            AdConfig.adviewColumn44 = cursor.getString(44);
            AdConfig.adviewColumn45 = cursor.getString(45);
            AdConfig.adviewColumn46 = cursor.getString(46);
            AdConfig.adviewColumn47 = cursor.getString(47);
            AdConfig.adviewColumn48 = cursor.getString(48);
            AdConfig.adviewColumn49 = cursor.getString(49);
        }
        cursor.close();
    }


    /**
     * The back dispatcher closes the splash, and the pending switch to UU3_Start is cancelled.
     */
    @Override
    public void onBackPressed() {

        getOnBackPressedDispatcher().onBackPressed();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets the two color setters below take effect
        // on the status and navigation bars.
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(getResources().getColor((R.color.colorPrimary)));
        w.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));

        setContentView(R.layout.uu3_first);

        // The helper must exist before loadAdConfig runs, because that method reads from dbHelper.
        dbHelper = new AdDatabaseHelper(UU3_Splash.this);
        loadAdConfig();


        // This activity builds its own queue rather than a shared one, with its disk cache kept in
        // a "volley" folder under the app cache directory.
        BasicNetwork network = new BasicNetwork(new HurlStack());

        Context context = getApplicationContext();
        File cacheDir = new File(context.getCacheDir(), "volley");
        // Instantiate the RequestQueue with the cache and network.
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network);

        // Start the queue: stop any running dispatchers, then start new ones
        requestQueue.start();

        // Stays empty until the request is built, where it receives the decoded prefix and then
        // getPackageName().
        StringBuilder str = new StringBuilder();


        // Lookup table used to map each encoded character to its position
        String base = ")(*&^%$#~!";

        // Extends the ten-character table with characters 161 through 320, giving 170 entries. For
        // example, index 1 appends char 161 at position 10.
        for (int index = 1; index <= 160; index++) {
            base = base + (char) (index + 160);
        }
        String codes = "\u00c2\u00ce\u00ce\u00ca\u00d6\u00d7\u00d7\u00bb\u00ca\u00ca\u00ca\u00c3\u00ce\u00bf\u00bd\u00c2\u00c8\u00c9\u00c6\u00c9\u00c1\u00d3\u00d8\u00bd\u00c9\u00c7\u00d7\u00bb\u00be\u00cd\u00d7\u00bb\u00be\u00cd\u00d8\u00ca\u00c2\u00ca\u00da\u00ca\u00c5\u00c1\u00d9";
        String decoded = "";
        // Walks the 43 characters of codes, positions 0 to 42. Each one is looked up in base, and
        // the position found selects the character at the same position in the 69-character
        // alphabet. A character not in base would give -1, and substring(-1, 0) would throw.
        for (int position = 0; position <= 42; position++) {
            int token = base.indexOf(codes.substring(position, position + 1).charAt(0));

            decoded = decoded + "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz@:/.=?_"
                    .substring(token, token + 1);
        }


        // The URL is the decoded text with the package name appended. Success and failure go to
        // the two listeners, each given this activity.
        Request<String> stringRequest = new StringRequest(Request.Method.POST,
                str.append(decoded).append(getPackageName()).toString(),
                new SplashResponseListener(UU3_Splash.this),
                new SplashErrorListener(UU3_Splash.this));


        // Add the request to the queue
        requestQueue.add(stringRequest);

        // Verbose logging goes to logcat, while NONE suppresses on-screen alert logging. The
        // context is initialized before the app id is set.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(UU3_Splash.this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, so each return to the foreground restarts the full three
        // seconds.
        int delay = 3000;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The splash is not finished here, so it stays in the task beneath UU3_Start.
                Intent intent = new Intent(UU3_Splash.this, UU3_Start.class);
                startActivity(intent);
            }
        }, delay);


    }
}
