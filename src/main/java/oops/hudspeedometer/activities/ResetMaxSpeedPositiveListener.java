/*
 * Sets the stored maximum speed to zero in the shared preferences and shows the new value on the
 * statistics screen at once. The activity is not reloaded.
 */
package oops.hudspeedometer.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public final class ResetMaxSpeedPositiveListener implements DialogInterface.OnClickListener {

    private final ResetMaxSpeedClickListener owner;

    public ResetMaxSpeedPositiveListener(final ResetMaxSpeedClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Save the new maximum speed value (0).
        final SharedPreferences sharedPreferences = owner.activity.getSharedPreferences(
                "SaveSate",
                Context.MODE_PRIVATE
        );

        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // Written as an int because StatisticsActivity reads this key with getInt. A value of
        // another type under this key would make that read throw ClassCastException.
        editor.putInt("maxspeed", 0);
        editor.apply();

        // Display the new value.
        owner.activity.maxSpeedView.setText("0" + owner.activity.speedUnit);
    }
}
