/*
 * Handles a failed Volley request for the ad settings by logging the error and nothing more.
 * Nothing is written, so the stored adview row and AdConfig keep whatever they held before.
 */
package c.app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welrolio.phoneupdatef3.UU3_Splash;

/**
 * The ad settings request failed: AdConfig keeps the stored row.
 */
public class SplashErrorListener implements Response.ErrorListener {
    public final UU3_Splash splash;

    public SplashErrorListener(UU3_Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("SplashError", "ad settings request failed, the stored settings stay", error);
    }
}
