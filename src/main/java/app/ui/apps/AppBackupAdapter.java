/*
 * Feeds a BaseAdapter-backed list with one card per AppItem, showing the package's icon, label,
 * package name and installed version, all read through the given PackageManager. getView reuses
 * recycled rows through a BackupViewHolder kept in the row's tag, then binds the item at the
 * requested position. Tapping a card shows a spinning wait dialog. After 1.5 seconds the row's
 * PackageInfo is stored in the static SelectedApp.packageInfo, the dialog is closed, and
 * PU1_ActSystemAppDetails is started through the ActivityLauncher with a slide transition.
 */
package app.ui.apps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.model.AppItem;
import app.model.SelectedApp;
import app.util.ActivityLauncher;

import progress.ProgressDialog;

import com.welrolio.phoneupdatef3.R;
import com.welrolio.phoneupdatef3.system.PU1_ActSystemAppDetails;

import java.util.ArrayList;
import java.util.List;

public class AppBackupAdapter extends BaseAdapter {
    public Activity activity;
    public List<AppItem> items;
    public PackageManager packageManager;
    public ActivityLauncher launcher;
    /**
     * Overwritten by every getView call, so it holds the last row bound, not the one tapped. The
     * click handler uses its own captured PackageInfo instead.
     */
    public AppItem selected;

    public AppBackupAdapter(Activity activity, ArrayList<AppItem> items, PackageManager packageManager,
                            ActivityLauncher launcher) {
        this.activity = activity;
        this.items = items;
        this.packageManager = packageManager;
        this.launcher = launcher;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BackupViewHolder holder;
        LayoutInflater inflater = activity.getLayoutInflater();

        // A null convertView means no recycled row is available. The layout is inflated and its
        // child views are looked up once and cached in a holder stored as the view's tag. Recycled
        // rows skip this and read the holder back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.uu3_backup, null);

            holder = new BackupViewHolder();

            holder.nameView = (TextView) convertView.findViewById(R.id.app_name);
            holder.installView = (TextView) convertView.findViewById(R.id.app_install);
            holder.serverView = (TextView) convertView.findViewById(R.id.app_server);
            holder.packageView = convertView.findViewById(R.id.tvPackage);
            // The latest-version line is hidden on each newly inflated row, although its text is
            // still set on every bind below.
            holder.serverView.setVisibility(View.GONE);
            holder.iconView = (ImageView) convertView.findViewById(R.id.app_icon);
            holder.checkView = (CardView) convertView.findViewById(R.id.check_view);
            ImageView downloadView = (ImageView) convertView.findViewById(R.id.download);

            convertView.setTag(holder);
        } else {
            holder = (BackupViewHolder) convertView.getTag();
        }

        // Every bind rewrites all fields from the current item, so a recycled row shows nothing
        // left over from its previous position.
        selected = items.get(position);
        final PackageInfo info = selected.packageInfo;

        final Drawable appIcon = packageManager.getApplicationIcon(info.applicationInfo);
        final String appName = packageManager.getApplicationLabel(info.applicationInfo).toString();
        final String packageName = info.applicationInfo.packageName;
        // Two-line text: for example, versionName 2.4.1 shows "Installed Version :" above "2.4.1".
        final String installed = "Installed Version :\n" + info.versionName;
        final String server = "Latest Version :\nNot yet checked";

        holder.iconView.setImageDrawable(appIcon);
        holder.nameView.setText(appName);
        holder.installView.setText(installed);
        holder.serverView.setText(server);
        holder.packageView.setText(packageName);

        // Two independent tags: the plain tag holds the package name, and the keyed tag under
        // R.id.check_view holds "check". Setting one does not replace the other.
        holder.checkView.setTag(info.applicationInfo.packageName);
        holder.checkView.setTag(R.id.check_view, "check");

        // A new listener is attached on each bind so a recycled card opens the package of its
        // current row. It captures this call's final info.
        holder.checkView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ProgressDialog progressDialog = new ProgressDialog(activity);
                        progressDialog.setStyle(ProgressDialog.Style.SPIN_INDETERMINATE);
                        progressDialog.setLabel("Please wait");
                        progressDialog.maxProgress = 100;
                        progressDialog.show();

                        // Keep the wait dialog up briefly before opening the details screen
                        new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // The Handler is bound to the main looper, so this runs on
                                        // the UI thread, where dismissing the dialog and starting
                                        // an activity are allowed.
                                        SelectedApp.packageInfo = info;
                                        progressDialog.dismiss();
                                        Intent intent = new Intent(activity, PU1_ActSystemAppDetails.class);
                                        launcher.launch(intent);
                                        // Applies to the launch just requested: the new screen
                                        // slides in from the left while this one slides out to the
                                        // right.
                                        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                    }
                                }, 1500);
                    }
                });

        return convertView;
    }

    /**
     * Caches a row's child views so rebinding a recycled row needs no findViewById calls.
     */
    public class BackupViewHolder {
        public TextView nameView, installView, packageView, serverView;
        public ImageView iconView;
        public CardView checkView;
    }
}
