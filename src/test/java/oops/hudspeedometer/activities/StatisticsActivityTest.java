/*
 * Launches StatisticsActivity the way a user would, by finding the launcher entry labelled
 * "Statistics". It then checks the trip meter, total distance and maximum speed shown for values
 * stored in the shared preferences under each unit. checkReset drives one reset icon through every
 * way of declining its confirmation dialog, then accepts it, checking the shown text and the
 * stored value. The three reset tests differ only in icon, view and preference key.
 */
package oops.hudspeedometer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import oops.hudspeedometer.R;

/** StatisticsActivity started from its own "Statistics" launcher entry, on stored values. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        // Uses the same file name as StartActivity's tests; values stored here are what the
        // activity reads at launch.
        return context.getSharedPreferences("SaveSate", Context.MODE_PRIVATE);
    }

    private void store(final int unit) {
        // commit writes synchronously, so the values are in place before launch() runs.
        prefs().edit().putInt("unitofmeasurement", unit).putLong("tripmeter", 12345L)
                .putLong("totaldistance", 98765L).putInt("maxspeed", 100).commit();
    }

    /** Starts StatisticsActivity from the launcher entry labelled "Statistics", as a user picks it. */
    private StatisticsActivity launch() throws Exception {
        // Restricting the query to this package keeps other apps' launcher entries out; a label
        // match then picks the activity class by name.
        final Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        final PackageManager packageManager = context.getPackageManager();
        for (final ResolveInfo info : packageManager.queryIntentActivities(main, 0)) {
            if ("Statistics".contentEquals(info.loadLabel(packageManager))) {
                final Intent intent = new Intent(main).setClassName(context, info.activityInfo.name);
                // Loading the class named by the entry builds whatever the manifest points to; the
                // cast then checks that it is StatisticsActivity.
                final Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
                return (StatisticsActivity) Robolectric.buildActivity(type, intent).setup().get();
            }
        }
        throw new AssertionError("no Statistics launcher entry");
    }

    private static String text(final Activity activity, final int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the screen and checks the three values that it shows. */
    private void assertShown(final String tripmeter, final String totalDistance, final String maxSpeed) throws Exception {
        final StatisticsActivity activity = launch();
        assertEquals(tripmeter, text(activity, R.id.tripmeter));
        assertEquals(totalDistance, text(activity, R.id.totaldistance));
        assertEquals(maxSpeed, text(activity, R.id.maxspeed));
    }

    @Test
    public void showsStoredValuesInTheStoredUnit() throws Exception {
        // Nothing is stored yet, so the screen shows zeros in kilometres, the default unit.
        assertShown("0.0 km", "0.0 km", "0 km/h");
        store(1);
        assertShown("12.3 km", "98.7 km", "100 km/h");
        store(2);
        // Unit 2 converts to miles: 100 km/h is about 62.1 mph, shown as 62.
        assertShown("7.6 mi", "61.3 mi", "62 mph");
        store(3);
        // Unit 3 shows nautical miles for distances and knots for speed.
        assertShown("6.6 nmi", "53.2 nmi", "53 kts");
    }

    private static AlertDialog ask(final Activity activity, final int icon) {
        activity.findViewById(icon).performClick();
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Every reset icon is expected to open the same confirmation text.
        assertEquals("Do you want to reset the value?", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    /** "no" (touched or pressed with a keypad), cancelling and back leave value and view; "Yes" stores 0 and shows it. */
    private void checkReset(final int icon, final int view, final String shown, final String zero, final Runnable storedUnchanged, final Runnable storedZero) throws Exception {
        // Unit 2 makes the shown values miles, for example 12345 m as 7.6 mi.
        store(2);
        final StatisticsActivity activity = launch();

        // Each dismissal works on a fresh dialog from ask(); the value is checked once, after all
        // four, since none of them should change it.
        AlertDialog dialog = ask(activity, icon);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        dialog = ask(activity, icon);
        // cancel() dismisses the dialog without any button and must leave the value alone.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        dialog = ask(activity, icon);
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // With a keypad: focus on "no", then press it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Leaving touch mode lets the negative button take focus; in touch mode, requestFocus
        // returns false for a button that is not focusable in touch mode.
        dialog = ask(activity, icon);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).requestFocus());
        // A down then an up of DPAD_CENTER on the focused button performs its click, as a keypad
        // press does.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(shown, text(activity, view));
        // The stored value is checked only after all four dismissals, so any one of them resetting
        // it fails here.
        storedUnchanged.run();

        dialog = ask(activity, icon);
        // Yes is expected to store 0 and show it without a decimal, as "0 mi" rather than "0.0
        // mi".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(zero, text(activity, view));
        storedZero.run();
    }

    @Test
    public void resetTripMeter() throws Exception {
        checkReset(R.id.resettripmeter, R.id.tripmeter, "7.6 mi", "0 mi",
                () -> assertEquals(12345L, prefs().getLong("tripmeter", -1)),
                () -> assertEquals(0L, prefs().getLong("tripmeter", -1)));
    }

    @Test
    public void resetTotalDistance() throws Exception {
        checkReset(R.id.resettotaldistance, R.id.totaldistance, "61.3 mi", "0 mi",
                () -> assertEquals(98765L, prefs().getLong("totaldistance", -1)),
                () -> assertEquals(0L, prefs().getLong("totaldistance", -1)));
    }

    @Test
    public void resetTopSpeed() throws Exception {
        checkReset(R.id.resetmaxspeed, R.id.maxspeed, "62 mph", "0 mph",
                () -> assertEquals(100, prefs().getInt("maxspeed", -1)),
                () -> assertEquals(0, prefs().getInt("maxspeed", -1)));
    }

    @Test
    public void backFinishes() throws Exception {
        final StatisticsActivity activity = launch();
        // Only the down event is sent, and the activity is expected to finish on it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
