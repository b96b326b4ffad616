package oops.hudspeedometer.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class ResetTripmeterKeyListener implements DialogInterface.OnKeyListener {

    private final ResetTripmeterClickListener owner;

    public ResetTripmeterKeyListener(final ResetTripmeterClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
        }

        // Consumes back alone, so other keys reach the dialog's buttons. Dismissing on back does
        // not call the cancel listener.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
