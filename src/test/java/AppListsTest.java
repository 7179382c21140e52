/*
 * Drives the installed-apps, system-apps and scan screens through the phone harness from
 * PhoneTestBase, using the apps and store versions that class installs. Each test walks the
 * screens by tapping labels, then checks the text shown, the last intent that left the app, or the
 * static PU1_AppScan.updatePackages list. The store's answers come from phone.storeVersions and
 * phone.store, which some tests change or stop to force a particular outcome.
 */
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.SpannableString;

import com.welrolio.phoneupdatef3.Appinstalled.PU1_AppDetails;
import com.welrolio.phoneupdatef3.Appinstalled.PU1_AppUpdater;
import com.welrolio.phoneupdatef3.scan.PU1_AppInstall;
import com.welrolio.phoneupdatef3.scan.PU1_AppScan;
import com.welrolio.phoneupdatef3.scan.PU1_DisplayList;
import com.welrolio.phoneupdatef3.system.AppSystem;
import com.welrolio.phoneupdatef3.system.PU1_ActSystemAppDetails;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The installed, system and scanned app lists, their details and the store's answers. */
public class AppListsTest extends PhoneTestBase {
    @Test
    public void installedAppsListsUserAppsAndOpensTheirDetails() throws Exception {
        hub();
        phone.tap("installapp");
        // Only the "user" installs appear here.
        assertShows(PU1_AppUpdater.class, "Installed Apps", "Alpha Notes", "com.example.alphanotes", "Bravo Maps", "Charlie Chat");
        // The plain system app Delta Clock, the updated-system app Echo Mail and this app's own
        // package must all be absent.
        assertNotShown("Echo Mail", "Delta Clock", "com.welrolio.phoneupdatef3");
        phone.tap("Alpha Notes");
        // The current version is the installed version "1.0" that PhoneTestBase gave Alpha Notes.
        assertShows(PU1_AppDetails.class, "Alpha Notes", "com.example.alphanotes", "Current Version : 1.0");
    }

    @Test
    public void installedAppDetailsShowWhatTheStoreSays() throws Exception {
        hub();
        phone.tap("installapp");
        phone.tap("Alpha Notes");
        // Alpha Notes is installed at 1.0 while the store has 1.2, so an update is offered.
        assertShows(PU1_AppDetails.class, "( New Version : 1.2 )", "Update Available");
        phone.tap("back");
        phone.tap("Bravo Maps");
        // Bravo Maps is at 2.3.1 both installed and in the store.
        assertShows(PU1_AppDetails.class, "App is Up to date");
        phone.tap("back");
        // The store now answers 2.3.0, which is older than the installed 2.3.1; the screen shows
        // that version but offers Check Update rather than Update Available.
        phone.storeVersions.put("com.example.bravomaps", "2.3.0");
        phone.tap("Bravo Maps");
        assertShows(PU1_AppDetails.class, "( New Version : 2.3.0 )", "Check Update");
        phone.tap("back");
        phone.tap("Charlie Chat");
        // Charlie Chat's store version is empty, and the screen reports the app as unpublished.
        assertShows(PU1_AppDetails.class, "App package not found on playstore", "App is Unpublished");
    }

    @Test
    public void installedAppDetailsLaunchAndUninstall() throws Exception {
        hub();
        phone.tap("installapp");
        phone.tap("Bravo Maps");
        phone.tap("Launch");
        // Launch must start the package's launcher activity, which flattens to
        // package/.MainActivity.
        assertEquals("com.example.bravomaps/.MainActivity", lastLeft().getComponent().flattenToShortString());
        phone.tap("Uninstall");
        assertEquals(Intent.ACTION_DELETE, lastLeft().getAction());
        // Uninstall is sent as ACTION_DELETE with a package: URI.
        assertEquals(Uri.parse("package:com.example.bravomaps"), lastLeft().getData());
    }

    @Test
    public void systemAppsListsUpdatedSystemAppsWithTheStoresAnswer() throws Exception {
        hub();
        phone.tap("systemapp");
        // Only the updated-system installs are listed: Echo Mail, Foxtrot Web and Golf Camera.
        assertShows(AppSystem.class, "System Apps", "Echo Mail", "com.example.echomail", "Foxtrot Web", "Golf Camera");
        assertNotShown("Delta Clock", "Alpha Notes");
        phone.tap("Echo Mail");
        // Installed 7.2 against store 7.4 means an update is offered.
        assertShows(PU1_ActSystemAppDetails.class, "Current Version : 7.2", "( New Version : 7.4 )", "Update Available");
        phone.tap("check_view1");
        assertEquals(Uri.parse("market://details?id=com.example.echomail"), lastLeft().getData());
        phone.tap("back");
        phone.tap("Foxtrot Web");
        assertShows(PU1_ActSystemAppDetails.class, "App is Up to date");
        phone.tap("back");
        phone.tap("Golf Camera");
        assertShows(PU1_ActSystemAppDetails.class, "App is Unpublished");
        phone.tap("back");
        // 9.8 is older than the installed 10.0, so the result matches the 2.3.0 case above.
        phone.storeVersions.put("com.example.foxtrotweb", "9.8");
        phone.tap("Foxtrot Web");
        assertShows(PU1_ActSystemAppDetails.class, "( New Version : 9.8 )", "Check Update");
    }

