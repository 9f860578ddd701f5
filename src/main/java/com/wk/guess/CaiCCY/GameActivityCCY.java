/*
 * Runs one level of a picture-guessing word game: it shows a picture, up to 18 character buttons
 * and up to 7 answer slots, and the player taps characters into the slots until the joined text
 * can be compared with the stored answer. Coins live in DataTools storage and are reloaded before
 * each spend. A wrong full answer costs 5 coins, and help reveals the answer for 5 coins. A
 * correct or revealed answer opens GuoGuanActivityCCY with request code 3, and its return calls
 * initGameData, which loads whatever level that screen saved. answerIndex and resultNum are shared
 * by onClick and the setup methods to track slot filling.
 */
package com.wk.guess.CaiCCY;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wk.guess.AppUtils;
import com.wk.guess.BgmService;
import com.wk.guess.CustomDialog;
import com.wk.guess.DataTools;
import com.wk.guess.MainActivity;
import com.wk.guess.R;
import com.wk.guess.RandomArray;
import com.wk.guess.ShopActivity;
import com.wk.guess.SoundUtil;

import java.io.InputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GameActivityCCY extends Activity implements View.OnClickListener{
	private int currentGread = 0;
	private int currentGuan = 0;
	private int highGread = 0;
	private int highGuan = 0;
	/**
	 * Cached balance; it is reloaded from DataTools before each spend or check, so changes made by
	 * other screens are not lost.
	 */
	private int currentCoin = 0;
	private TextView tvCoin = null;
	private TextView tvGuan = null;
	private ImageView ivImage = null;

	private TextView  tvAnswerTip = null;
	private ImageButton btniAnswerTip = null;
	
	private Button btnReturn = null;
	
	private Button btnBgMusicMain;
	private Button input_1,input_2,input_3,input_4,input_5,input_6,input_7,input_8,input_9,
			input_10,input_11,input_12,input_13,input_14,input_15,input_16,input_17,input_18;
	private Button answ_1,answ_2,answ_3,answ_4,answ_5,answ_6,answ_7;
	/**
	 * The initializer copies the button fields while they are still null, so each entry stays null
	 * until getViewsIDAndSetListener assigns it from inputBtnsID at the same index; both arrays
	 * must keep the same length and order.
	 */
	private Button []inputBtns = {
    		input_1,input_2,input_3,input_4,input_5,input_6,input_7,input_8,input_9,
    		input_10,input_11,input_12,input_13,input_14,input_15,input_16,input_17,input_18
    };
	private int[] inputBtnsID = {
			R.id.input_1,R.id.input_2,R.id.input_3,R.id.input_4,R.id.input_5,
    		R.id.input_6,R.id.input_7,R.id.input_8,R.id.input_9,R.id.input_10,
    		R.id.input_11,R.id.input_12,R.id.input_13,R.id.input_14,R.id.input_15,
    		R.id.input_16,R.id.input_17,R.id.input_18
    };
	/**
	 * Filled the same way from answBtnsID; an answer may have at most seven characters, one per
	 * slot.
	 */
	private Button []answBtns = {
			answ_1,answ_2,answ_3,answ_4,answ_5,answ_6,answ_7
	};
	private int[] answBtnsID = {
			R.id.answ_1,R.id.answ_2,R.id.answ_3,R.id.answ_4,R.id.answ_5,
			R.id.answ_6,R.id.answ_7
	};	

	/**
	 * answerIndex is the number of filled slots: a character tap raises it and clearing a slot
	 * lowers it. After the final check it equals resultNum, which blocks further character taps
	 * until a slot is cleared.
	 */
	private int answerIndex = 0;
	private int resultNum = 0;
	private String currentAnswer = null;
	private String currentImageStr = null;
	
	private List<String> datalist;  
	private RandomArray rand;  
	
	
	/**
	 * Help needs at least 5 coins, while character taps need strictly more than 5.
	 */
	private static final int HelpCoinCost = 5;
	private static final int errorCoin = 5;
	private String mMarketPKG = "com.huawei.appmarket";	
	
	private int goodSayPoint = 200;
	
	//广告
		final Handler handler = new Handler(){
			// Receives the what=1 message that startAdTimer posts, on the thread that created this
			// handler.
			public void handleMessage(Message msg) { 
				switch (msg.what) {  
				case 1: {  
						

				}  
				default:  
				break;  
				}  
				super.handleMessage(msg);  
			}  
		};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be found before initGameData, which writes to tvGuan, tvCoin and the buttons.
		setContentView(R.layout.activity_game_ccy);
		
		AppUtils.hideBottomUIMenu(this);
		
		//音乐部分
		setbgMusicImg();
		//音乐部分
		getViewsIDAndSetListener();
		
		initGameData();
	}

	//音乐部分
		private void setbgMusicImg() {
			btnBgMusicMain = findViewById(R.id.btn_bg_music);
			// Saved state 1 means music on and 2 means off; any other value leaves the layout's
			// default icon.
			if(DataTools.loadMusicState(GameActivityCCY.this) == 1){
				btnBgMusicMain.setBackgroundResource(R.drawable.bg_music_open_ima);
			}else if(DataTools.loadMusicState(GameActivityCCY.this) == 2){
				btnBgMusicMain.setBackgroundResource(R.drawable.bg_music_close_ima);	
			}
		}	

		/**
		 * Toggles between states 1 and 2 and tells BgmService to pause or play. It saves the new
		 * state so onStart and setbgMusicImg read it later.
		 */
		public void onClickBgMusicSwitch(View view){
			if(DataTools.loadMusicState(GameActivityCCY.this) == 1){
			pauseBgMusic();
			btnBgMusicMain.setBackgroundResource(R.drawable.bg_music_close_ima);
			DataTools.saveMusicState(GameActivityCCY.this, 2);
			}else if(DataTools.loadMusicState(GameActivityCCY.this) == 2){
			playBgMusic();
			btnBgMusicMain.setBackgroundResource(R.drawable.bg_music_open_ima);
			DataTools.saveMusicState(GameActivityCCY.this, 1);
			}
		}
		
		@Override
		protected void onStart() {
			super.onStart();
			// Music restarts each time the screen becomes visible, but only while the saved state
			// is 1.
			if(DataTools.loadMusicState(GameActivityCCY.this) == 1){
			playBgMusic();
			}
		}
		
		/**
		 * Both music helpers send VALUE_GAME as EXTRA_PARAM and differ only in the action.
		 */
		private void pauseBgMusic(){
			Intent intent = new Intent(GameActivityCCY.this, BgmService.class);
			intent.putExtra(BgmService.EXTRA_PARAM, BgmService.VALUE_GAME);
			intent.setAction(BgmService.ACTION_MUSIC_PAUSE);
			startService(intent);		 	
		}
		
		private void playBgMusic(){
			Intent intent = new Intent(GameActivityCCY.this, BgmService.class);
			intent.putExtra(BgmService.EXTRA_PARAM, BgmService.VALUE_GAME);
			intent.setAction(BgmService.ACTION_MUSIC_PLAY);
			startService(intent);			
		}
		//音乐部分
	
	private void initGameData(){
		// The order is required: getCurrentAnswer sets currentAnswer and resultNum, which the
		// three show methods then read.
		loadGameData();
		getCurrentAnswer();
		showCurrentImage();
		showInputWords();
		showAnswAndQuesWords();
	}

	private void getViewsIDAndSetListener(){
		ivImage = findViewById(R.id.iv_image);
		tvGuan = findViewById(R.id.tv_guan);
		tvCoin = findViewById(R.id.tv_coin);
		btniAnswerTip = findViewById(R.id.imbtn_answer_ad);
		tvAnswerTip = findViewById(R.id.tv_answer_tip);

		for(int i=0;i<inputBtns.length;i++){
			inputBtns[i] = this.findViewById(inputBtnsID[i]);
			inputBtns[i].setOnClickListener(this);
			inputBtns[i].setTypeface(DataTools.g_ttf);
		}
		for(int i=0;i<answBtns.length;i++){
			answBtns[i] = this.findViewById(answBtnsID[i]);
			answBtns[i].setOnClickListener(this);
			answBtns[i].setTypeface(DataTools.g_ttf);
		}
	}
	
	/**
	 * Resets slot progress and the hint for a fresh level. The level is stored zero-based and
	 * shown plus one, so stored 0 displays as 1.
	 */
	private void loadGameData(){
		answerIndex = 0;
		resultNum = 0;
		tvAnswerTip.setText("");
		tvAnswerTip.setVisibility(View.INVISIBLE);
		btniAnswerTip.setVisibility(View.VISIBLE);
		currentGuan = GameDataCCY.loadCCYGuanData(this);//存储进第几关
		currentCoin = DataTools.loadCoinData(this);
		tvGuan.setText("" + (currentGuan+1));
		tvCoin.setText("" + currentCoin);
	}
	
	private void getCurrentAnswer(){
		currentGuan = GameDataCCY.loadCCYGuanData(this);
		// getQuestionAnswer takes a one-based number and returns text of the form answer-image.
		// For example, "ab-pic3" gives the answer "ab", two slots and the drawable name "pic3".
		String s=GameDataCCY.getQuestionAnswer(currentGuan+1);
		String[] ss=s.split("-");
		currentAnswer = ss[0];
		resultNum =  currentAnswer.length();
		currentImageStr = ss[1];
	}
    
	private int getResourceID(String fileName){  
        // getIdentifier returns 0 when no drawable has this name.
        return getResources().getIdentifier(fileName, "drawable", getBaseContext().getPackageName()); 
	}
	
	private void showCurrentImage(){  	
        ivImage.setBackgroundResource(getResourceID(currentImageStr)); 
	}
	
	/**
	 * Makes all 18 buttons visible again, then labels inputBtns[i] with entry i of the RandomArray
	 * list built from raw resource bb and the answer. The list must not exceed 18 entries, and any
	 * buttons past its size keep their old text.
	 */
	private void showInputWords(){
		for(int j=0;j<inputBtns.length;j++){
			inputBtns[j].setVisibility(View.VISIBLE);
		}			
		rand = new RandomArray();
		InputStream inputStream = getResources().openRawResource(R.raw.bb);
		datalist= rand.listdate(inputStream,currentAnswer);
		for(int i=0;i<datalist.size();i++){
			inputBtns[i].setText(datalist.get(i));
		}		
	}
	
	/**
	 * Hides all seven slots, then shows and empties only the first resultNum; for example, a
	 * four-character answer uses slots 0 to 3.
	 */
	private void showAnswAndQuesWords(){
		for(int m=0;m<answBtns.length;m++){
			answBtns[m].setVisibility(View.GONE);
		}
		for (int i = 0; i < resultNum; i++) {
			answBtns[i].setVisibility(View.VISIBLE);
			answBtns[i].setText("");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent();
			intent.setClass(GameActivityCCY.this, MainActivity.class);
			// CLEAR_TOP removes activities above an existing MainActivity in the task.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		int i,j = 0;
		int m = 0;
		String answResult = "";
		SoundUtil.playSound(this, 1, 0);
		for(i=0;i< inputBtnsID.length;i++){
			if(id == inputBtnsID[i]){
        		currentCoin = DataTools.loadCoinData(this);
        		// A player holding exactly 5 coins gets the low-coin dialog instead.
        		if(currentCoin > errorCoin){
        			// Not yet the last slot: the character goes into the first empty slot in
        			// 0..answerIndex. That range always holds one, because answerIndex equals the
        			// filled count. With slots 0 to 2 filled and slot 1 cleared, answerIndex is 2
        			// and the search finds slot 1.
        			if((answerIndex < resultNum-1)){	
            			inputBtns[i].setVisibility(View.INVISIBLE);
        				for(m=0;m<=answerIndex;m++){
        					if((answBtns[m].getText().toString().equals(""))){
        						answBtns[m].setText(inputBtns[i].getText().toString());
        						break;
        					}
        				}	
        				answerIndex++; 
        			}else if(answerIndex == (resultNum-1)){
            			inputBtns[i].setVisibility(View.INVISIBLE);
        				for(m=0;m<=answerIndex;m++){
        					if((answBtns[m].getText().toString().equals(""))){
        						answBtns[m].setText(inputBtns[i].getText().toString());
        						break;
        					}
        				}
        				for(j=0;j<=answerIndex;j++){
        					answResult += answBtns[j].getText().toString().trim();
        				}
        				if(answResult.equals(currentAnswer)){
        					SoundUtil.playSound(this, 2, 0);
        					//通关
        					Intent _intent = new Intent();
        					Bundle bundle = new Bundle();
        					bundle.putInt("currentGuan", currentGuan);
        					bundle.putInt("currentCoin", currentCoin);
        					bundle.putString("currentAnswer", currentAnswer);
        					_intent.putExtras(bundle);
        					_intent.setClass(GameActivityCCY.this, GuoGuanActivityCCY.class);
        					// onActivityResult reloads the level when the pass screen finishes.
        					startActivityForResult(_intent,3);			
        				}else{
        					SoundUtil.playSound(this, 3, 0);
        					currentCoin = DataTools.loadCoinData(this);
        					// A wrong answer is charged and saved, so 20 coins become 15.
        					currentCoin = currentCoin - errorCoin;    
        					DataTools.saveCoinData(this, currentCoin);
        					tvCoin.setText("" + currentCoin);
        					Toast.makeText(this, "回答错误，扣"+ errorCoin +"金币", Toast.LENGTH_SHORT).show();
        				}
        				// answerIndex now equals resultNum, so neither branch matches until a
        				// cleared slot lowers it back to resultNum-1 for another check.
        				answerIndex++;
        			}	
        		}else{
    				CustomDialog.Builder builder = new CustomDialog.Builder(GameActivityCCY.this);
    				builder.setMessage("金币不足啦！去好评得200金币哦");
    				builder.setTitle("温馨提示");
    				builder.setPositiveButton("现在就去", new DialogInterface.OnClickListener() {
    					@Override
    					public void onClick(DialogInterface dialog,int which) {
    					// launchAppDetailForGood relies on currentCoin loaded just above.
    					launchAppDetailForGood();
    					dialog.dismiss();
    					}
    				});
    				builder.setNegativeButton("稍后再去", new DialogInterface.OnClickListener() {
    					@Override
    					public void onClick(DialogInterface dialog, int which) {
    					dialog.dismiss();
    					}
    				});
    				builder.create().show();
        		}
			}
		}
		
		// Bounded by the answer length, so only visible slots are tested. Clearing one lowers
		// answerIndex, so the next character tap refills that slot.
		for(j=0;j<currentAnswer.length();j++){
			if(id == answBtnsID[j]){
				String answStr = answBtns[j].getText().toString();
				for(int k=0;k<inputBtnsID.length;k++){
					// restore only one hidden input button holding this character
					if(inputBtns[k].getVisibility() == View.INVISIBLE
							&& (inputBtns[k].getText().toString().equals(answStr))){
						answBtns[j].setText("");
						answerIndex--;
						inputBtns[k].setVisibility(View.VISIBLE);
						break;
					}
				}
			}
		}
		
	}
	/**
	 * Same navigation as the back key.
	 */
	public void onClickReturn(View view){
		Intent intent = new Intent();
		intent.setClass(GameActivityCCY.this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	/**
	 * Both shop buttons open ShopActivity, and onResume rereads the coins on return.
	 */
	public void onClickCoin(View view){
		
		Intent intent = new Intent();
		intent.setClass(GameActivityCCY.this, ShopActivity.class);
		startActivity(intent);
	}
	public void onClickFree(View view){
		Intent intent = new Intent();
		intent.setClass(GameActivityCCY.this, ShopActivity.class);
		startActivity(intent);
	}
	public void onClickHelp(View view){
		currentCoin = DataTools.loadCoinData(this);
		// Exactly 5 coins is enough here. The method fills every slot from currentAnswer, charges
		// 5 and then opens the pass screen as a correct answer does, so 5 coins become 0.
		if(currentCoin >= HelpCoinCost){
			
			for (int i = 0; i < resultNum; i++) {
				answBtns[i].setText(String.valueOf(currentAnswer.toCharArray()[i]));
			}
			
			currentCoin = currentCoin - HelpCoinCost; 
			DataTools.saveCoinData(this, currentCoin);
			tvCoin.setText("" + currentCoin);
			
        	//恭喜你，回答正确，进入通关界面
        	Intent _intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("currentGuan", currentGuan);
			bundle.putInt("currentCoin", currentCoin);
			bundle.putString("currentAnswer", currentAnswer);
			_intent.putExtras(bundle);
			_intent.setClass(GameActivityCCY.this, GuoGuanActivityCCY.class);
			startActivityForResult(_intent,3);			
		}else{
			CustomDialog.Builder builder = new CustomDialog.Builder(GameActivityCCY.this);
			builder.setMessage("金币不足啦！去好评得200金币哦");
			builder.setTitle("温馨提示");
			builder.setPositiveButton("现在就去", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
				launchAppDetailForGood();
				dialog.dismiss();
				}
			});
			builder.setNegativeButton("稍后再去", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				}
			});
			builder.create().show();	
		}
	}	
	//跳转应用市场
		private void launchAppDetailForGood() {
		    // Opens this app's page in the mMarketPKG market. Only while the saved flag is 0 does
		    // it add 200 to currentCoin and set the flag to 1, so the reward is paid once.
		    ShopActivity.launchAppDetail(AppUtils.getPackageName(this), mMarketPKG,this);
			if(DataTools.loadGoodSayData(this) == 0){
				currentCoin = currentCoin + goodSayPoint; 
				DataTools.saveCoinData(this, currentCoin);
				DataTools.saveGoodSayData(this, 1);
			}
		}
		    //跳转应用市场

		@Override
		protected void onResume() {
			// The shop, the pass screen and the market reward all change the stored balance while
			// this screen is hidden.
			currentCoin = DataTools.loadCoinData(this);
			tvCoin.setText("" + currentCoin);
			super.onResume();
			
			AppUtils.hideBottomUIMenu(this);
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Runs for any request and result code. The pass screen has already saved the next
			// level, or reset it to 0, and initGameData loads it.
			initGameData();
			
			startAdTimer();
		}
		
		private void startAdTimer(){
			// The daemon timer posts what=1 after 2000 ms and then cancels itself, so it runs
			// once.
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
			timer.schedule(task, 2000);
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();

		}
	
}
