/*
 * A RecyclerView adapter that shows InfoItem entries as name/value rows, binding each item's name
 * and its info text prefixed with ": ".
 */
package app.ui.apps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.InfoItem;

import com.welrolio.phoneupdatef3.R;

import java.util.ArrayList;

public class InfoListAdapter extends RecyclerView.Adapter<InfoListAdapter.InfoViewHolder> {

    public ArrayList<InfoItem> items;

    public InfoListAdapter(Context context, ArrayList<InfoItem> infoItems) {
        items = infoItems;
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated against the parent but not attached, so the row gets the RecyclerView's layout
        // params while RecyclerView adds the view itself.
        return new InfoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.uu3_info_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(InfoViewHolder infoViewHolder, int i) {
        infoViewHolder.nameView.setText(items.get(i).name);
        // For example, info "1080x2400" appears as ": 1080x2400" beside its name.
        String getInfo = ": " + items.get(i).info ;
        infoViewHolder.infoView.setText(getInfo);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class InfoViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView, infoView;

        public InfoViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.tvName);
            infoView = (TextView) itemView.findViewById(R.id.tvInfo);
        }
    }
}
