/*
 * Handles the negative button of the reset tripmeter dialog.
 */
package oops.hudspeedometer.activities;

import android.content.DialogInterface;

public final class ResetTripmeterNegativeListener implements DialogInterface.OnClickListener {

    private final ResetTripmeterClickListener owner;

    public ResetTripmeterNegativeListener(final ResetTripmeterClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Cancelling, not dismissing, runs the cancel listener, which does nothing, so the stored
        // tripmeter is kept.
        dialog.cancel();
    }
}
