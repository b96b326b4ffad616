/*
 * Handles cancelling the reset maximum speed dialog; onCancel leaves both the stored value and the
 * shown text as they were.
 */
package oops.hudspeedometer.activities;

import android.content.DialogInterface;

public final class ResetMaxSpeedCancelListener implements DialogInterface.OnCancelListener {

    private final ResetMaxSpeedClickListener owner;

    public ResetMaxSpeedCancelListener(final ResetMaxSpeedClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        // Nothing to do when the dialog is cancelled.
    }
}
