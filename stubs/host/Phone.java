/*
 * Stand-in for the phone: runs the app under Robolectric. It installs the apps of the -Dapps file,
 * starts the store stand-in with their store versions (store.url points at it), starts the
 * launcher activity, then taps each entry of -Dtaps (';' between them): a view id name, a text
 * that the screen shows, or "back". After each step it lets timers and background tasks run,
 * follows the screens that the app starts and prints the screen: "== Name" and its texts, one a
 * line; an intent that leaves the app prints as "-> action data".
 * Run: mvn -B -q test -Dtest=Phone -Dsurefire.failIfNoSpecifiedTests=false -Dapps=stubs/host/apps.txt -Dtaps="Yes;start"
 */
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Phone {
    /** finishAffinity closes the whole task, as on a phone (set in robolectric.properties). */
    @Implements(Activity.class)
    public static class AffinityShadow extends ShadowActivity {
        public boolean affinityFinished;

        @Implementation
        protected void finishAffinity() {
            affinityFinished = true;
            super.finishAffinity();
        }
    }

    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public final List<Integer> requestCodes = new ArrayList<>();
    /** The intents that left the app. */
    public final List<Intent> left = new ArrayList<>();
    public final Map<String, String> storeVersions = new HashMap<>();
    public final Map<View, String> loaded = new HashMap<>();
    public StoreServer store;
    public boolean closed;
    public boolean print;

    public Phone() {
        // background work runs on the main looper right after the step that started it
        ShadowPausedAsyncTask.overrideExecutor(task -> new Handler(Looper.getMainLooper()).post(task));
    }

    @Test
    public void run() throws Exception {
        String apps = System.getProperty("apps");
        if (apps == null) {
            return;
        }
        print = true;
        for (String line : Files.readAllLines(Paths.get(apps))) {
            String[] f = (line + "| ").split("\\|");
            if (f.length >= 5) {
                install(f[0].trim(), f[1].trim(), f[2].trim(), f[3].trim(), f[4].trim());
            }
        }
        start();
        for (String tap : System.getProperty("taps", "").split(";")) {
            if (!tap.trim().isEmpty() && !closed) {
                tap(tap.trim());
            }
        }
        store.stop();
    }

    /** Installs an app; kind is user, system or updated-system; an empty store version: not listed. */
    public void install(String pkg, String label, String version, String storeVersion, String kind) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = kind.equals("user") ? 0 : kind.equals("system")
                ? ApplicationInfo.FLAG_SYSTEM : ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        if (kind.equals("user")) {
            ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
        }
        if (!storeVersion.isEmpty()) {
            storeVersions.put(pkg, storeVersion);
        }
    }

    /** Starts the store stand-in and the launcher activity. */
    public Activity start() throws IOException {
        store = new StoreServer(storeVersions, 0);
        System.setProperty("store.url", store.url());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        launcher.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.getComponentName());
        open(launcher, -1);
        settle();
        return top();
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps a view id name, a shown text (its nearest clickable view), or "back". */
    public void tap(String what) {
        SecurityManager before = System.getSecurityManager();
        // On a phone, System.exit ends the process. Here this manager makes it throw a
        // SecurityException, which the catch below turns into a closed app while the JVM keeps
        // running. checkPermission is emptied so that restoring the earlier manager in the finally
        // block is not refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            if (what.equals("back")) {
                if (dialog() != null) {
                    dialog().onBackPressed();
                } else {
                    top().onBackPressed();
                }
            } else {
                View view = dialog() == null ? null : find(dialog().getWindow().getDecorView(), what);
                view = view != null ? view : find(top().getWindow().getDecorView(), what);
                if (view == null) {
                    throw new AssertionError("nothing to tap: " + what);
                }
                view.performClick();
            }
        } catch (SecurityException exit) {
            closed = true;
            if (print) {
                System.out.println("== app closed");
            }
        } finally {
            System.setSecurityManager(before);
        }
        settle();
    }

    public View find(View root, String what) {
        int id = root.getResources().getIdentifier(what, "id", RuntimeEnvironment.getApplication().getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        if (view != null && view.isShown()) {
            return view;
        }
        view = withText(root, what);
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            View clickable = clickable(v);
            if (clickable != null) {
                return clickable;
            }
        }
        return null;
    }

    public View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())
                || text.equalsIgnoreCase(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public View clickable(View view) {
        if (view.isClickable() && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets 3.5 s of timers and tasks run, following the screens that the app starts or closes. */
    public void settle() {
        // Unlike a phone, the clock moves only in these 35 steps of 100 ms, which is 3.5 s per
        // settle. A timer due later than that runs during the settle of a later tap.
        for (int step = 0; step < 35 && !closed; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
            if (!closed) {
                loadPages(top().getWindow().getDecorView());
                drawFrame(top().getWindow().getDecorView());
            }
        }
        if (print && !closed) {
            System.out.println(screen());
        }
    }

    /** A page that a WebView was asked for has loaded: its client hears so. */
    public void loadPages(View view) {
        // Robolectric's WebView fetches nothing, so onPageFinished is called here for each view
        // whose last loaded URL differs from the one it last reported in loaded. Later steps
        // therefore do not report the same page again.
        if (view instanceof WebView && !String.valueOf(shadowOf((WebView) view).getLastLoadedUrl()).equals(loaded.get(view))) {
            loaded.put(view, String.valueOf(shadowOf((WebView) view).getLastLoadedUrl()));
            shadowOf((WebView) view).getWebViewClient().onPageFinished((WebView) view, loaded.get(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            loadPages(((ViewGroup) view).getChildAt(i));
        }
    }

    /** A frame is drawn: views that slide (the drawer) move on. */
    public void drawFrame(View view) {
        view.computeScroll();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            drawFrame(((ViewGroup) view).getChildAt(i));
        }
    }

    public void follow() {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            Intent intent = next.intent;
            ComponentName target = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
            if (target != null && target.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                intent.setComponent(target);
                stack.get(stack.size() - 1).pause();
                open(intent, next.requestCode);
            } else {
                left.add(intent);
                if (print) {
                    System.out.println(leaving(intent));
                }
            }
        }
        while (!closed && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            int requestCode = requestCodes.remove(requestCodes.size() - 1);
            done.pause().stop().destroy();
            closed = stack.isEmpty() || ((AffinityShadow) shadowOf(done.get())).affinityFinished;
            if (closed) {
                if (print) {
                    System.out.println("== app closed");
                }
                return;
            }
            // The launcher is opened with -1, and that value marks a screen that was not started
            // for a result. Only screens with a request code of 0 or more hand their result code
            // and data to the screen beneath them.
            if (requestCode >= 0) {
                shadowOf(top()).receiveResult(done.get().getIntent(),
                        shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
            }
            stack.get(stack.size() - 1).restart().resume();
        }
    }

    public void open(Intent intent, int requestCode) {
        stack.add(Robolectric.buildActivity(activityClass(intent), intent).setup());
        requestCodes.add(requestCode);
    }

    @SuppressWarnings("unchecked")
    public Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static String leaving(Intent intent) {
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        Object data = intent.getData() != null ? intent.getData() : intent.getStringExtra(Intent.EXTRA_TEXT);
        if (data == null && intent.getComponent() != null) {
            data = intent.getComponent().flattenToShortString();
        }
        return "-> " + intent.getAction() + " " + data;
    }

    /** The showing screen: "== Name" (then "== dialog" if one shows) and the texts, one a line. */
    public String screen() {
        StringBuilder out = new StringBuilder("== ").append(top().getClass().getSimpleName()).append('\n');
        texts(top().getWindow().getDecorView(), out);
        if (dialog() != null) {
            texts(dialog().getWindow().getDecorView(), out.append("== dialog\n"));
        }
        return out.toString();
    }

    public void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
