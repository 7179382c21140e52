/*
 * Opens the hub, taps each of its buttons and checks either the screen shown or the last intent
 * that left the app.
 */
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.welrolio.phoneupdatef3.UU3_Infomtion;
import com.welrolio.phoneupdatef3.UU3_UpdateVersion;
import com.welrolio.phoneupdatef3.UU3_VersionDetails;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The hub's own screens and the intents it sends. */
public class HubTest extends PhoneTestBase {
    @Test
    public void deviceInfoListsTheBuildFieldsByName() throws Exception {
        hub();
        phone.tap("info");
        // Each Build field name is listed with its value after ": ", and the values are matched
        // against the Build constants of the running environment.
        assertShows(UU3_Infomtion.class, "MODEL", ": " + Build.MODEL, "MANUFACTURER", ": " + Build.MANUFACTURER, "RELEASE");
    }

    @Test
    public void androidVersionShowsItsCodeNameDateAndDescription() throws Exception {
        hub();
        phone.tap("allversion");
        assertShows(UU3_VersionDetails.class, "Android 1.5", "Android 10.0");
        phone.tap("Android 4.2");
        assertShows(UU3_UpdateVersion.class, "Jelly Bean", "13 January 2012", "Android 4.2");
        // A plain substring check, since the description runs on past this phrase and assertShows
        // only matches text that ends a line.
        assertTrue(phone.screen().contains("Android 4.2 Jelly Bean is the slickest"));
        phone.tap("back");
        phone.tap("Android 10.0");
        assertShows(UU3_UpdateVersion.class, "Android Q", "3 September 2019");
    }

    @Test
    public void osUpdateOpensTheDeviceInfoSettings() throws Exception {
        hub();
        phone.tap("osupdate");
        // Leaves the app for the system's device info settings.
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, lastLeft().getAction());
    }

    @Test
    public void shareSendsTheStoreLink() throws Exception {
        hub();
        phone.tap("share");
        assertEquals(Intent.ACTION_SEND, lastLeft().getAction());
        // The link must stand on its own final line, after a newline.
        assertTrue(lastLeft().getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + STORE_LINK));
    }
}
