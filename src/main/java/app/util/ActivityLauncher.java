/*
 * Keeps the activity it was built with and starts every intent from that activity, so code that
 * holds no activity of its own can still open screens.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens from the activity it was made for.
 */
public class ActivityLauncher {
    public final Activity activity;

    public ActivityLauncher(Activity activity) {
        this.activity = activity;
    }

    public void launch(Intent intent) {
        activity.startActivity(intent);
    }
}
