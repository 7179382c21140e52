/*
 * Plays the click_zoom animation on the tapped view and then opens UU3_Main through the start
 * screen's intentLauncher. The animation is started but not awaited, so the hub opens at once.
 */
package c.app.ui;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.welrolio.phoneupdatef3.R;
import com.welrolio.phoneupdatef3.UU3_Main;
import com.welrolio.phoneupdatef3.UU3_Start;

/**
 * The home screen's start button: opens the hub.
 */
public class StartClickListener implements View.OnClickListener {
    public final UU3_Start activity;

    public StartClickListener(UU3_Start activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.click_zoom));
        activity.intentLauncher.launch(new Intent(activity, UU3_Main.class));
    }
}
