package oops.hudspeedometer.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import oops.hudspeedometer.R;

/**
 * Shows the trip meter, total distance and maximum speed stored in the "SaveSate" preferences,
 * each with a reset icon that asks for confirmation first.
 */
public class StatisticsActivity extends AppCompatActivity {

    public int unitOfMeasurement;
    public double tripmeter;
    public double totalDistance;
    public long maxSpeed;

    public String distanceUnit;
    public String speedUnit;

    public TextView tripmeterView;
    public TextView totalDistanceView;
    public TextView maxSpeedView;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_statistics);

        // Read values from SharedPreferences.
        final SharedPreferences sharedPreferences = getSharedPreferences("SaveSate", MODE_PRIVATE);
        unitOfMeasurement = sharedPreferences.getInt("unitofmeasurement", 1);
        // Keys and types must match what the reset listeners write: both distances are longs in
        // meters, max speed is an int, and each defaults to 0.
        tripmeter = sharedPreferences.getLong("tripmeter", 0);
        totalDistance = sharedPreferences.getLong("totaldistance", 0);
        maxSpeed = sharedPreferences.getInt("maxspeed", 0);

        // Convert meters to kilometers with one decimal place.
        tripmeter = (double) ((long) (tripmeter / 1000 * 10)) / 10;
        // Truncates rather than rounds, for example 12345 m gives 12.345, then 123.45, then 123,
        // then 12.3 km.
        totalDistance = (double) ((long) (totalDistance / 1000 * 10)) / 10;

        // Initialization.
        tripmeterView = findViewById(R.id.tripmeter);
        totalDistanceView = findViewById(R.id.totaldistance);
        maxSpeedView = findViewById(R.id.maxspeed);

        // Convert units.
        if (unitOfMeasurement == 1) {
            // SI
            distanceUnit = " km";
            speedUnit = " km/h";
        } else if (unitOfMeasurement == 2) {
            // UK
            distanceUnit = " mi";
            speedUnit = " mph";

            // Applied to the already truncated kilometer value, so it truncates twice, for example
            // 12.3 km gives 7.64 and shows 7.6 mi.
            tripmeter = (double) ((long) (tripmeter * 0.621371 * 10)) / 10;
            totalDistance = (double) ((long) (totalDistance * 0.621371 * 10)) / 10;
            // The int cast drops the fraction, so 100 km/h shows as 62 mph.
            maxSpeed = (int) (maxSpeed * 0.621371);
        } else if (unitOfMeasurement == 3) {
            // Marine
            distanceUnit = " nmi";
            speedUnit = " kts";

            tripmeter = (double) ((long) (tripmeter * 0.539957 * 10)) / 10;
            totalDistance = (double) ((long) (totalDistance * 0.539957 * 10)) / 10;
            // The int cast drops the fraction, so 100 km/h shows as 53 kts.
            maxSpeed = (int) (maxSpeed * 0.539957);
        }

        // Display the tripmeter.
        tripmeterView.setText(tripmeter + distanceUnit);

        // Display the total distance.
        totalDistanceView.setText(totalDistance + distanceUnit);

        // Display the max speed.
        maxSpeedView.setText(maxSpeed + speedUnit);

        // Reset the tripmeter when the reset tripmeter icon was pressed.
        final ImageView resetTripmeter = findViewById(R.id.resettripmeter);
        // Set up after the views and unit strings, because the reset listeners read them through
        // this activity's public fields.
        resetTripmeter.setOnClickListener(new ResetTripmeterClickListener(this));


        // Reset the total distance when the reset total distance icon was pressed.
        final ImageView resetTotalDistance = findViewById(R.id.resettotaldistance);
        resetTotalDistance.setOnClickListener(new ResetTotalDistanceClickListener(this));

        // Reset the maximum speed when the reset max speed icon was pressed.
        final ImageView resetMaxSpeed = findViewById(R.id.resetmaxspeed);
        resetMaxSpeed.setOnClickListener(new ResetMaxSpeedClickListener(this));
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Finishes the activity, yet still passes the event on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If the back button was pressed, the activity will be closed.
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
