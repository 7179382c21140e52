/*
 * Binds a list of package names into cards showing each package's label, name and icon, looked up
 * through the context's PackageManager at bind time. A package that cannot be found still gets a
 * card: its label and version become empty strings and its icon falls back to ic_wait. Each card
 * gets a DisplayListClickListener that records the tapped row in the static selected* fields.
 */
package app.ui.apps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welrolio.phoneupdatef3.R;

import java.util.List;

public class PackageListAdapter extends RecyclerView.Adapter<PackageListAdapter.PackageViewHolder> {
    /**
     * Static, so constructing another adapter replaces the list seen by every instance, including
     * their getItemCount.
     */
    public static List<String> packageNames;
    public Context context;
    /**
     * The selected* fields are written by DisplayListClickListener and hold the last tapped row
     * until another tap overwrites them.
     */
    public static String selectedPackage;
    public static String selectedLabel;
    public static String selectedVersion;
    public static Drawable selectedIcon;
    public static int selectedPosition;

    public PackageListAdapter(Context context1, List<String> packageNames2) {
        this.context = context1;
        packageNames = packageNames2;
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PackageViewHolder(LayoutInflater.from(this.context).inflate(R.layout.uu3_list_item_app, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(PackageViewHolder packageViewHolder, final int position) {
        String str2;
        final String packageName = packageNames.get(position);
        String label2;
        // If the label lookup throws NameNotFoundException, for example for a package removed
        // after the list was built, the label is left empty instead of failing the bind.
        try {
            PackageManager packageManager = this.context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                label2 = packageManager.getApplicationLabel(applicationInfo).toString();
            } else {
                label2 = "";
            }
        } catch (PackageManager.NameNotFoundException unused) {
            unused.printStackTrace();
            label2 = "";
        }
        // The version is looked up separately. It is not shown on the card, only passed on to the
        // click listener.
        try {
            PackageManager packageManager2 = this.context.getPackageManager();
            ApplicationInfo applicationInfo2 = packageManager2.getApplicationInfo(packageName, 0);
            if (applicationInfo2 != null) {
                str2 = packageManager2.getPackageInfo(packageName, 0).versionName;
            } else {
                str2 = "";
            }
        } catch (PackageManager.NameNotFoundException exc) {
            str2 = "";
            exc.printStackTrace();
        }
        Drawable icon;
        // If the icon lookup fails, ic_wait is set so a recycled row does not keep the previous
        // package's icon.
        try {
            icon = this.context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException unused2) {
            unused2.printStackTrace();
            icon = this.context.getDrawable(R.drawable.ic_wait);
        }
        packageViewHolder.nameView.setText(label2);
        packageViewHolder.packageView.setText(packageName);
        packageViewHolder.iconView.setImageDrawable(icon);
        // A new listener is attached per bind so the card reports its current row's values,
        // including the position.
        packageViewHolder.cardView.setOnClickListener(new DisplayListClickListener(this, label2, packageName, icon, str2, position));
    }

    @Override
    public int getItemCount() {
        return packageNames.size();
    }

    public static class PackageViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView packageView;
        public CardView cardView;
        public ImageView iconView;

        public PackageViewHolder(View itemView) {
            super(itemView);

            cardView = (CardView) itemView.findViewById(R.id.card_view1);
            iconView = (ImageView) itemView.findViewById(R.id.ivLogo);

            nameView = (TextView) itemView.findViewById(R.id.tvName);
            packageView = (TextView) itemView.findViewById(R.id.tvPackage);
        }
    }
}
