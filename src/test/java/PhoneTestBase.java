/*
 * Base class for the Robolectric tests. Before each test it resets the hub's static choice and
 * installs seven apps through a new Phone, each with a package, label, installed version, store
 * version and kind. After each test it stops the store server. home() and hub() walk the launch
 * path, and the assert helpers match text that ends a line of phone.screen().
 */
import android.app.Activity;
import android.content.Intent;

import com.welrolio.phoneupdatef3.UU3_Main;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Runs the app on the phone stand-in with a few apps of each kind installed. */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneTestBase {
    public static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.welrolio.phoneupdatef3";
    /**
     * JUnit builds a new instance for each test, so each test gets its own Phone; static fields,
     * though, carry over between tests.
     */
    public Phone phone = new Phone();

    @Before
    public void installApps() {
        // a new process: the hub's choice is not made yet
        UU3_Main.systemRequested = UU3_Main.scanRequested = false;
        // The arguments are package, label, installed version, store version and kind (user,
        // system or updated-system).
        phone.install("com.example.alphanotes", "Alpha Notes", "1.0", "1.2", "user");
        phone.install("com.example.bravomaps", "Bravo Maps", "2.3.1", "2.3.1", "user");
        // An empty store version is shown by the details screens as an unpublished app.
        phone.install("com.example.charliechat", "Charlie Chat", "5.0", "", "user");
        phone.install("com.example.deltaclock", "Delta Clock", "3.1", "3.1", "system");
        phone.install("com.example.echomail", "Echo Mail", "7.2", "7.4", "updated-system");
        phone.install("com.example.foxtrotweb", "Foxtrot Web", "10.0", "10.0", "updated-system");
        phone.install("com.example.golfcamera", "Golf Camera", "1.5", "", "updated-system");
    }

    @After
    public void stopStore() {
        // The store is null when it was never started.
        if (phone.store != null) {
            phone.store.stop();
        }
    }

    /** Started, the first-run dialog approved: the home screen. */
    public Activity home() throws Exception {
        phone.start();
        phone.tap("Yes");
        return phone.top();
    }

    /** Home › start: the hub. */
    public Activity hub() throws Exception {
        home();
        phone.tap("start");
        assertShows(UU3_Main.class);
        return phone.top();
    }

    public void assertShows(Class<? extends Activity> screen, String... texts) {
        assertEquals(screen, phone.top().getClass());
        String shown = phone.screen();
        for (String text : texts) {
            // Appending "\n" means the text must end a line, so "Alpha" does not match "Alpha
            // Notes", though "1.0" does match "Current Version : 1.0".
            assertTrue(text + " in\n" + shown, shown.contains(text + "\n"));
        }
    }

    public void assertNotShown(String... texts) {
        for (String text : texts) {
            assertFalse(text, phone.screen().contains(text + "\n"));
        }
    }

    /** The last intent that left the app; a chooser's own intent. */
    public Intent lastLeft() {
        Intent intent = phone.left.get(phone.left.size() - 1);
        // A chooser wraps the real intent in EXTRA_INTENT, so tests see the share or view intent
        // itself.
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }
}
