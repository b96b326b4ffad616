/*
 * Opens a yes/no dialog when the reset maximum speed icon is clicked, and gives it a fresh
 * listener of each kind on every click. Each listener is handed this object as its owner and
 * reaches the activity through it.
 */
package oops.hudspeedometer.activities;

import android.app.AlertDialog;
import android.view.View;

public final class ResetMaxSpeedClickListener implements View.OnClickListener {

    /**
     * Public so the positive listener can reach the activity's preferences, its speed unit and its
     * maximum speed view.
     */
    public final StatisticsActivity activity;

    public ResetMaxSpeedClickListener(final StatisticsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Display a dialog window.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Do you want to reset the value?").setCancelable(true)
                .setPositiveButton("Yes", new ResetMaxSpeedPositiveListener(this))
                .setNegativeButton("no", new ResetMaxSpeedNegativeListener(this))
                .setOnKeyListener(new ResetMaxSpeedKeyListener(this))
                .setOnCancelListener(new ResetMaxSpeedCancelListener(this));
        builder.create().show();
    }
}
