import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.welrolio.phoneupdatef3.Appinstalled.PU1_AppDetails;
import com.welrolio.phoneupdatef3.Appinstalled.PU1_AppUpdater;
import com.welrolio.phoneupdatef3.scan.PU1_AppInstall;
import com.welrolio.phoneupdatef3.scan.PU1_AppScan;
import com.welrolio.phoneupdatef3.scan.PU1_DisplayList;
import com.welrolio.phoneupdatef3.system.AppSystem;
import com.welrolio.phoneupdatef3.system.PU1_ActSystemAppDetails;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The installed, system and scanned app lists, their details and the store's answers. */
public class AppListsTest extends PhoneTestBase {
    @Test
    public void installedAppsListsUserAppsAndOpensTheirDetails() throws Exception {
        hub();
        phone.tap("installapp");
        assertShows(PU1_AppUpdater.class, "Installed Apps", "Alpha Notes", "Bravo Maps", "Charlie Chat");
        assertNotShown("Echo Mail", "Delta Clock", "com.welrolio.phoneupdatef3");
        phone.tap("Alpha Notes");
        assertShows(PU1_AppDetails.class, "Alpha Notes", "com.example.alphanotes", "Current Version : 1.0");
    }

    @Test
    public void installedAppDetailsShowWhatTheStoreSays() throws Exception {
        hub();
        phone.tap("installapp");
        phone.tap("Alpha Notes");
        assertShows(PU1_AppDetails.class, "( New Version : 1.2 )", "Update Available");
        phone.tap("back");
        phone.tap("Bravo Maps");
        assertShows(PU1_AppDetails.class, "App is Up to date");
        phone.tap("back");
        phone.tap("Charlie Chat");
        assertShows(PU1_AppDetails.class, "App package not found on playstore", "App is Unpublished");
    }

    @Test
    public void installedAppDetailsLaunchAndUninstall() throws Exception {
        hub();
        phone.tap("installapp");
        phone.tap("Bravo Maps");
        phone.tap("Launch");
        assertEquals("com.example.bravomaps/.MainActivity", lastLeft().getComponent().flattenToShortString());
        phone.tap("Uninstall");
        assertEquals(Intent.ACTION_DELETE, lastLeft().getAction());
        assertEquals(Uri.parse("package:com.example.bravomaps"), lastLeft().getData());
    }

    @Test
    public void systemAppsListsUpdatedSystemAppsWithTheStoresAnswer() throws Exception {
        hub();
        phone.tap("systemapp");
        assertShows(AppSystem.class, "System Apps", "Echo Mail", "Foxtrot Web", "Golf Camera");
        assertNotShown("Delta Clock", "Alpha Notes");
        phone.tap("Echo Mail");
        assertShows(PU1_ActSystemAppDetails.class, "Current Version : 7.2", "( New Version : 7.4 )", "Update Available");
        phone.tap("back");
        phone.tap("Foxtrot Web");
        assertShows(PU1_ActSystemAppDetails.class, "App is Up to date");
        phone.tap("back");
        phone.tap("Golf Camera");
        assertShows(PU1_ActSystemAppDetails.class, "App is Unpublished");
    }

    @Test
    public void scanListsExactlyTheAppsWhoseStoreVersionDiffers() throws Exception {
        hub();
        phone.tap("scanapp");
        assertShows(PU1_AppInstall.class, "Updates", "Alpha Notes", "Echo Mail");
        assertEquals(new HashSet<>(Arrays.asList("com.example.alphanotes", "com.example.echomail")), new HashSet<>(PU1_AppScan.updatePackages));
        assertEquals(2, PU1_AppScan.updatePackages.size());
    }

    @Test
    public void scanListsNoneWhenEveryVersionMatches() throws Exception {
        for (PackageInfo app : RuntimeEnvironment.getApplication().getPackageManager().getInstalledPackages(0)) {
            if (app.versionName != null) {
                phone.storeVersions.put(app.packageName, app.versionName);
            }
        }
        hub();
        phone.tap("scanapp");
        assertShows(PU1_AppInstall.class, "Updates", "No updates found");
        assertTrue(PU1_AppScan.updatePackages.isEmpty());
    }

    @Test
    public void scanResultShowsItsLabelPackageAndStoreVersionAndLaunches() throws Exception {
        hub();
        phone.tap("scanapp");
        phone.tap("Alpha Notes");
        assertShows(PU1_DisplayList.class, "Alpha Notes", "com.example.alphanotes", "1.0", "New Version : 1.2");
        phone.tap("card_view_launch");
        assertEquals("com.example.alphanotes/.MainActivity", lastLeft().getComponent().flattenToShortString());
        phone.tap("card_view_Play");
        assertEquals(Uri.parse("market://details?id=com.example.alphanotes"), lastLeft().getData());
    }

    @Test
    public void scanResultUninstalledIsTakenOffTheUpdates() throws Exception {
        hub();
        phone.tap("scanapp");
        phone.tap(PU1_AppScan.updatePackages.get(0).equals("com.example.alphanotes") ? "Alpha Notes" : "Echo Mail");
        String chosen = PU1_AppScan.updatePackages.get(0);
        phone.tap("card_view_uninstall");
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, lastLeft().getAction());
        assertEquals(Uri.parse("package:" + chosen), lastLeft().getData());
        Activity details = phone.top();
        shadowOf(details).receiveResult(lastLeft(), Activity.RESULT_OK, null);
        phone.settle();
        assertShows(PU1_AppInstall.class, "Updates");
        assertEquals(1, PU1_AppScan.updatePackages.size());
        assertTrue(!PU1_AppScan.updatePackages.contains(chosen));
    }
}
