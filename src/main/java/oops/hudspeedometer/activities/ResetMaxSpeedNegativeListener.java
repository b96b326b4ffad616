/*
 * Handles the negative button of the reset maximum speed dialog.
 */
package oops.hudspeedometer.activities;

import android.content.DialogInterface;

public final class ResetMaxSpeedNegativeListener implements DialogInterface.OnClickListener {

    private final ResetMaxSpeedClickListener owner;

    public ResetMaxSpeedNegativeListener(final ResetMaxSpeedClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Cancelling, not dismissing, runs the cancel listener, which does nothing, so the stored
        // maximum speed is kept.
        dialog.cancel();
    }
}
