/*
 * Plays looping background music for two screens, the main menu and the game, each with its own
 * MediaPlayer, and is driven by started-service intents. onStartCommand wraps each intent in a
 * Message for a handler running on a dedicated HandlerThread, so play, pause and stop commands are
 * handled one at a time, in arrival order, off the main thread. The intent's EXTRA_PARAM picks the
 * player and its action picks the command. Players are created on the first play and released on
 * stop or when the service is destroyed, and playback only starts when the stored music setting
 * equals 1.
 */
package com.wk.guess;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class BgmService extends Service {
	public static final String ACTION_MUSIC_PLAY = "com.wk.guess.action.ACTION_MUSIC_PLAY";
	public static final String ACTION_MUSIC_PAUSE = "com.wk.guess.action.ACTION_MUSIC_PAUSE";
	public static final String ACTION_MUSIC_STOP = "com.wk.guess.action.ACTION_MUSIC_STOP";

	public static final String APP_TAG = "SUDOKU_TAG";
	
	/**
	 * Intent extra that names the target screen; it must be VALUE_MAIN_MENU or VALUE_GAME, or
	 * handleMessage drops the command.
	 */
	public static final String EXTRA_PARAM = "com.wk.guess.extra.PARAM";
	public static final String VALUE_MAIN_MENU = "com.wk.guess.value.mainmenu";
	public static final String VALUE_GAME = "com.wk.guess.value.game";

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered, so callers control the service only through startService with the
        // action constants above.
        return null;
    }
    
    /**
     * Set on the main thread in onCreate and read again in onDestroy; volatile makes that write
     * visible to any thread reading the field.
     */
    private volatile Looper mServiceLooper;
    private volatile ServiceHandler mServiceHandler;
    
    /**
     * Main menu player: null until the first menu PLAY and again after a menu STOP. In this class
     * it is only touched inside handleMessage and the onDestroy runnable, which both run on the
     * handler thread.
     */
    private MediaPlayer mediaPlayer;
    private MediaPlayer mediaPlayerGame;

    @Override
    public void onCreate() {
    	super.onCreate();
    	
    	// MediaPlayer.create prepares the track synchronously, so doing all player work on this
    	// thread keeps that work off the main thread.
    	HandlerThread thread = new HandlerThread("BgmServiceHandlerThread");
        thread.start();
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	// A sticky restart after the process was killed hands in a null intent, which has no command.
    	if (intent == null) {
    		return super.onStartCommand(intent, flags, startId);
    	}
    	Log.v(APP_TAG, " BgmService " + intent.getAction());
    	
    	Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        // This only queues the command and returns at once; the player work happens later, in
        // handleMessage on the handler thread.
        mServiceHandler.sendMessage(msg);
        // If we get killed, after returning from here, restart
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
    	Log.v(APP_TAG, " BgmService onDestroy");
        super.onDestroy();
        
        // The players are released on their own thread, after the commands already queued, and
        // quitSafely lets that thread finish them before it ends.
        mServiceHandler.post(new Runnable() {
        	@Override
        	public void run() {
        		// 释放音频资源
        		if (mediaPlayer != null) {
        			mediaPlayer.release();
        		}
        		if (mediaPlayerGame != null) {
        			mediaPlayerGame.release();
        		}
        	}
        });
        mServiceLooper.quitSafely();
    }
    
    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
    
    /**
     * Thin wrapper over MediaPlayer.isPlaying; item must be non-null.
     */
    public boolean isplay(final MediaPlayer item){
        return item.isPlaying();
    }
    
    private final class ServiceHandler extends Handler {
        private ServiceHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
        	// msg.obj holds the Intent queued by onStartCommand, which returns early for a null
        	// intent, so this cast never sees null.
        	Intent intentService = (Intent)msg.obj;
        	String screen = intentService.getStringExtra(EXTRA_PARAM);
            // A missing extra, or any other value, matches neither branch, so the intent is
            // ignored without error; unknown actions fall through the same way.
            if (VALUE_MAIN_MENU.equals(screen)) {
            	if (ACTION_MUSIC_PLAY.equals(intentService.getAction())) {
					// The existing player is reused, so a PLAY after a PAUSE resumes from the
					// paused position instead of restarting the track.
					if (mediaPlayer == null){
						mediaPlayer = MediaPlayer.create(BgmService.this, R.raw.bg_music_main);
						mediaPlayer.setLooping(true);	
					}

					// The player is created even when music is off, so it already exists for a
					// later PLAY once the setting becomes 1.
					if (DataTools.loadMusicState(BgmService.this) == 1) {
						mediaPlayer.start();
					}

            	} else if (ACTION_MUSIC_PAUSE.equals(intentService.getAction())) {
    				if (mediaPlayer != null) {
    					mediaPlayer.pause();
    				}
            	} else if (ACTION_MUSIC_STOP.equals(intentService.getAction())) {
    				if (mediaPlayer != null) {
    					// A released player cannot be started again, so the field is nulled; the
    					// next menu PLAY then builds a fresh player from the start of the track.
    					mediaPlayer.stop();
    					mediaPlayer.release();
    					mediaPlayer = null;
    				}
            	} 
        	} else if (VALUE_GAME.equals(screen)) {
        		if (ACTION_MUSIC_PLAY.equals(intentService.getAction())) {
					if (mediaPlayerGame == null){
						// Same lifecycle as the menu player but with the game track; both players
						// can exist at once and are paused or stopped independently.
						mediaPlayerGame = MediaPlayer.create(BgmService.this, R.raw.bg_music_game);
						mediaPlayerGame.setLooping(true);	
					}

                if (DataTools.loadMusicState(BgmService.this) == 1){
					mediaPlayerGame.start();
				}
            	} else if (ACTION_MUSIC_PAUSE.equals(intentService.getAction())) {
    				if (mediaPlayerGame != null) {
    					mediaPlayerGame.pause();
    				}
            	} else if (ACTION_MUSIC_STOP.equals(intentService.getAction())) {
    				if (mediaPlayerGame != null) {
    					mediaPlayerGame.stop();
    					mediaPlayerGame.release();
    					mediaPlayerGame = null;
    				}
            	}
        	}
        }
    }
}
