/*
 * Handles cancelling the reset total distance dialog; onCancel leaves both the stored distance and
 * the shown text as they were.
 */
package oops.hudspeedometer.activities;

import android.content.DialogInterface;

public final class ResetTotalDistanceCancelListener implements DialogInterface.OnCancelListener {

    private final ResetTotalDistanceClickListener owner;

    public ResetTotalDistanceCancelListener(final ResetTotalDistanceClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        // Nothing to do when the dialog is cancelled.
    }
}
