/*
 * Handles the negative button of the reset total distance dialog.
 */
package oops.hudspeedometer.activities;

import android.content.DialogInterface;

public final class ResetTotalDistanceNegativeListener implements DialogInterface.OnClickListener {

    private final ResetTotalDistanceClickListener owner;

    public ResetTotalDistanceNegativeListener(final ResetTotalDistanceClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Cancelling, not dismissing, runs the cancel listener, which does nothing, so the stored
        // total distance is kept.
        dialog.cancel();
    }
}
