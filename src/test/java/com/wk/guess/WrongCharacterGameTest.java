/*
 * Robolectric tests of the wrong-character game. Each question shows a four-character idiom with
 * one character replaced by ?, and the player taps one of two answer buttons. The game shows a
 * right or error mark and waits half a second on the main looper. After a right answer it then
 * opens the pass screen, and after a wrong one it hides the mark. The tests move that clock on by
 * hand and check coins, level and stored progress.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.wk.guess.CuoZi.CuoZiGameActivity;
import com.wk.guess.CuoZi.CuoZiGameData;
import com.wk.guess.CuoZi.CuoZiGuoGuanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WrongCharacterGameTest {

	private MainActivity menu;

	@Before
	public void startFromTheMenu() {
		menu = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private CuoZiGameActivity openGame() {
		tap(menu, "错字");
		return open(menu, CuoZiGameActivity.class).get();
	}

	/**
	 * Joins the four character labels, with ? where the character is to be chosen.
	 */
	private static String question(CuoZiGameActivity game) {
		return text(game, R.id.tv_cuo_zi_1) + text(game, R.id.tv_cuo_zi_2) + text(game, R.id.tv_cuo_zi_3)
				+ text(game, R.id.tv_cuo_zi_4);
	}

	/**
	 * Runs the main-looper tasks that fall due within 500 ms, the wait that follows an answer.
	 */
	private static void halfASecond() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void theRightCharacterPassesToTheNextQuestion() {
		CuoZiGameActivity game = openGame();
		assertEquals("第1关", text(game, R.id.tv_guan));
		assertEquals("一尘不?", question(game));

		tap(game, "染");
		// Nothing starts at once; the pass screen opens only after the wait.
		assertNull(shadowOf(game).getNextStartedActivity());
		halfASecond();

		CuoZiGuoGuanActivity pass = open(game, CuoZiGuoGuanActivity.class).get();
		assertEquals("答案:一尘不染", text(pass, R.id.tv_answer));
		tap(pass, "下一关");
		assertTrue(pass.isFinishing());
		returnTo(game, pass);
		assertEquals("第2关", text(game, R.id.tv_guan));
		// Passing adds 2 to the starting 100 coins.
		assertEquals("102", text(game, R.id.tv_coin));
		assertEquals("煞?苦心", question(game));
	}

	@Test
	public void theRightAndTheWrongCharacterShowTheirMarks() {
		CuoZiGameActivity game = openGame();
		// The two answer buttons may come in either order, so right is the index of the button
		// showing 染 and 1 - right is the other one.
		int right = text(game, R.id.btn_cz_answer_1).equals("染") ? 0 : 1;
		ImageView[] marks = { (ImageView) game.findViewById(R.id.iv_xuan_1),
				(ImageView) game.findViewById(R.id.iv_xuan_2) };
		Bitmap rightMark = ReflectionHelpers.getField(game, "gameRightBitmap");
		Bitmap errorMark = ReflectionHelpers.getField(game, "gameErrorBitmap");

		// 然 is the wrong choice. Its mark shows the error bitmap, coins drop to 100 - 5 = 95, and
		// after the wait the mark hides again with no pass screen.
		tap(game, "然");
		assertEquals(View.VISIBLE, marks[1 - right].getVisibility());
		assertSame(errorMark, ((BitmapDrawable) marks[1 - right].getDrawable()).getBitmap());
		assertEquals("95", text(game, R.id.tv_coin));
		assertEquals(95, DataTools.loadCoinData(game));
		assertEquals("回答错误，扣5金币", ShadowToast.getTextOfLatestToast());
		halfASecond();
		assertEquals(View.INVISIBLE, marks[1 - right].getVisibility());
		assertNull(shadowOf(game).getNextStartedActivity());

		tap(game, "染");
		assertEquals(View.VISIBLE, marks[right].getVisibility());
		assertSame(rightMark, ((BitmapDrawable) marks[right].getDrawable()).getBitmap());
	}

	@Test
	public void withFiveCoinsATapAsksForARatingThatPaysOnce() {
		// With only 5 coins, a tap brings up the low-coin dialog, and accepting it gives 5 + 200 =
		// 205.
		DataTools.saveCoinData(RuntimeEnvironment.getApplication(), 5);
		CuoZiGameActivity game = openGame();

		tap(game, "染");
		acceptTheRatingDialog(game);
		assertEquals(205, DataTools.loadCoinData(game));
		halfASecond();
		// Even after the wait no pass screen opens: the tap that raised the dialog was not taken
		// as an answer.
		assertNull(shadowOf(game).getNextStartedActivity());

		// Back at 5 coins, accepting the dialog again pays nothing, as the rating reward is paid
		// only once.
		DataTools.saveCoinData(game, 5);
		tap(game, "染");
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals(5, DataTools.loadCoinData(game));
	}

	@Test
	public void theLastQuestionEndsTheGameAndPlayingAgainStartsFromTheFirst() {
		// Stored progress 130 opens 第131关, the last question.
		CuoZiGameData.saveCuoZiGuanData(menu, 130);
		CuoZiGameActivity game = openGame();
		assertEquals("第131关", text(game, R.id.tv_guan));

		tap(game, "美");
		halfASecond();

		CuoZiGuoGuanActivity last = open(game, CuoZiGuoGuanActivity.class).get();
		assertEquals("答案:美中不足", text(last, R.id.tv_answer));
		// Passing the last question leaves the stored progress at 130, not past the end.
		assertEquals(130, CuoZiGameData.loadCuoZiGuanData(game));
		// 再玩一次 brings back question 1.
		tap(last, "再玩一次");
		returnTo(game, last);
		assertEquals("第1关", text(game, R.id.tv_guan));
		assertEquals("一尘不?", question(game));
	}

	@Test
	public void theGameLeadsBackToTheMenuAndToTheShop() {
		CuoZiGameActivity game = openGame();
		assertGameLeadsToTheMenuAndTheShop(game);

		// A right answer followed by the wait reaches the pass screen, whose 稍后再玩 leads to the
		// main menu.
		tap(game, "染");
		halfASecond();
		CuoZiGuoGuanActivity pass = open(game, CuoZiGuoGuanActivity.class).get();
		tap(pass, "稍后再玩");
		started(pass, MainActivity.class);
	}
}
