package com.wk.guess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Moves between the app's screens as the app itself does: the intent that one screen starts
 * builds the next one.
 */
final class Screens {

	private Screens() {
	}

	/** The intent that the screen started last, checked to lead to the given class. */
	static Intent started(Activity from, Class<? extends Activity> to) {
		// getNextStartedActivity removes the intent it returns, so each call consumes one start.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from, intent);
		assertEquals(to.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Builds and shows the screen that the given screen started last. */
	static <T extends Activity> ActivityController<T> open(Activity from, Class<T> to) {
		// setup runs the new screen through create, start and resume.
		return Robolectric.buildActivity(to, started(from, to)).setup();
	}

	/** Hands a finished screen's result back to the screen that started it for a result. */
	static void returnTo(Activity caller, Activity finished) {
		// The caller must have used startActivityForResult. That entry is consumed here.
		shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
				shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/** Taps the first shown view whose text is the given text. */
	static void tap(Activity activity, String text) {
		// Depth-first in child order. Invisible views and everything under them are skipped.
		View view = find(activity.getWindow().getDecorView(), text);
		assertNotNull("no view shows " + text, view);
		view.performClick();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The game's return button and back lead to the main menu, its coin and free buttons to the shop. */
	static void assertGameLeadsToTheMenuAndTheShop(Activity game) {
		tap(game, "返回");
		// The flags must equal CLEAR_TOP exactly, with no other flag set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started(game, MainActivity.class).getFlags());
		// The back key must also start the menu. Its flags are not checked.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		started(game, MainActivity.class);
		tap(game, "金币");
		started(game, ShopActivity.class);
		tap(game, "免费");
		started(game, ShopActivity.class);
	}

	/** Accepts the game's low-coin dialog, which opens this app's page in the market. */
	static void acceptTheRatingDialog(Activity game) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("金币不足啦！去好评得200金币哦", text(dialog, R.id.message));
		dialog.findViewById(R.id.positiveButton).performClick();
		assertFalse(dialog.isShowing());
		Intent market = shadowOf(game).getNextStartedActivity();
		// The intent is pinned to one market app's package.
		assertEquals("market://details?id=com.wk.guess", market.getDataString());
		assertEquals("com.huawei.appmarket", market.getPackage());
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
