// Stand-in for the premium/ad SDK's lifecycle watcher: when the named activity is destroyed, it
// unregisters itself and runs the given action. It makes no ad or network call.
package com.zipoapps.premiumhelper.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import rb.w_2;

public final class d_2 implements Application.ActivityLifecycleCallbacks {
	private final Activity activity;
	private final String activityName;
	private final w_2 action;

	public d_2(final Activity activity, final String activityName, final w_2 action) {
		this.activity = activity;
		this.activityName = activityName;
		this.action = action;
	}

	@Override
	public void onActivityDestroyed(final Activity destroyed) {
		if (destroyed.getClass().getSimpleName().equals(this.activityName)) {
			this.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
			this.action.run();
		}
	}

	@Override
	public void onActivityCreated(final Activity created, final Bundle bundle) {
	}

	@Override
	public void onActivityStarted(final Activity started) {
	}

	@Override
	public void onActivityResumed(final Activity resumed) {
	}

	@Override
	public void onActivityPaused(final Activity paused) {
	}

	@Override
	public void onActivityStopped(final Activity stopped) {
	}

	@Override
	public void onActivitySaveInstanceState(final Activity saved, final Bundle bundle) {
	}
}
