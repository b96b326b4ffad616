/*
 * Tests StartActivity one behaviour at a time, each from a fresh launch with chosen permissions.
 * The behaviours are the permission prompt, the GPS-off button, distance and speed from fixes, the
 * touch-revealed controls, the unit and HUD buttons with their stored preferences, the statistics
 * dialog, exit, and persistence across pause and resume. start() records each controller so
 * pauseAll can stop the background threads after the test. settle() and fix() are shared with the
 * other activity tests: one lets StatusThread tick, the other delivers GPS fixes on the main
 * looper.
 */
package oops.hudspeedometer.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import oops.hudspeedometer.R;
import rb.j_2;

/** StartActivity's jobs, each from the activity's start with its StatusThread and render thread. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	static final String FINE = "android.permission.ACCESS_FINE_LOCATION";
	static final String COARSE = "android.permission.ACCESS_COARSE_LOCATION";
	static final int ACCENT = Color.parseColor("#00FF00");
	static final int DIM = Color.parseColor("#696969");

	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Holds every controller that start() builds, so pauseAll can reach activities a test left
	 * running.
	 */
	final List<ActivityController<StartActivity>> started = new ArrayList<>();

	/** Starts StartActivity through create, start and resume, with the given permissions. */
	StartActivity start(final String... granted) throws InterruptedException {
		// Grants go to the application before setup, so they are in place when the activity
		// starts; an empty list grants nothing.
		shadowOf(app).grantPermissions(granted);
		final ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
		started.add(controller);
		settle();
		return controller.get();
	}

	/** Lets StatusThread tick and delivers its messages to the main looper. */
	static void settle() throws InterruptedException {
		// Uses real time, since StatusThread runs on its own thread; idling afterwards runs
		// whatever it posted to the main looper meanwhile.
		Thread.sleep(250);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void pauseAll() {
		for (final ActivityController<StartActivity> controller : started) {
			// Skips activities a test already paused, such as ones it destroyed itself, so none is
			// paused twice.
			if (!controller.get().paused) {
				controller.pause();
			}
		}
	}

	static LocationManager locations() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	/** A GPS fix at the given point and speed in m/s, delivered to the registered listeners. */
	static void fix(final double latitude, final double longitude, final float speed) {
		final Location location = new Location("gps");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setSpeed(speed);
		// The wall-clock time and the elapsed-realtime stamp are both set to now, so the fix
		// carries the current clock values.
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(locations()).simulateLocation(location);
		// Idling runs the callbacks that the simulated fix queued on the main looper before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	SharedPreferences prefs() {
		// The activity is expected to store into a preferences file of this exact name, so the
		// spelling must match.
		return app.getSharedPreferences("SaveSate", Context.MODE_PRIVATE);
	}

	@Test
	public void permissionPromptUntilFineLocationIsGranted() throws Exception {
		final StartActivity activity = start();
		// With nothing granted, the activity asks for fine location and then coarse location, in
		// that order.
		assertArrayEquals(new String[]{FINE, COARSE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		assertEquals(activity.getString(R.string.locationpermission2), activity.permissionMessage.getText().toString());
		assertEquals(View.VISIBLE, activity.permissionButton.getVisibility());

		activity.permissionButton.performClick();
		final Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
		assertEquals("package:" + activity.getPackageName(), settings.getDataString());

		// The grant happens while the activity runs; the next settle lets StatusThread notice it
		// and clear the prompt.
		shadowOf(app).grantPermissions(FINE);
		settle();
		assertEquals("", activity.permissionMessage.getText().toString());
		assertEquals(View.INVISIBLE, activity.permissionButton.getVisibility());
	}

	@Test
	public void coarseLocationAloneAsksNothingYetKeepsThePrompt() throws Exception {
		final StartActivity activity = start(COARSE);
		// Coarse access alone triggers no request and no location updates. The prompt stays
		// because fine access is still missing.
		assertNull(shadowOf(activity).getLastRequestedPermission());
		assertEquals(activity.getString(R.string.locationpermission2), activity.permissionMessage.getText().toString());
		assertEquals(View.VISIBLE, activity.permissionButton.getVisibility());
		assertFalse(activity.locationRequested);
	}

	@Test
	public void gpsButtonWhileProviderOffThenUpdatesOnceOn() throws Exception {
		shadowOf(locations()).setProviderEnabled("gps", false);
		final StartActivity activity = start(FINE);
		assertEquals(View.VISIBLE, activity.gpsButton.getVisibility());
		// gpsState 2 is the provider-off state, which HudViewTest checks as the GPS-off overlay.
		assertEquals(2, activity.gpsState);
		assertFalse(activity.locationRequested);

		activity.gpsButton.performClick();
		assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

		shadowOf(locations()).setProviderEnabled("gps", true);
		settle();
		assertEquals(View.INVISIBLE, activity.gpsButton.getVisibility());
		assertTrue(activity.locationRequested);
		fix(48.0, 11.0, 0f);
		// Exactly one update is counted, so nothing was counted while the provider was off.
		assertEquals(1, activity.updateCount);
	}

	@Test
	public void fixesAddWholeMetresAndSetTheSpeed() throws Exception {
		final StartActivity activity = start(FINE);
		fix(48.0, 11.0, 0f);
		// The first fix has no earlier point, so it adds no distance.
		assertEquals(0, activity.tripMeter);
		assertEquals(0, activity.totalDistance);

		final float[] first = new float[1];
		final float[] second = new float[1];
		Location.distanceBetween(48.0, 11.0, 48.0005, 11.0, first);
		Location.distanceBetween(48.0005, 11.0, 48.0005, 11.0007, second);
		// 13.9 m/s × 3.6 = 50.04 km/h, shown as 50; 27.8 m/s gives 100.08, shown as 100.
		fix(48.0005, 11.0, 13.9f);
		assertEquals(50, activity.speed);
		fix(48.0005, 11.0007, 27.8f);
		assertEquals(100, activity.speed);
		// Each leg is cut to whole metres before adding. The expected total is therefore the sum
		// of the truncated legs, not the truncated sum.
		final long metres = (long) first[0] + (long) second[0];
		assertEquals(metres, activity.tripMeter);
		assertEquals(metres, activity.totalDistance);
	}

	@Test
	public void touchShowsTheControlsForSixSeconds() throws Exception {
		final StartActivity activity = start(FINE);
		final View[] controls = {activity.statisticsButton, activity.kilometerButton, activity.mileButton,
				activity.knotButton, activity.hudButton, activity.exitButton};
		for (final View control : controls) {
			assertEquals(View.INVISIBLE, control.getVisibility());
		}
		final long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN at (2, 2) is expected to reveal all six controls.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2f, 2f, 0));
		for (final View control : controls) {
			assertEquals(View.VISIBLE, control.getVisibility());
		}
		// idleFor advances the main looper's clock by 6 s without real waiting and runs what falls
		// due in that span; after that the controls must be hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		for (final View control : controls) {
			assertEquals(View.INVISIBLE, control.getVisibility());
		}
	}

	@Test
	public void unitButtonsStoreAndHighlightTheUnit() throws Exception {
		final StartActivity activity = start(FINE);
		final Button[] buttons = {activity.kilometerButton, activity.mileButton, activity.knotButton};
		// Clicked in the order 2, 3, 1, so every click changes the unit. The stored value is the
		// button's 1-based place: kilometre 1, mile 2, knot 3.
		for (final int unit : new int[]{2, 3, 1}) {
			buttons[unit - 1].performClick();
			assertEquals(unit, prefs().getInt("unitofmeasurement", 0));
			for (int i = 0; i < buttons.length; i++) {
				// Exactly one unit button, the selected one, carries ACCENT; the rest are DIM.
				assertEquals(i == unit - 1 ? ACCENT : DIM, buttons[i].getCurrentTextColor());
			}
		}
	}

	@Test
	public void hudButtonTogglesAndStoresHudMode() throws Exception {
		final StartActivity activity = start(FINE);
		assertEquals(DIM, activity.hudButton.getCurrentTextColor());
		activity.hudButton.performClick();
		assertTrue(activity.hudMode);
		assertTrue(prefs().getBoolean("ishudmode", false));
		assertEquals(ACCENT, activity.hudButton.getCurrentTextColor());
		activity.hudButton.performClick();
		assertFalse(activity.hudMode);
		assertFalse(prefs().getBoolean("ishudmode", true));
		assertEquals(DIM, activity.hudButton.getCurrentTextColor());
	}

	static String text(final Dialog dialog, final int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void statisticsDialogShowsRefreshesAndCloses() throws Exception {
		// These values are written before start so the activity reads them at launch. No
		// permission is granted, because the dialog needs none.
		prefs().edit().putLong("tripmeter", 12345L).putLong("totaldistance", 98765L).putInt("maxspeed", 100).commit();
		final StartActivity activity = start();
		activity.statisticsButton.performClick();
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		settle();
		// 12345 m is 12.345 km, shown as 12.3; 98765 m shows 98.7, so digits after the first
		// decimal are dropped rather than rounded.
		assertEquals("Trip Meter : 12.3km", text(dialog, R.id.dialogtripmeter));
		assertEquals("Total Distance : 98.7km", text(dialog, R.id.dialogtotaldistance));
		assertEquals("Max Speed : 100kmh", text(dialog, R.id.dialogmaxspeed));

		activity.mileButton.performClick();
		settle();
		// The open dialog follows the unit change. 12345 m is about 7.67 mi, shown as 7.6, and 100
		// km/h is about 62.1 mph, shown as 62.
		assertEquals("Trip Meter : 7.6mi", text(dialog, R.id.dialogtripmeter));
		assertEquals("Total Distance : 61.3mi", text(dialog, R.id.dialogtotaldistance));
		assertEquals("Max Speed : 62mph", text(dialog, R.id.dialogmaxspeed));

		dialog.findViewById(R.id.cancelbutton).performClick();
		assertFalse(dialog.isShowing());
		// Once closed, the dialog is no longer refreshed, so the changed trip meter leaves its old
		// text.
		activity.tripMeter = 0;
		settle();
		assertEquals("Trip Meter : 7.6mi", text(dialog, R.id.dialogtripmeter));
	}

	@Test
	public void exitButtonAndBackEndTheActivityThroughTheSdkHook() throws Exception {
		final StartActivity activity = start(FINE);
		activity.exitButton.performClick();
		assertTrue(activity.isFinishing());
		// Exit sets the helper's flag. Destroying the activity is expected to run the lifecycle
		// watcher's action, which clears that flag again.
		assertTrue(j_2.a_2.a().l.g);
		started.get(0).pause().stop().destroy();
		assertFalse(j_2.a_2.a().l.g);

		final StartActivity second = start(FINE);
		// Back is sent through the OnBackPressedDispatcher and is expected to finish the activity
		// just as exit does.
		second.getOnBackPressedDispatcher().onBackPressed();
		assertTrue(second.isFinishing());
	}

	@Test
	public void pauseStoresCountersAndStopsThreadsResumeRestartsThem() throws Exception {
		final StartActivity activity = start(FINE);
		activity.mileButton.performClick();
		// Mile and HUD are chosen first so the next launch can show that both were stored.
		activity.hudButton.performClick();
		activity.tripMeter = 1234;
		activity.totalDistance = 56789;
		activity.maxSpeed = 88;
		final ActivityController<StartActivity> controller = started.get(0);
		// Pausing is expected to save the three counters, end both threads and drop every location
		// listener.
		controller.pause();
		assertEquals(1234, prefs().getLong("tripmeter", 0));
		assertEquals(56789, prefs().getLong("totaldistance", 0));
		assertEquals(88, prefs().getInt("maxspeed", 0));
		assertFalse(activity.statusThread.isAlive());
		assertFalse(activity.hudView.renderThread.isAlive());
		assertTrue(shadowOf(locations()).getLocationUpdateListeners().isEmpty());

		controller.resume();
		settle();
		assertTrue(activity.statusThread.isAlive());
		assertTrue(activity.hudView.renderThread.isAlive());
		assertTrue(activity.locationRequested);
		controller.pause().stop().destroy();

		// A new activity over the same preferences reads back the counters, unit 2 (mile) and HUD
		// mode, and highlights both buttons.
		final StartActivity next = start(FINE);
		assertEquals(1234, next.tripMeter);
		assertEquals(56789, next.totalDistance);
		assertEquals(88, next.maxSpeed);
		assertEquals(2, next.unit);
		assertTrue(next.hudMode);
		assertEquals(ACCENT, next.mileButton.getCurrentTextColor());
		assertEquals(ACCENT, next.hudButton.getCurrentTextColor());
	}
}
