/*
 * Handles a tap on a PackageListAdapter row. It copies that row's label, package name, icon,
 * version and position into the adapter's static selected* fields, then starts PU1_DisplayList for
 * a result with request code 100. The fields are written before the start, so they hold this row's
 * values when the result returns. adapter.context must be a PU1_AppInstall activity, because it is
 * cast to one.
 */
package app.ui.apps;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.welrolio.phoneupdatef3.scan.PU1_AppInstall;
import com.welrolio.phoneupdatef3.scan.PU1_DisplayList;

public class DisplayListClickListener implements View.OnClickListener {
    public final PackageListAdapter adapter;
    public final String label;
    public final String packageName;
    public final Drawable icon;
    public final String version;
    public final int position;

    public DisplayListClickListener(PackageListAdapter adapter, String label, String packageName, Drawable icon, String version, int position) {
        this.adapter = adapter;
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
        this.version = version;
        this.position = position;
    }

    @Override
    public void onClick(View view) {


        PackageListAdapter.selectedLabel = label;
        PackageListAdapter.selectedPackage = packageName;
        PackageListAdapter.selectedIcon = icon;
        PackageListAdapter.selectedVersion = version;
        PackageListAdapter.selectedPosition = position;
        ((PU1_AppInstall) adapter.context).startActivityForResult(new Intent(adapter.context, PU1_DisplayList.class), 100);
    }
}
