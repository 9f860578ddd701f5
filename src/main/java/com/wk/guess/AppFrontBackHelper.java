/*
 * Counts the activities that are started but not yet stopped, once register has hooked this helper
 * into the application's lifecycle callbacks. The listener hears onFront when the count goes from
 * 0 to 1 and onBack when it falls back to 0. Moving between the app's own activities fires
 * neither, because Android starts the next activity before it stops the last one.
 */
package com.wk.guess;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the front or goes to the back, by counting its started activities.
 */
public class AppFrontBackHelper implements Application.ActivityLifecycleCallbacks {

	private OnAppStatusListener mOnAppStatusListener;
	/**
	 * register must run before any activity starts, because both counting callbacks call the
	 * listener it sets.
	 */
	private int activityStartCount = 0;

	public void register(Application application, OnAppStatusListener listener) {
		mOnAppStatusListener = listener;
		application.registerActivityLifecycleCallbacks(this);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		activityStartCount++;
		if (activityStartCount == 1) {
			mOnAppStatusListener.onFront();
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		activityStartCount--;
		if (activityStartCount == 0) {
			mOnAppStatusListener.onBack();
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}

	public interface OnAppStatusListener {
		void onFront();

		void onBack();
	}
}
