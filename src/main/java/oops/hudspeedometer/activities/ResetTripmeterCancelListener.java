/*
 * Handles cancelling the reset tripmeter dialog; onCancel leaves both the stored tripmeter and the
 * shown text as they were.
 */
package oops.hudspeedometer.activities;

import android.content.DialogInterface;

public final class ResetTripmeterCancelListener implements DialogInterface.OnCancelListener {

    private final ResetTripmeterClickListener owner;

    public ResetTripmeterCancelListener(final ResetTripmeterClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        // Nothing to do when the dialog is cancelled.
    }
}
