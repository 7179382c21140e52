/*
 * Stand-in for the spinner dialog library that the app uses (no registry here serves it): a Dialog
 * showing a spinner with a label and a details label. Only the members that the app calls.
 */
package progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressDialog extends Dialog {
    public enum Style { SPIN_INDETERMINATE }

    /** Kept for the callers; the platform spinner has its own speed. */
    public int animateSpeed = 1;
    public int maxProgress = 100;
    public final TextView label;
    public final TextView detailsLabel;

    public ProgressDialog(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 48);
        box.setBackgroundColor(Color.WHITE);
        box.addView(new ProgressBar(context));
        label = new TextView(context);
        detailsLabel = new TextView(context);
        box.addView(label);
        box.addView(detailsLabel);
        label.setVisibility(View.GONE);
        detailsLabel.setVisibility(View.GONE);
        setContentView(box);
    }

    public void setStyle(Style style) {
        // a spinner is the only style
    }

    public void setLabel(String text) {
        label.setText(text);
        label.setVisibility(View.VISIBLE);
    }

    public void setDetailsLabel(String text) {
        detailsLabel.setText(text);
        detailsLabel.setVisibility(View.VISIBLE);
    }

    public void setCancellable(boolean cancellable) {
        setCancelable(cancellable);
    }

    public void setDimAmount(float amount) {
        getWindow().setDimAmount(amount);
    }
}
