/*
 * Stand-in for the ad banner (ads are not rebuilt): the screens hand it their banner container,
 * which it leaves empty.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

public class AdBannerLoader {
    public final Activity activity;
    public final ViewGroup container;

    public AdBannerLoader(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void loadBanner() {
        container.removeAllViews();
    }
}
