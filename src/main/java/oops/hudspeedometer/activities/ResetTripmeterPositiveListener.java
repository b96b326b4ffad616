/*
 * Sets the stored tripmeter to zero in the shared preferences and shows the new value on the
 * statistics screen at once. The activity is not reloaded.
 */
package oops.hudspeedometer.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class ResetTripmeterPositiveListener implements DialogInterface.OnClickListener {

    private final ResetTripmeterClickListener owner;

    public ResetTripmeterPositiveListener(final ResetTripmeterClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Save the new tripmeter value.
        final SharedPreferences sharedPreferences = owner.activity.getSharedPreferences("SaveSate", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // Written as a long in meters to match the getLong read in StatisticsActivity. apply()
        // updates the preferences in memory at once and writes them to disk later.
        editor.putLong("tripmeter", 0);
        editor.apply();

        // Display the new value (0).
        owner.activity.tripmeterView.setText("0" + owner.activity.distanceUnit);
    }
}
