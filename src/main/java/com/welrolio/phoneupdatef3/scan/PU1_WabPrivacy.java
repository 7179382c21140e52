/*
 * Shows the page at AdConfig.privacyPolicyUrl in a WebView with JavaScript enabled. A loading
 * dialog that back cannot close appears for each navigation and closes when each page finishes.
 */
package com.welrolio.phoneupdatef3.scan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ads.AdConfig;

import com.welrolio.phoneupdatef3.R;

public class PU1_WabPrivacy extends Activity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.welrolio.phoneupdatef3.R.layout.uu3_webpolicy);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));

        // The true argument makes the dialog's progress indeterminate, and setCancelable(false)
        // stops back from closing it while a page loads.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "Loading", "Please wait...", true);
        progressDialog.setCancelable(false);

        webView = (WebView) findViewById(com.welrolio.phoneupdatef3.R.id.WebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                progressDialog.show();
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(AdConfig.privacyPolicyUrl);
    }
}
