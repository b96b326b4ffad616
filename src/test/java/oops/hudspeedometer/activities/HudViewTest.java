/*
 * Renders StartActivity's gauge into a bitmap through a SurfaceView shadow and reads pixels back.
 * From those pixels it decides which segments of each of the three digits are lit and which colour
 * fills the screen centre. start() grants fine location and settles the activity, speed() feeds a
 * GPS fix and waits for fresh frames, and digit() samples one pixel per segment cell. The bitmap
 * and the frame counter are static and shared, so start() clears the bitmap and nextFrames counts
 * from the counter's current value.
 */
package oops.hudspeedometer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The gauge that HudView's render loop draws, read back from a stand-in display: Robolectric's
 * SurfaceView gives no canvas, so this shadow's holder hands out one on a screen-sized bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HudViewTest.DisplaySurfaceView.class)
public class HudViewTest {
	/**
	 * Every sampled segment pixel must be exactly ON or OFF; any other colour fails the digit
	 * check.
	 */
	static final int ON = Color.WHITE;
	static final int OFF = Color.rgb(0x33, 0x33, 0x33);
	/**
	 * While gpsState is 1, the centre pixel is expected to cycle through all four of these
	 * colours.
	 */
	static final int[] SEARCHING = {Color.rgb(0xE5, 0x39, 0x35), Color.rgb(0xFB, 0x8C, 0x00), Color.rgb(0x8E, 0x24, 0xAA), Color.rgb(0x1E, 0x88, 0xE5)};
	static final int GPS_OFF = Color.rgb(0x00, 0x89, 0x7B);
	static final String[] SEGMENTS = {"top", "upperleft", "upperright", "middle", "lowerleft", "lowerright", "bottom"};
	// Centre of each segment cell, in gauge units from the digit's top-left corner.
	static final double[][] CENTRES = {{2, 0.5}, {0.5, 2}, {3.5, 2}, {2, 3.5}, {0.5, 5}, {3.5, 5}, {2, 6.5}};

