/*
 * Tests the launch path: the splash timing, the first-run approval dialog stored in the default
 * shared preferences, and the home screen's drawer, exit dialog, share, rate, scan and privacy
 * buttons. Timed steps use the paused main looper, where idleFor moves the clock forward. Each
 * test checks the state just before and just after a delay ends.
 */
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.welrolio.phoneupdatef3.R;
import com.welrolio.phoneupdatef3.UU3_Main;
import com.welrolio.phoneupdatef3.UU3_Splash;
import com.welrolio.phoneupdatef3.UU3_Start;
import com.welrolio.phoneupdatef3.scan.PU1_AppInstall;
import com.welrolio.phoneupdatef3.scan.PU1_AppScan;
import com.welrolio.phoneupdatef3.scan.PU1_WabPrivacy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash, first-run dialog and the home screen's buttons and drawer. */
public class HomeTest extends PhoneTestBase {
    @Test
    public void startsFromTheLauncherAndShowsHomeAfterTheSplash() throws Exception {
        phone.start();
        assertShows(UU3_Start.class, "Start", "Scan");
        // The bottom of the stack must be the splash, which shows that the start screen was
        // reached from it.
        assertEquals(UU3_Splash.class, phone.stack.get(0).get().getClass());
    }

    @Test
    public void splashOpensHomeOnlyAfterThreeSecondsAndNotAfterBack() {
        ActivityController<UU3_Splash> splash = Robolectric.buildActivity(UU3_Splash.class).setup();
        // At 2.9 seconds nothing has started yet; after 200 ms more, past three seconds, UU3_Start
        // has.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(UU3_Start.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());

        splash = Robolectric.buildActivity(UU3_Splash.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Back after one second must cancel the pending start, so five more seconds still start
        // nothing.
        splash.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void firstRunYesIsStoredSoTheDialogIsNotShownAgain() throws Exception {
        phone.start();
        assertNotNull(phone.dialog());
        // Yes stores "approved" under str_approved, and a start screen opened later must read that
        // value and show no dialog.
        phone.tap("Yes");
        assertNull(phone.dialog());
        assertEquals("approved", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("str_approved", ""));
        phone.open(new Intent(RuntimeEnvironment.getApplication(), UU3_Start.class), -1);
        phone.settle();
        assertNull(phone.dialog());
    }

    @Test
    public void firstRunNoClosesTheApp() throws Exception {
        phone.start();
        phone.tap("No");
        assertTrue(phone.closed);
        // No sets the harness's closed flag and finishes the activity.
        assertTrue(phone.top().isFinishing());
    }

    @Test
    public void startOpensTheHub() throws Exception {
        // hub() itself asserts that the hub is on top.
        hub();
    }

    @Test
    public void drawerItemDoesItsButtonsJobAndClosesTheDrawer() throws Exception {
        DrawerLayout drawer = home().findViewById(R.id.drawerlayout);
        // The drawer toggle is found by its content description.
        phone.tap("Open navigation drawer");
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        phone.tap("Privacy Policy");
        assertShows(PU1_WabPrivacy.class);

        phone.tap("back");
        assertShows(UU3_Start.class);
        // Tapping a drawer item must also have closed the drawer.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        phone.tap("Open navigation drawer");
        // Clicks the Start item inside the navigation view, not the home screen's start button
        // with the same label.
        phone.find(phone.top().findViewById(R.id.navigationview), "Start").performClick();
        phone.settle();
        assertShows(UU3_Main.class);
    }

    @Test
    public void backAsksBeforeExitingAndOffersTheStorePage() throws Exception {
        home();
        phone.tap("back");
        // On the home screen, back shows a confirm dialog instead of leaving.
        assertShows(UU3_Start.class, "Confirm Exit..!!!", "Are you sure,You want to exit");
        phone.tap("Rate Us");
        assertEquals(Uri.parse(STORE_LINK), lastLeft().getData());
        phone.tap("back");
        phone.tap("No");
        // No dismisses the dialog and keeps the app open.
        assertNull(phone.dialog());
        phone.tap("back");
        phone.tap("Yes");
        assertTrue(phone.closed);
    }

    @Test
    public void shareSendsTheStoreLink() throws Exception {
        home();
        phone.tap("img_share");
        assertEquals(Intent.ACTION_SEND, lastLeft().getAction());
        // The chooser is unwrapped by lastLeft, and the text must end with the app's store link.
        assertTrue(lastLeft().getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_LINK));
    }

    @Test
    public void rateOpensTheStoreApp() throws Exception {
        home();
        phone.tap("img_rate");
        assertEquals(Uri.parse("market://details?id=com.welrolio.phoneupdatef3"), lastLeft().getData());
    }

    @Test
    public void scanPictureShowsTheSpinnerForTwoSecondsThenScans() throws Exception {
        View scan = home().findViewById(R.id.img);
        scan.performClick();
        // The second click must not start a second scan; the null check after the delay proves
        // that only one scan started.
        scan.performClick();
        // At 1.9 seconds the spinner is showing and no scan has started; at 2.1 seconds every
        // dialog is closed and the scan has been started for a result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(phone.dialog().isShowing());
        assertNull(shadowOf(phone.top()).peekNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
        assertEquals(PU1_AppScan.class.getName(), shadowOf(phone.top()).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertNull(shadowOf(phone.top()).getNextStartedActivityForResult());
    }

    @Test
    public void scanPictureWithNoHubChoiceEndsOnTheLaunchableUserApps() throws Exception {
        home();
        // PhoneTestBase cleared the hub flags, so the scan picture ends on the list of launchable
        // user apps.
        phone.tap("img");
        assertShows(PU1_AppInstall.class, "Installed Apps", "Alpha Notes", "Bravo Maps", "Charlie Chat");
        assertNotShown("Echo Mail", "Delta Clock");
    }

    @Test
    public void privacyOpensTheShippedPage() throws Exception {
        home();
        phone.tap("privacy");
        assertShows(PU1_WabPrivacy.class);
        String url = shadowOf((WebView) phone.top().findViewById(R.id.WebView)).getLastLoadedUrl();
        // This is the value of AdConfig.privacyPolicyUrl.
        assertEquals("file:///android_asset/privacy_policy.html", url);
        // Strips the asset prefix to open the same file from assets; the "\\A" delimiter reads the
        // whole stream as a single token.
        try (InputStream page = RuntimeEnvironment.getApplication().getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("installed apps"));
        }
    }
}
