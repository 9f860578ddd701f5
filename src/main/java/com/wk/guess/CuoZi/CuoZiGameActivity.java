/*
 * A quiz screen shows a four-character phrase with one "?" slot and two single-character answer
 * buttons. onCreate sets up the music button, the tick and cross bitmaps and the views, then
 * initGameData reads the stored level and coins and shows that level's question. A tap on an
 * answer needs more than HelpCoin coins. A right answer opens CuoZiGuoGuanActivity after 500 ms, a
 * wrong one costs errorCoin coins, and a low balance offers a review bonus instead. Coins are
 * re-read from DataTools storage on each tap and resume, and onActivityResult reloads the question
 * from the stored level.
 */
package com.wk.guess.CuoZi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wk.guess.AppUtils;
import com.wk.guess.BgmService;
import com.wk.guess.CustomDialog;
import com.wk.guess.DataTools;
import com.wk.guess.MainActivity;
import com.wk.guess.R;
import com.wk.guess.ShopActivity;
import com.wk.guess.SoundUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CuoZiGameActivity extends Activity implements View.OnClickListener {
	/**
	 * Answering needs strictly more than this many coins: with exactly 5 the low-coin dialog
	 * appears instead.
	 */
	private static final int HelpCoin = 5;
	/**
	 * Taken on each wrong answer; because answering needs at least 6 coins, the balance stays
	 * positive, e.g. 6 becomes 1.
	 */
	private static final int errorCoin = 5;
	private int currentGuan = 0;
	private int currentCoin = 0;
	private TextView tvCoin = null;
	private TextView tvGuan = null;
	private String currentTimu = null;
	private String currentRight = null;
	private String currentWrong = null;
	private TextView tvCuoZi1 = null;
	private TextView tvCuoZi2 = null;
	private TextView tvCuoZi3 = null;
	private TextView tvCuoZi4 = null;
	private Button btnXuan1 = null;
	private Button btnXuan2 = null;
	/**
	 * Built while btnXuan1 and btnXuan2 are still null, so both elements start null and are filled
	 * by getViewsIDAndSetListener.
	 */
	private Button[] xuanBtns = { btnXuan1, btnXuan2 };
	private int[] xuanBtnsIDs = { R.id.btn_cz_answer_1,
			R.id.btn_cz_answer_2 };
	private ImageView ivXuan1;
	private ImageView ivXuan2;
	private ImageView[] xuanIVs = { ivXuan1, ivXuan2 };
	private int[] xuanIVID = { R.id.iv_xuan_1, R.id.iv_xuan_2 };
	private Bitmap gameRightBitmap;
	private Bitmap gameErrorBitmap;
	private Button btnBgMusicMain;
	/**
	 * Market package handed to ShopActivity.launchAppDetail when the player goes to write a
	 * review.
	 */
	private String mMarketPKG = "com.huawei.appmarket";
	/**
	 * Coins granted once for going to review, guarded by the stored good-say flag.
	 */
	private int goodSayPoint = 200;

	/**
	 * Created on the activity's thread, so the delayed runnables it posts may touch views.
	 */
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The timer message with what 1 changes nothing on screen.
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_cuozi);
		AppUtils.hideBottomUIMenu(this);
		setBgMusicImg();
		initRightWrongImg();
		getViewsIDAndSetListener();
		initGameData();
	}

	private void initRightWrongImg() {
		gameRightBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.a_game_right);
		gameErrorBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.a_game_error);
	}

	private void setBgMusicImg() {
		btnBgMusicMain = findViewById(R.id.btn_bg_music);
		// Music state 1 means on and 2 means off; any other value keeps the layout's own
		// background.
		if (DataTools.loadMusicState(this) == 1) {
			btnBgMusicMain.setBackgroundResource(R.drawable.bg_music_open_ima);
		} else if (DataTools.loadMusicState(this) == 2) {
			btnBgMusicMain.setBackgroundResource(R.drawable.bg_music_close_ima);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the screen becomes visible again, so music restarts after returning from
		// another screen.
		if (DataTools.loadMusicState(this) == 1) {
			playBgMusic();
		}
	}

	/**
	 * Toggles between states 1 and 2.
	 */
	public void onClickBgMusicSwitch(View view) {
		if (DataTools.loadMusicState(this) == 1) {
			pauseBgMusic();
			btnBgMusicMain.setBackgroundResource(R.drawable.bg_music_close_ima);
			DataTools.saveMusicState(this, 2);
			// Returning here stops the next check from seeing the just-saved 2 and switching the
			// music straight back on.
			return;
		}
		if (DataTools.loadMusicState(this) == 2) {
			playBgMusic();
			btnBgMusicMain.setBackgroundResource(R.drawable.bg_music_open_ima);
			DataTools.saveMusicState(this, 1);
		}
	}

	private void pauseBgMusic() {
		Intent musicIntent = new Intent(this, BgmService.class);
		musicIntent.putExtra(BgmService.EXTRA_PARAM,
				BgmService.VALUE_GAME);
		musicIntent.setAction(BgmService.ACTION_MUSIC_PAUSE);
		startService(musicIntent);
	}

	private void playBgMusic() {
		Intent musicIntent = new Intent(this, BgmService.class);
		musicIntent.putExtra(BgmService.EXTRA_PARAM,
				BgmService.VALUE_GAME);
		musicIntent.setAction(BgmService.ACTION_MUSIC_PLAY);
		startService(musicIntent);
	}

	private void getViewsIDAndSetListener() {
		tvGuan = findViewById(R.id.tv_guan);
		tvCoin = findViewById(R.id.tv_coin);
		tvCuoZi1 = findViewById(R.id.tv_cuo_zi_1);
		tvCuoZi2 = findViewById(R.id.tv_cuo_zi_2);
		tvCuoZi3 = findViewById(R.id.tv_cuo_zi_3);
		tvCuoZi4 = findViewById(R.id.tv_cuo_zi_4);
		tvCuoZi1.setTypeface(DataTools.g_ttf);
		tvCuoZi2.setTypeface(DataTools.g_ttf);
		tvCuoZi3.setTypeface(DataTools.g_ttf);
		tvCuoZi4.setTypeface(DataTools.g_ttf);

		// Index i of xuanBtns matches index i of xuanBtnsIDs, which onClick relies on to find the
		// tapped button.
		for (int i = 0; i < xuanBtns.length; i++) {
			xuanBtns[i] = findViewById(xuanBtnsIDs[i]);
			xuanBtns[i].setOnClickListener(this);
			xuanBtns[i].setTypeface(DataTools.g_ttf);
		}
		for (int i = 0; i < xuanIVs.length; i++) {
			xuanIVs[i] = findViewById(xuanIVID[i]);
			xuanIVs[i].setVisibility(View.INVISIBLE);
		}
		// showCurrentTiMuInfo writes through these two fields, so they must be set before
		// initGameData runs, as onCreate's order ensures.
		btnXuan1 = findViewById(R.id.btn_cz_answer_1);
		btnXuan2 = findViewById(R.id.btn_cz_answer_2);
	}

	private void initGameData() {
		loadGameData();
		getCurrentTiMuInfo();
		showCurrentTiMuInfo();
		for (int i = 0; i < xuanIVs.length; i++) {
			xuanIVs[i].setVisibility(View.INVISIBLE);
		}
	}

	private void loadGameData() {
		currentGuan = CuoZiGameData.loadCuoZiGuanData(this);
		currentCoin = DataTools.loadCoinData(this);
		// The level is stored zero-based and shown one-based: stored 0 shows as "第1关".
		tvGuan.setText("第" + (currentGuan + 1) + "关");
		tvCoin.setText("" + currentCoin);
	}

	private void getCurrentTiMuInfo() {
		currentGuan = CuoZiGameData.loadCuoZiGuanData(this);
		// getQuestionAnswer is one-based, so level 0 reads table entry 0; the stored level must be
		// below the table's length.
		String TiMuStr = CuoZiGameData.getQuestionAnswer(currentGuan + 1);
		// An entry such as "一尘不?-染-然" splits into the phrase "一尘不?", the right character "染" and
		// the wrong one "然".
		String[] TiMuStrArry = TiMuStr.split("-");
		currentTimu = TiMuStrArry[0];
		currentRight = TiMuStrArry[1];
		currentWrong = TiMuStrArry[2];
	}

	private void showCurrentTiMuInfo() {
		// The phrase must have at least four characters; the "?" is shown in its own view like any
		// other character.
		tvCuoZi1.setText(String.valueOf(currentTimu.charAt(0)));
		tvCuoZi2.setText(String.valueOf(currentTimu.charAt(1)));
		tvCuoZi3.setText(String.valueOf(currentTimu.charAt(2)));
		tvCuoZi4.setText(String.valueOf(currentTimu.charAt(3)));
		// The two candidates are joined and passed through DataTools.getRandomString; whichever
		// button shows the right character, onClick judges by text, not by position.
		String answerStr = currentRight + currentWrong;
		answerStr = DataTools.getRandomString(answerStr);
		btnXuan1.setText("" + answerStr.charAt(0));
		btnXuan2.setText("" + answerStr.charAt(1));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(CuoZiGameActivity.this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		SoundUtil.playSound(this, 1, 0);
		// Only the two answer buttons have this listener, so at most one index matches.
		for (int i = 0; i < xuanBtnsIDs.length; i++) {
			if (id == xuanBtnsIDs[i]) {
				// Re-read so the check uses the saved balance, not a value held since the last
				// load.
				currentCoin = DataTools.loadCoinData(this);
				if (currentCoin > HelpCoin) {
					// Trimmed text equals currentRight only on the button carrying the right
					// character.
					String text = xuanBtns[i].getText().toString().trim();
					if (text.equals(currentRight)) {
						setRightAndErrorImageView(i, true);
						SoundUtil.playSound(this, 2, 0);
						// The 500 ms delay matches the mark's display time, so the tick is seen
						// before the next screen opens.
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								// Fills the slot to give the whole phrase, e.g. "一尘不?" becomes
								// "一尘不染".
								String ast = currentTimu.replace("?", currentRight);
								Intent intent = new Intent();
								Bundle b = new Bundle();
								b.putInt("currentGuan", currentGuan);
								b.putInt("currentCoin", currentCoin);
								b.putString("currentRight", ast);
								intent.putExtras(b);
								intent.setClass(CuoZiGameActivity.this,
										CuoZiGuoGuanActivity.class);
								// onActivityResult ignores this code and the result, reloading
								// whatever level is stored when control returns.
								startActivityForResult(intent, 3);
							}
						}, 500L);
					} else {
						SoundUtil.playSound(this, 3, 0);
						setRightAndErrorImageView(i, false);
						currentCoin = DataTools.loadCoinData(this);
						// Deducted from the freshly loaded balance and saved at once, e.g. 10
						// becomes 5.
						currentCoin = currentCoin - errorCoin;
						DataTools.saveCoinData(this, currentCoin);
						tvCoin.setText("" + currentCoin);
						Toast.makeText(this, "回答错误，扣"+errorCoin+"金币",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// Shown when the balance is 5 or less.
					CustomDialog.Builder builder = new CustomDialog.Builder(this);
					builder.setMessage("金币不足啦！去好评得"+goodSayPoint+"金币哦");
					builder.setTitle("温馨提示");
					builder.setPositiveButton("现在就去",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									launchAppDetailForGood();
									dialog.dismiss();
								}
							});
					builder.setNegativeButton("稍后再去",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				}
			}
		}
	}

	/**
	 * Opens the market page first; the bonus follows whether or not a review is written.
	 */
	private void launchAppDetailForGood() {
		ShopActivity.launchAppDetail(AppUtils.getPackageName(this), mMarketPKG,this);
		// Flag 0 means no bonus yet: 200 is added to the balance loaded in onClick and the flag
		// becomes 1, so later taps add nothing.
		if(DataTools.loadGoodSayData(this) == 0){
			currentCoin = currentCoin+goodSayPoint;
			DataTools.saveCoinData(this, currentCoin);
			DataTools.saveGoodSayData(this, 1);
		}
	}

	private void setRightAndErrorImageView(final int index, boolean isRight) {

		// Both marks are hidden first so only the tapped button's mark is visible.
		for (int i = 0; i < xuanIVs.length; i++) {
			xuanIVs[i].setVisibility(View.INVISIBLE);
		}
		if (isRight) {
			xuanIVs[index].setImageBitmap(gameRightBitmap);
		} else {
			xuanIVs[index].setImageBitmap(gameErrorBitmap);
		}
		// The mark is hidden again 500 ms later.
		xuanIVs[index].setVisibility(View.VISIBLE);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				xuanIVs[index].setVisibility(View.INVISIBLE);
			}
		}, 500L);

	}

	/**
	 * Opens the main screen with CLEAR_TOP, the same as the back key.
	 */
	public void onClickReturn(View view) {
		Intent intent = new Intent();
		intent.setClass(CuoZiGameActivity.this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public void onClickCoin(View view) {
		Intent intent = new Intent();
		intent.setClass(CuoZiGameActivity.this, ShopActivity.class);
		startActivity(intent);
	}

	public void onClickFree(View view) {
		Intent intent = new Intent();
		intent.setClass(CuoZiGameActivity.this, ShopActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		// Refreshes the coin display from storage each time the screen returns to the front, e.g.
		// after the shop.
		currentCoin = DataTools.loadCoinData(this);
		tvCoin.setText("" + currentCoin);
		super.onResume();
		AppUtils.hideBottomUIMenu(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Redraws the question for the stored level and hides both marks.
		initGameData();
		startAdTimer();
	}

	private void startAdTimer() {
		// A daemon timer so the pending task does not keep the process alive; it sends one message
		// after 100 ms, then ends its thread.
		final Timer timer = new Timer(true);
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
				timer.cancel();
			}
		};
		timer.schedule(task, 100);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
}
