/*
 * Handles taps on an AppInfoAdapter card. It shows a spinning "Please wait" dialog, then posts a
 * DelayedLaunchTask to the main looper to run 1500 ms later, which opens the details screen for
 * this listener's PackageInfo.
 */
package app.ui.apps;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import progress.ProgressDialog;

public class InstallClickListener implements View.OnClickListener {
    public final AppInfoAdapter adapter;
    public final PackageInfo info;
    public final String label;

    public InstallClickListener(AppInfoAdapter adapter, PackageInfo info, String label) {
        this.adapter = adapter;
        this.info = info;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        // Built on the adapter's activity. This same instance is handed to the task below, which
        // dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(adapter.activity);
        progressDialog.setStyle(ProgressDialog.Style.SPIN_INDETERMINATE);
        progressDialog.setLabel("Please wait");
        progressDialog.maxProgress = 100;
        progressDialog.show();

        // Keep the wait dialog up briefly before opening the details screen
        new android.os.Handler(Looper.getMainLooper()).postDelayed(new DelayedLaunchTask(this, progressDialog), 1500);
    }
}