    @Test
    public void detailsWithNoStoreVersionSendTheUserToTheStore() throws Exception {
        hub();
        // With the store server stopped no version can be fetched, and the screen falls back to
        // Check Update.
        phone.store.stop();
        phone.tap("systemapp");
        phone.tap("Echo Mail");
        assertShows(PU1_ActSystemAppDetails.class, "Latest version could not be checked", "Check Update");
        phone.tap("back");

        // a store page that shows no version
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path returns the same page with no version text on it, so the lookup gets an
        // answer but finds no version in it.
        page.createContext("/", exchange -> {
            byte[] body = "<html><body><div>About this app</div><div>Reviews</div></body></html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        // Port 0 earlier let the system choose a free port; the store.url property is set to that
        // port here.
        System.setProperty("store.url", "http://127.0.0.1:" + page.getAddress().getPort());
        phone.tap("Foxtrot Web");
        // stop(0) closes the server without waiting, once the tap has returned.
        page.stop(0);
        assertShows(PU1_ActSystemAppDetails.class, "Latest version could not be checked", "Check Update");
        phone.tap("back");
        // The first back leaves the details screen and the second leaves the system list for the
        // hub.
        phone.tap("back");
        phone.tap("installapp");
        phone.tap("Alpha Notes");
        // The store.url property still points at the versionless page, so the installed-app
        // details fall back to Check Update in the same way.
        assertShows(PU1_AppDetails.class, "Latest version could not be checked", "Check Update");
    }

    @Test
    public void scanListsExactlyTheAppsWhoseStoreVersionIsNewer() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo styled = packageManager.getPackageInfo("com.example.alphanotes", 0);
        // Alpha Notes's label is reinstalled as a SpannableString, so the scan must still find the
        // app when its label is a CharSequence that is not a String.
        styled.applicationInfo.nonLocalizedLabel = new SpannableString("Alpha Notes");
        shadowOf(packageManager).installPackage(styled);
        hub();
        phone.tap("scanapp");
        assertShows(PU1_AppInstall.class, "Updates", "Alpha Notes", "Echo Mail");
        // Exactly the two apps whose store version is newer: Alpha Notes (1.0 to 1.2) and Echo
        // Mail (7.2 to 7.4). The others are either equal or have an empty store version.
        assertEquals(new HashSet<>(Arrays.asList("com.example.alphanotes", "com.example.echomail")), new HashSet<>(PU1_AppScan.updatePackages));
        // The size check catches duplicates, which the set comparison would hide.
        assertEquals(2, PU1_AppScan.updatePackages.size());
    }

    @Test
    public void scanListsNoneWhenNoStoreVersionIsNewer() throws Exception {
        // Each installed app gets its own version as its store version, so at first nothing is
        // newer; the overrides below then try cases that must still not count as updates.
        for (PackageInfo app : RuntimeEnvironment.getApplication().getPackageManager().getInstalledPackages(0)) {
            if (app.versionName != null) {
                phone.storeVersions.put(app.packageName, app.versionName);
            }
        }
        // The cases are an older version, text that is not a number, and "10" against the
        // installed "10.0", which must compare as equal.
        phone.storeVersions.put("com.example.alphanotes", "0.9.5");
        phone.storeVersions.put("com.example.echomail", "Varies with device");
        phone.storeVersions.put("com.example.foxtrotweb", "10");
        hub();
        phone.tap("scanapp");
        assertShows(PU1_AppInstall.class, "Updates", "No updates found");
        assertTrue(PU1_AppScan.updatePackages.isEmpty());
    }

    @Test
    public void scanResultShowsItsLabelPackageAndStoreVersionAndLaunches() throws Exception {
        hub();
        phone.tap("scanapp");
        // the check runs at once, as a worker thread may
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        phone.tap("Alpha Notes");
        // Shows the label, the package, the installed 1.0 and the store's 1.2.
        assertShows(PU1_DisplayList.class, "Alpha Notes", "com.example.alphanotes", "1.0", "New Version : 1.2");
        phone.tap("card_view_launch");
        assertEquals("com.example.alphanotes/.MainActivity", lastLeft().getComponent().flattenToShortString());
        phone.tap("card_view_Play");
        assertEquals(Uri.parse("market://details?id=com.example.alphanotes"), lastLeft().getData());
    }

    @Test
    public void scanResultClosedDuringItsCheckLeavesNoDialog() throws Exception {
        hub();
        phone.tap("scanapp");
        // A no-op executor never runs the check, so its progress dialog stays up.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        phone.tap("Alpha Notes");
        Dialog checking = ShadowDialog.getLatestDialog();
        assertTrue(checking.isShowing());
        // Destroying the top activity while the check is still pending must dismiss that dialog.
        phone.stack.get(phone.stack.size() - 1).pause().stop().destroy();
        assertFalse(checking.isShowing());
    }

    @Test
    public void scanResultUninstalledIsTakenOffTheUpdates() throws Exception {
        hub();
        phone.tap("scanapp");
        // Taps whichever app is first in updatePackages, because the test does not fix the list's
        // order.
        phone.tap(PU1_AppScan.updatePackages.get(0).equals("com.example.alphanotes") ? "Alpha Notes" : "Echo Mail");
        String chosen = PU1_AppScan.updatePackages.get(0);
        phone.tap("card_view_uninstall");
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, lastLeft().getAction());
        assertEquals(Uri.parse("package:" + chosen), lastLeft().getData());
        Activity details = phone.top();
        // Reports RESULT_OK for the uninstall intent, as if the uninstall had finished; the app
        // must then return to the updates list without that package.
        shadowOf(details).receiveResult(lastLeft(), Activity.RESULT_OK, null);
        phone.settle();
        assertShows(PU1_AppInstall.class, "Updates");
        // Only the other of the two updates is left.
        assertEquals(1, PU1_AppScan.updatePackages.size());
        assertTrue(!PU1_AppScan.updatePackages.contains(chosen));
    }
}
