package com.wk.guess;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Static helpers with no state.
 */
public class AppUtils {

	/**
	 * Hides the navigation and status bars; a swipe from the edge shows them for a moment, then
	 * they hide again.
	 */
	public static void hideBottomUIMenu(Activity activity) {
		// This sets the whole visibility value, so any flags set on the decor view before are
		// dropped.
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
}