	@Implements(SurfaceView.class)
	public static class DisplaySurfaceView extends ShadowSurfaceView {
		static Bitmap screen;
		/**
		 * The render thread increments it and the test thread reads it, so volatile keeps each
		 * read current.
		 */
		static volatile int frames;
		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				// Created once per test at the maximum window size, since start() nulls it. Every
				// later lockCanvas draws into the same bitmap, which therefore holds the last
				// frame.
				if (screen == null) {
					final Rect bounds = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class).getMaximumWindowMetrics().getBounds();
					screen = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
				}
				return new Canvas(screen);
			}

			@Override
			public void unlockCanvasAndPost(final Canvas canvas) {
				frames++;
			}
		};

		@Override
		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	ActivityController<StartActivity> controller;
	StartActivity activity;

	void start() throws InterruptedException {
		DisplaySurfaceView.screen = null;
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartActivityTest.FINE);
		controller = Robolectric.buildActivity(StartActivity.class).setup();
		activity = controller.get();
		StartActivityTest.settle();
	}

	@After
	public void pause() {
		controller.pause();
	}

	/** Waits for frames drawn after a change. */
	static void nextFrames(final int count) throws InterruptedException {
		// Counts from the current frame number, so only frames posted after the call count. After
		// 300 sleeps of 10 ms (about 3 s) it returns without failing, which leaves the asserts to
		// catch a stalled renderer.
		final int target = DisplaySurfaceView.frames + count;
		for (int i = 0; i < 300 && DisplaySurfaceView.frames < target; i++) {
			Thread.sleep(10);
		}
	}

	void speed(final float metresPerSecond) throws InterruptedException {
		StartActivityTest.fix(48.0, 11.0, metresPerSecond);
		nextFrames(2);
	}

	/** A frame's pixel, read while the render loop holds the surface. */
	int pixel(final int x, final int y) {
		synchronized (activity.hudView.holder) {
			return DisplaySurfaceView.screen.getPixel(x, y);
		}
	}

	/** The lit segments of digit 0 (hundreds), 1 (tens) or 2 (units). */
	String digit(final int index) {
		final StartActivity.HudView view = activity.hudView;
		final StringBuilder lit = new StringBuilder();
		for (int i = 0; i < SEGMENTS.length; i++) {
			// Digits sit 5 units apart. For digit 1's top cell, x = (5 + 2) × unitSize = 7 units
			// and y = offsetY + 0.5 units.
			final int colour = pixel((int) ((5 * index + CENTRES[i][0]) * view.unitSize), view.offsetY + (int) (CENTRES[i][1] * view.unitSize));
			assertTrue(SEGMENTS[i] + " is neither on nor off", colour == ON || colour == OFF);
			if (colour == ON) {
				lit.append(lit.length() == 0 ? "" : " ").append(SEGMENTS[i]);
			}
		}
		return lit.toString();
	}

	int centre() {
		return pixel(activity.hudView.screenWidth / 2, activity.hudView.screenHeight / 2);
	}

	@Test
	public void gaugeShowsTheSpeedInTheUnitAndMode() throws Exception {
		start();
		speed(34.5f);
		assertEquals("upperright lowerright", digit(0));
		assertEquals("top upperright middle lowerleft bottom", digit(1));
		assertEquals("upperleft upperright middle lowerright", digit(2));
		// 34.5 m/s is 124.2 km/h, shown as 1, 2, 4, and the max speed keeps the whole 124.
		assertEquals(124, activity.maxSpeed);

		activity.mileButton.performClick();
		nextFrames(2);
		// 34.5 m/s is about 77.2 mph, so the hundreds digit is blank and both other digits show 7.
		assertEquals("", digit(0));
		assertEquals("top upperleft upperright lowerright", digit(1));
		assertEquals("top upperleft upperright lowerright", digit(2));

		activity.hudButton.performClick();
		nextFrames(2);
		assertEquals("", digit(0));
		// HUD mode draws the units 7 upside down: top swaps with bottom, and each upper side swaps
		// with the lower side.
		assertEquals("upperright lowerleft lowerright bottom", digit(2));

		// Back in km/h, still in HUD mode: 1080 shows 999, each 9 flipped.
		activity.kilometerButton.performClick();
		speed(300f);
		assertEquals(1080, activity.maxSpeed);
		for (int i = 0; i < 3; i++) {
			assertEquals("upperright middle lowerleft lowerright bottom", digit(i));
		}
		speed(10f);
		// 10 m/s is 36 km/h, below the earlier 1080, so the maximum stays unchanged.
		assertEquals(1080, activity.maxSpeed);
	}

	/** Waits up to 6 s, more than one 50-tick moving check, for the gps state. */
	void awaitGpsState(final int state) throws InterruptedException {
		for (int i = 0; i < 120 && activity.gpsState != state; i++) {
			Thread.sleep(50);
		}
		assertEquals(state, activity.gpsState);
		nextFrames(2);
	}

	@Test
	public void overlaysWhileSearchingAndWithGpsOff() throws Exception {
		start();
		// Before any GPS state change, the centre is expected to be plain black.
		assertEquals(Color.BLACK, centre());
		awaitGpsState(1);
		final Set<Integer> frames = new HashSet<>();
		// 24 frames give every colour of the cycle a chance to appear; the set ignores order and
		// repeats.
		for (int i = 0; i < 24; i++) {
			nextFrames(1);
			frames.add(centre());
		}
		for (final int frame : SEARCHING) {
			assertTrue(frames.contains(frame));
		}

		speed(10f);
		// A moving fix is expected to move gpsState to 3, which clears the overlay.
		awaitGpsState(3);
		assertEquals(Color.BLACK, centre());

		shadowOf(StartActivityTest.locations()).setProviderEnabled("gps", false);
		awaitGpsState(2);
		assertEquals(GPS_OFF, centre());
	}
}
