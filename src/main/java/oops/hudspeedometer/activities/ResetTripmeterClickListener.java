/*
 * Opens a yes/no dialog when the reset tripmeter icon is clicked, and gives it a fresh listener of
 * each kind on every click. Each listener is handed this object as its owner and reaches the
 * activity through it.
 */
package oops.hudspeedometer.activities;

import android.app.AlertDialog;
import android.view.View;

public final class ResetTripmeterClickListener implements View.OnClickListener {

    /**
     * Public so the positive listener can reach the activity's preferences, its distance unit and
     * its tripmeter view.
     */
    public final StatisticsActivity activity;

    public ResetTripmeterClickListener(final StatisticsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Display a dialog window.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Do you want to reset the value?").setCancelable(true)
                .setPositiveButton("Yes", new ResetTripmeterPositiveListener(this))
                .setNegativeButton("no", new ResetTripmeterNegativeListener(this))
                .setOnKeyListener(new ResetTripmeterKeyListener(this))
                .setOnCancelListener(new ResetTripmeterCancelListener(this));
        builder.create().show();
    }
}
