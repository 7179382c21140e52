/*
 * Posted by InstallClickListener. When it runs, it closes the wait dialog, stores the listener's
 * PackageInfo in the static SelectedApp.packageInfo, and starts PU1_AppDetails through the
 * adapter's launcher.
 */
package app.ui.apps;

import android.content.Intent;

import app.model.SelectedApp;

import progress.ProgressDialog;

import com.welrolio.phoneupdatef3.Appinstalled.PU1_AppDetails;

public class DelayedLaunchTask implements Runnable {
    public final InstallClickListener listener;
    public final ProgressDialog progressDialog;

    public DelayedLaunchTask(InstallClickListener listener, ProgressDialog progressDialog) {
        this.listener = listener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        progressDialog.dismiss();
        SelectedApp.packageInfo = listener.info;
        Intent intent = new Intent(listener.adapter.activity, PU1_AppDetails.class);
        listener.adapter.launcher.launch(intent);
        // Overrides the animation of the launch just requested with a left-to-right slide.
        listener.adapter.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
