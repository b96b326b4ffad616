/*
 * Sets the stored total distance to zero in the shared preferences and shows the new value on the
 * statistics screen at once. The activity is not reloaded.
 */
package oops.hudspeedometer.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class ResetTotalDistancePositiveListener implements DialogInterface.OnClickListener {

    private final ResetTotalDistanceClickListener owner;

    public ResetTotalDistancePositiveListener(final ResetTotalDistanceClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Save the new total distance value.
        final SharedPreferences sharedPreferences = owner.activity.getSharedPreferences(
                "SaveSate",
                Context.MODE_PRIVATE
        );

        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // Written as a long in meters to match the getLong read in StatisticsActivity. That
        // activity shows a stored zero as "0.0 km", while the text set here reads "0 km".
        editor.putLong("totaldistance", 0);
        editor.apply();

        // Display the new value (0).
        owner.activity.totalDistanceView.setText("0" + owner.activity.distanceUnit);
    }
}
