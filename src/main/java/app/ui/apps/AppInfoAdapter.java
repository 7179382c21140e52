/*
 * Binds the same card rows as the backup list: one card per AppItem with icon, label, package name
 * and installed version from the PackageManager, recycled through an AppInfoViewHolder kept in the
 * view's tag. Taps are handled differently. Each card gets an InstallClickListener holding this
 * adapter, the row's PackageInfo and its label. That listener shows a wait dialog and posts a
 * DelayedLaunchTask, which opens PU1_AppDetails.
 */
package app.ui.apps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.model.AppItem;
import app.util.ActivityLauncher;

import com.welrolio.phoneupdatef3.R;

import java.util.ArrayList;
import java.util.List;

public class AppInfoAdapter extends BaseAdapter {

	/**
	 * Overwritten by each getView call, so it reflects the last row bound rather than a tapped
	 * one.
	 */
	public AppItem selected;
	public Activity activity;
	public List<AppItem> items;
	public PackageManager packageManager;
	public ActivityLauncher launcher;

	public AppInfoAdapter(Activity activity, ArrayList<AppItem> items, PackageManager packageManager,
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
		AppInfoViewHolder holder; 
		LayoutInflater inflater = activity.getLayoutInflater();
		
		// With no recycled row, inflate the layout and cache its child views in a new holder.
		// Otherwise reuse the holder stored in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.uu3_backup, null);  
			
			holder = new AppInfoAdapter.AppInfoViewHolder();
			
			holder.nameView = (TextView) convertView.findViewById(R.id.app_name);
			holder.installView = (TextView) convertView.findViewById(R.id.app_install);
			holder.serverView = (TextView) convertView.findViewById(R.id.app_server);
			holder.packageView = convertView.findViewById(R.id.tvPackage);
			holder.serverView.setVisibility(View.GONE);
			holder.iconView = (ImageView) convertView.findViewById(R.id.app_icon);
			holder.checkView = (CardView) convertView.findViewById(R.id.check_view);
			ImageView downloadView = (ImageView) convertView.findViewById(R.id.download);

			convertView.setTag(holder);
		} else {
			holder = (AppInfoViewHolder) convertView.getTag();
		}
		
		selected = items.get(position); 
		final PackageInfo info = selected.packageInfo; 

		final Drawable appIcon = packageManager.getApplicationIcon(info.applicationInfo);
		final String appName = packageManager.getApplicationLabel(info.applicationInfo).toString();
		final String packageName = info.applicationInfo.packageName;
		// For example, versionName 3.0 is shown as "Installed Version :" above "3.0".
		final String installed = "Installed Version :\n" + info.versionName;
		final String server = "Latest Version :\nNot yet checked";

		holder.iconView.setImageDrawable(appIcon);
		holder.nameView.setText(appName);
		holder.installView.setText(installed);
		holder.serverView.setText(server);
		holder.packageView.setText(packageName);

		holder.checkView.setTag(info.applicationInfo.packageName);
		holder.checkView.setTag(R.id.check_view, "check");

		// Replaced on every bind so a recycled card opens the package it now shows. When tapped,
		// the launch reads activity and launcher from this adapter's fields, so both must still be
		// set then.
		holder.checkView.setOnClickListener(new InstallClickListener(this, info, appName));

		return convertView; 
	}

	public class AppInfoViewHolder {
		public TextView nameView, installView, packageView, serverView;
		public ImageView iconView;
		public CardView checkView;
	}
}
