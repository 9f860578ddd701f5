/*
 * Robolectric tests of MainActivity at launch: the application class in use, the progress labels
 * of the two games and the labels on the agreement popup's buttons. One test also covers the
 * more-games button when no activity can take its intent.
 */
package com.wk.guess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsTheMainMenuAndTheAgreementPopup() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertTrue(activity.getApplication() instanceof WKApplication);
		// Progress reads as the current level over the total: 1280 idioms and 131 wrong-character
		// questions.
		assertEquals("1/1280", ((TextView) activity.findViewById(R.id.tv_menu_1)).getText().toString());
		assertEquals("1/131", ((TextView) activity.findViewById(R.id.tv_menu_2)).getText().toString());
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		assertEquals("继续使用", ((TextView) popup.findViewById(R.id.positiveButton)).getText().toString());
		assertEquals("放弃并退出", ((TextView) popup.findViewById(R.id.negativeButton)).getText().toString());
	}

	@Test
	public void moreGamesWithNoScreenToShowThemLeavesTheMenuRunning() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With checkActivities on, Robolectric throws when no activity matches a started intent.
		// The test passes only if onClickMenu3 copes with that and the menu keeps running.
		shadowOf(activity.getApplication()).checkActivities(true);

		activity.onClickMenu3(null);
		assertFalse(activity.isFinishing());
	}
}
