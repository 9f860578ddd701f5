/*
 * Robolectric tests of the background music. MainActivity and the idiom game send intents to
 * BgmService, which handles them on its own looper thread and keeps one MediaPlayer per track:
 * mediaPlayer for the menu and mediaPlayerGame for the game. The tests read the sent intents from
 * the application's shadow, feed them to a service they build by hand, and idle that looper so
 * each intent is handled to the end. Player states are read through the MediaPlayer shadow.
 */
package com.wk.guess;

import static com.wk.guess.Screens.open;
import static com.wk.guess.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;

import com.wk.guess.CaiCCY.GameActivityCCY;

import java.util.concurrent.CompletableFuture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void giveMediaInfo() {
		// ShadowMediaPlayer needs media info for a data source before a player can be prepared.
		// Here every source is a 1000 ms track with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Runs one intent through the service and waits for its thread to handle it. */
	private static void handle(ServiceController<BgmService> service, Intent intent) {
		service.withIntent(intent).startCommand(0, 1);
		// Idling the service's own looper runs the intent on that thread before the test reads any
		// state.
		shadowOf((Looper) ReflectionHelpers.getField(service.get(), "mServiceLooper")).idle();
	}

	/** Destroys the service and waits for its thread to finish what it was handed. */
	private static void destroy(ServiceController<BgmService> service) throws InterruptedException {
		Looper looper = ReflectionHelpers.getField(service.get(), "mServiceLooper");
		service.destroy();
		// Joining the looper's thread waits until the work queued before destroy, and what destroy
		// adds, has finished.
		looper.getThread().join();
	}

	private static Intent music(String action, String screen) {
		return new Intent().setAction(action).putExtra(BgmService.EXTRA_PARAM, screen);
	}

	private static State state(BgmService service, String player) {
		return shadowOf((MediaPlayer) ReflectionHelpers.getField(service, player)).getState();
	}

	private Intent nextService() {
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void theMenuSwitchPlaysAndPausesTheMenuTrack() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Clears the intents that the menu sent at startup, so the next one read comes from the
		// switch.
		shadowOf(app).clearStartedServices();
		ServiceController<BgmService> service = Robolectric.buildService(BgmService.class).create();

		tap(menu, "音乐");
		assertEquals(1, DataTools.loadMusicState(menu));
		assertEquals(R.drawable.bg_music_open_ima,
				shadowOf(menu.findViewById(R.id.btn_bg_music).getBackground()).getCreatedFromResId());
		// The tap also plays the click sound through SoundUtil's static SoundPool.
		SoundPool sounds = ReflectionHelpers.getStaticField(SoundUtil.class, "sp");
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.yx_dianji));
		Intent play = nextService();
		assertEquals(BgmService.VALUE_MAIN_MENU, play.getStringExtra(BgmService.EXTRA_PARAM));
		handle(service, play);
		assertEquals(State.STARTED, state(service.get(), "mediaPlayer"));

		tap(menu, "音乐");
		// Music state 1 means on and 2 means off, each with its own button image.
		assertEquals(2, DataTools.loadMusicState(menu));
		assertEquals(R.drawable.bg_music_close_ima,
				shadowOf(menu.findViewById(R.id.btn_bg_music).getBackground()).getCreatedFromResId());
		handle(service, nextService());
		assertEquals(State.PAUSED, state(service.get(), "mediaPlayer"));
	}

	@Test
	public void goingToTheBackAndToTheFrontPausesAndPlaysTheCurrentTrack() {
		ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(app).clearStartedServices();
		// Stopping the only started activity sends a pause naming the menu track. Restarting it
		// sends play.
		menu.pause().stop();
		Intent pause = nextService();
		assertEquals(BgmService.ACTION_MUSIC_PAUSE, pause.getAction());
		assertEquals(BgmService.VALUE_MAIN_MENU, pause.getStringExtra(BgmService.EXTRA_PARAM));
		menu.restart();
		assertEquals(BgmService.ACTION_MUSIC_PLAY, nextService().getAction());

		tap(menu.get(), "看图猜成语");
		ActivityController<GameActivityCCY> game = open(menu.get(), GameActivityCCY.class);
		// The menu is stopped first and its intents are cleared, so the pause read next comes from
		// the game going to the back and names the game track.
		menu.pause().stop();
		shadowOf(app).clearStartedServices();
		game.pause().stop();
		pause = nextService();
		assertEquals(BgmService.ACTION_MUSIC_PAUSE, pause.getAction());
		assertEquals(BgmService.VALUE_GAME, pause.getStringExtra(BgmService.EXTRA_PARAM));
		game.restart();
		Intent play = nextService();
		assertEquals(BgmService.ACTION_MUSIC_PLAY, play.getAction());
		assertEquals(BgmService.VALUE_GAME, play.getStringExtra(BgmService.EXTRA_PARAM));
	}

	@Test
	public void stopReleasesTheTrackAndPlayStartsOnlyWhenMusicIsOn() throws InterruptedException {
		DataTools.saveMusicState(app, 1);
		ServiceController<BgmService> service = Robolectric.buildService(BgmService.class).create();
		handle(service, music(BgmService.ACTION_MUSIC_PLAY, BgmService.VALUE_GAME));
		MediaPlayer first = ReflectionHelpers.getField(service.get(), "mediaPlayerGame");
		// Stop releases the game player, putting it in END, and sets its field to null. The next
		// play creates a new player and starts it.
		handle(service, music(BgmService.ACTION_MUSIC_STOP, BgmService.VALUE_GAME));
		assertNull(ReflectionHelpers.getField(service.get(), "mediaPlayerGame"));
		assertEquals(State.END, shadowOf(first).getState());
		handle(service, music(BgmService.ACTION_MUSIC_PLAY, BgmService.VALUE_GAME));
		assertNotSame(first, ReflectionHelpers.getField(service.get(), "mediaPlayerGame"));
		assertEquals(State.STARTED, state(service.get(), "mediaPlayerGame"));

		// With music off (2), play for the menu track only prepares the player and does not start
		// it.
		DataTools.saveMusicState(app, 2);
		handle(service, music(BgmService.ACTION_MUSIC_PLAY, BgmService.VALUE_MAIN_MENU));
		assertEquals(State.PREPARED, state(service.get(), "mediaPlayer"));

		MediaPlayer menuTrack = ReflectionHelpers.getField(service.get(), "mediaPlayer");
		MediaPlayer gameTrack = ReflectionHelpers.getField(service.get(), "mediaPlayerGame");
		// Destroying the service releases both players.
		destroy(service);
		assertEquals(State.END, shadowOf(menuTrack).getState());
		assertEquals(State.END, shadowOf(gameTrack).getState());
	}

	@Test
	public void aRestartWithNoIntentIsIgnoredAndADestroyDuringAPlayReleasesItsTrack() throws InterruptedException {
		ServiceController<BgmService> service = Robolectric.buildService(BgmService.class).create();
		// A null intent is ignored without error. The stop that follows leaves mediaPlayer null,
		// since no menu player was ever created.
		service.get().onStartCommand(null, 0, 1);
		handle(service, music(BgmService.ACTION_MUSIC_STOP, BgmService.VALUE_MAIN_MENU));
		assertNull(ReflectionHelpers.getField(service.get(), "mediaPlayer"));

		CompletableFuture<Void> creating = new CompletableFuture<>();
		CompletableFuture<Void> goOn = new CompletableFuture<>();
		// The provider holds up player creation. creating tells the test that the service thread
		// has reached it, and goOn keeps the thread there until after destroy.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
			creating.complete(null);
			goOn.join();
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
		service.withIntent(music(BgmService.ACTION_MUSIC_PLAY, BgmService.VALUE_GAME)).startCommand(0, 2);
		creating.join();
		Looper looper = ReflectionHelpers.getField(service.get(), "mServiceLooper");
		// Destroy runs while the play is still creating its player. After goOn releases the thread
		// and it finishes, the player it made must end up released.
		service.destroy();
		goOn.complete(null);
		looper.getThread().join();
		assertEquals(State.END, state(service.get(), "mediaPlayerGame"));
	}
}
