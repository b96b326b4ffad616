/*
 * Resolves the package's launch intent, checks that it names StartActivity, and runs that activity
 * through setup with no permissions granted. It then prints and checks the permission prompt
 * before pausing the activity.
 */
package oops.hudspeedometer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import oops.hudspeedometer.R;

/**
 * The app's start, as a launcher does it: the manifest's launcher entry is resolved and started
 * through onCreate to onResume, with its threads, and the start screen is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherStartsTheSpeedometer() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage reads the manifest's launcher entry. If it returned null, the
		// next line would fail with a NullPointerException rather than an assertion.
		final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

		final ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class, launch).setup();
		final StartActivity activity = controller.get();
		// settle lets StatusThread tick and runs the main looper, so the prompt text is set before
		// it is read.
		StartActivityTest.settle();

		final TextView prompt = activity.findViewById(R.id.permissionmessage);
		// The printed lines are only for reading in the test log; the asserts below decide the
		// result.
		System.out.println("Started " + launch.getComponent().flattenToShortString());
		System.out.println("Permission prompt: " + prompt.getText());
		System.out.println("Permission button visible: " + (activity.permissionButton.getVisibility() == View.VISIBLE));
		System.out.println("Requested: " + String.join(", ", shadowOf(activity).getLastRequestedPermission().requestedPermissions));
		assertEquals(activity.getString(R.string.locationpermission2), prompt.getText().toString());
		assertTrue(activity.statusThread.isAlive());

		// Pausing is expected to end StatusThread; this line prints that rather than asserting it.
		controller.pause();
		System.out.println("Paused; threads ended: " + !activity.statusThread.isAlive());
	}
}
