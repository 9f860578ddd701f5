/*
 * Robolectric tests of the picture-idiom game. Each test starts from a fresh MainActivity and
 * enters the game through its menu label. Answers are typed by tapping the visible input buttons
 * that show the wanted characters. The tests then check the coin count, the level number, the
 * picture resource, the pass screen and the stored level and coin values.
 */
package com.wk.guess;

import static com.wk.guess.Screens.acceptTheRatingDialog;
import static com.wk.guess.Screens.assertGameLeadsToTheMenuAndTheShop;
import static com.wk.guess.Screens.open;
import static com.wk.guess.Screens.returnTo;
import static com.wk.guess.Screens.started;
import static com.wk.guess.Screens.tap;
import static com.wk.guess.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;

import com.wk.guess.CaiCCY.GameActivityCCY;
import com.wk.guess.CaiCCY.GameDataCCY;
import com.wk.guess.CaiCCY.GuoGuanActivityCCY;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IdiomGameTest {

	private MainActivity menu;

	@Before
	public void startFromTheMenu() {
		menu = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Taps the game's menu label and builds the game from the intent that the tap started.
	 */
	private GameActivityCCY openGame() {
		tap(menu, "看图猜成语");
		return open(menu, GameActivityCCY.class).get();
	}

	/** Taps, for each character, an input button that shows it. */
	private static void enter(GameActivityCCY game, String characters) {
		for (char c : characters.toCharArray()) {
			// The input must still be visible, so a character can be entered only as often as
			// visible inputs show it.
			inputShowing(game, String.valueOf(c)).performClick();
		}
	}

	/** The n-th of the 18 input buttons, input_1 to input_18. */
	private static Button input(GameActivityCCY game, int n) {
		// The id is looked up by name, so the layout must keep the ids input_1 to input_18.
		return (Button) game.findViewById(game.getResources().getIdentifier("input_" + n, "id", game.getPackageName()));
	}

	private static Button inputShowing(GameActivityCCY game, String character) {
		for (int n = 1; n <= 18; n++) {
			Button input = input(game, n);
			if (input.getVisibility() == View.VISIBLE && input.getText().toString().equals(character)) {
				return input;
			}
		}
		// Fails when no visible input shows the character, for example when its only input has
		// already been used.
		throw new AssertionError("no input shows " + character);
	}

	private static String wrongCharacters(GameActivityCCY game, String answer) {
		StringBuilder wrong = new StringBuilder();
		// Scans from input_1 until four characters outside the answer are found, enough to fill
		// the four slots with a certainly wrong answer.
		for (int n = 1; wrong.length() < 4; n++) {
			String c = input(game, n).getText().toString();
			if (!answer.contains(c)) {
				wrong.append(c);
			}
		}
		return wrong.toString();
	}

	@Test
	public void aRightAnswerPassesToTheNextIdiom() {
		GameActivityCCY game = openGame();
		assertEquals("1", text(game, R.id.tv_guan));
		// Level 1 shows the first idiom's picture.
		assertEquals(R.drawable.ccy_b18_19, shadowOf(game.findViewById(R.id.iv_image).getBackground()).getCreatedFromResId());

		enter(game, "水落石出");

		GuoGuanActivityCCY pass = open(game, GuoGuanActivityCCY.class).get();
		assertEquals("答案:水落石出", text(pass, R.id.tv_answer));
		tap(pass, "下一关");
		assertTrue(pass.isFinishing());
		returnTo(game, pass);
		assertEquals("2", text(game, R.id.tv_guan));
		// A new game starts with 100 coins, so passing a level adds 2: 100 + 2 = 102.
		assertEquals("102", text(game, R.id.tv_coin));
		assertEquals(R.drawable.ccy_b16_33, shadowOf(game.findViewById(R.id.iv_image).getBackground()).getCreatedFromResId());
		// All 18 inputs are visible again for the new idiom.
		assertEquals(18, countVisibleInputs(game));
	}

	private static int countVisibleInputs(GameActivityCCY game) {
		int visible = 0;
		for (int n = 1; n <= 18; n++) {
			if (input(game, n).getVisibility() == View.VISIBLE) {
				visible++;
			}
		}
		return visible;
	}

	@Test
	public void aWrongAnswerCostsFiveCoinsAndACharacterCanBeTakenBack() {
		GameActivityCCY game = openGame();
		Button firstSlot = (Button) game.findViewById(R.id.answ_1);

		// Tapping an empty slot changes nothing: all 18 inputs stay visible.
		firstSlot.performClick();
		assertEquals(18, countVisibleInputs(game));

		enter(game, "水");
		assertEquals("水", firstSlot.getText().toString());
		assertEquals(17, countVisibleInputs(game));
		// Tapping a filled slot empties it and shows its input again.
		firstSlot.performClick();
		assertEquals("", firstSlot.getText().toString());
		assertEquals(18, countVisibleInputs(game));

		// Four wrong characters fill the slots. This costs 100 - 5 = 95 coins, in the label and in
		// storage, shows the toast and opens no pass screen.
		enter(game, wrongCharacters(game, "水落石出"));
		assertEquals("95", text(game, R.id.tv_coin));
		assertEquals(95, DataTools.loadCoinData(game));
		assertEquals("回答错误，扣5金币", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void withFiveCoinsATapAsksForARatingThatPaysOnce() {
		// With only 5 coins, the first tap brings up the low-coin dialog instead of filling a
		// slot. Accepting it adds 200, giving 5 + 200 = 205, and answ_1 stays empty.
		DataTools.saveCoinData(RuntimeEnvironment.getApplication(), 5);
		GameActivityCCY game = openGame();

		enter(game, "水");
		acceptTheRatingDialog(game);
		assertEquals(205, DataTools.loadCoinData(game));
		assertEquals("", ((Button) game.findViewById(R.id.answ_1)).getText().toString());

		// Back at 5 coins, accepting the dialog again leaves the count at 5: the rating reward is
		// paid only once.
		DataTools.saveCoinData(game, 5);
		enter(game, "水");
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals(5, DataTools.loadCoinData(game));
	}

	@Test
	public void theHintCostsFiveCoinsAndPasses() {
		GameActivityCCY game = openGame();

		// The hint fills the answer slots and opens the pass screen. Coins end at 100 - 5 + 2 =
		// 97, and the stored level becomes 1.
		game.findViewById(R.id.imbtn_answer_ad).performClick();

		assertEquals("水", ((Button) game.findViewById(R.id.answ_1)).getText().toString());
		assertEquals("出", ((Button) game.findViewById(R.id.answ_4)).getText().toString());
		GuoGuanActivityCCY pass = open(game, GuoGuanActivityCCY.class).get();
		assertEquals("答案:水落石出", text(pass, R.id.tv_answer));
		assertEquals(97, DataTools.loadCoinData(game));
		assertEquals(1, GameDataCCY.loadCCYGuanData(game));
	}

	@Test
	public void theLastIdiomEndsTheGameAndPlayingAgainStartsFromTheFirst() {
		// The stored level counts the idioms passed, one less than the level shown: storing 1279
		// opens level 1280, the last of the 1280 levels.
		GameDataCCY.saveCCYGuanData(menu, 1279);
		GameActivityCCY game = openGame();
		assertEquals("1280", text(game, R.id.tv_guan));

		enter(game, "做贼心虚");

		GuoGuanActivityCCY last = open(game, GuoGuanActivityCCY.class).get();
		assertNotNull(last.findViewById(R.id.tv_answer));
		// The last idiom still pays 2 coins: 100 + 2 = 102.
		assertEquals(102, DataTools.loadCoinData(game));
		tap(last, "再玩一次");
		returnTo(game, last);
		// 再玩一次 goes back to level 1 and its first picture.
		assertEquals("1", text(game, R.id.tv_guan));
		assertEquals(R.drawable.ccy_b18_19, shadowOf(game.findViewById(R.id.iv_image).getBackground()).getCreatedFromResId());
	}

	@Test
	public void theGameLeadsBackToTheMenuAndToTheShop() {
		GameActivityCCY game = openGame();
		assertGameLeadsToTheMenuAndTheShop(game);

		// The hint is the quickest way to reach the pass screen.
		game.findViewById(R.id.imbtn_answer_ad).performClick();
		GuoGuanActivityCCY pass = open(game, GuoGuanActivityCCY.class).get();
		tap(pass, "稍后再玩");
		// 稍后再玩 on the pass screen leads to the main menu.
		started(pass, MainActivity.class);
	}
}
