/*
 * Robolectric tests of ShopActivity: the daily sign-in reward, its once-a-day rule, and the rating
 * button that opens the market page. Coins are read both from the shop's label and from DataTools
 * storage. One test reaches the shop through the wrong-character game's free button, to check that
 * the game shows the new total when it resumes.
 */
package com.wk.guess;

import static com.wk.guess.Screens.open;
import static com.wk.guess.Screens.tap;
import static com.wk.guess.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.wk.guess.CuoZi.CuoZiGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	@Test
	public void theDailySignInPaysAndTheGameShowsTheNewCount() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		tap(menu, "错字");
		ActivityController<CuoZiGameActivity> game = open(menu, CuoZiGameActivity.class);
		tap(game.get(), "免费");
		ShopActivity shop = open(game.get(), ShopActivity.class).get();
		// A fresh install starts with 100 coins.
		assertEquals("100", text(shop, R.id.shop_tvcoin));

		tap(shop, "签到");
		assertEquals("恭喜你领取签到金币：100", ShadowToast.getTextOfLatestToast());
		// Signing in adds 100: 100 + 100 = 200.
		assertEquals("200", text(shop, R.id.shop_tvcoin));
		// The stored sign date is today's value from getCurrentDate, and the once-a-day check
		// compares against it.
		assertEquals(DataTools.getCurrentDate(), DataTools.loadSignData(shop));

		// Pausing and resuming the game makes it show the stored coins again.
		game.pause().resume();
		assertEquals("200", text(game.get(), R.id.tv_coin));
	}

	@Test
	public void theSignInPaysOnceADay() {
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
		tap(shop, "签到");
		tap(shop, "签到");
		assertEquals("您已领取过今天的登陆奖励！请明天再来", ShadowToast.getTextOfLatestToast());
		assertEquals(200, DataTools.loadCoinData(shop));

		// A stored sign date one less than today's lets the next tap pay again: 200 + 100 = 300.
		DataTools.saveSignData(shop, DataTools.getCurrentDate() - 1);
		tap(shop, "签到");
		assertEquals(300, DataTools.loadCoinData(shop));
		assertEquals("300", text(shop, R.id.shop_tvcoin));
	}

	@Test
	public void ratingOpensTheMarketPageAndPaysOnce() {
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
		tap(shop, "好评");
		Intent market = shadowOf(shop).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.wk.guess", market.getDataString());
		assertEquals("com.huawei.appmarket", market.getPackage());
		// The first rating tap pays 200: 100 + 200 = 300.
		assertEquals(300, DataTools.loadCoinData(shop));

		tap(shop, "好评");
		// A second rating tap pays nothing.
		assertEquals(300, DataTools.loadCoinData(shop));
	}
}
