/*
 * Sets up the splash activity under Robolectric, passes response bodies straight to
 * SplashResponseListener.onResponse, and then checks both the static AdConfig fields and the
 * adview table read through splash.dbHelper. Each test starts from a fresh splash built in
 * startSplash.
 */
import android.database.Cursor;

import com.welrolio.phoneupdatef3.UU3_Splash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdConfig;
import c.app.ui.SplashResponseListener;

import static org.junit.Assert.assertEquals;

/** The ad settings row that the splash asks for: stored in adview and loaded into AdConfig. */
@RunWith(RobolectricTestRunner.class)
public class SplashSettingsTest {
    public UU3_Splash splash;

    @Before
    public void startSplash() {
        splash = Robolectric.buildActivity(UU3_Splash.class).setup().get();
    }

    /**
     * Builds a flat JSON object of 50 string members, where member n is keyn with the value prefix
     * plus n; row("ad") gives {"key0":"ad0",...,"key49":"ad49"}.
     */
    public static String row(String prefix) {
        StringBuilder json = new StringBuilder("{");
        for (int column = 0; column < 50; column++) {
            json.append(column == 0 ? "" : ",").append("\"key").append(column).append("\":\"").append(prefix).append(column).append('"');
        }
        return json.append('}').toString();
    }

    public String stored(int column) {
        // The count check makes a second response fail here if it adds a row instead of replacing
        // the stored one.
        try (Cursor cursor = splash.dbHelper.getReadableDatabase().rawQuery("select * from adview", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return cursor.getString(column);
        }
    }

    @Test
    public void aSettingsRowReplacesTheStoredOneAndStandsInAdConfig() {
        new SplashResponseListener(splash).onResponse(row("old"));
        new SplashResponseListener(splash).onResponse(row("ad"));
        assertEquals("ad0", AdConfig.adviewColumn0);
        assertEquals("ad49", AdConfig.adviewColumn49);
        assertEquals("ad0", stored(0));
        assertEquals("ad49", stored(49));
        // Clearing the field first shows that loadAdConfig refills it from the stored row, so the
        // value did not just linger from onResponse.
        AdConfig.adviewColumn7 = null;
        splash.loadAdConfig();
        assertEquals("ad7", AdConfig.adviewColumn7);
    }

    @Test
    public void aBodyThatIsNoJsonObjectLeavesTheRowAsItWas() {
        new SplashResponseListener(splash).onResponse(row("ad"));
        new SplashResponseListener(splash).onResponse("<html>busy</html>");
        new SplashResponseListener(splash).onResponse("[\"ad\"]");
        assertEquals("ad3", AdConfig.adviewColumn3);
        assertEquals("ad3", stored(3));
    }
}
