/*
 * Shows the pass screen after a level is solved, reading the answer, the zero-based level and the
 * coin count from the intent extras. Both branches add 2 coins to that count and save it over the
 * stored total. On the last level (level+1 equals the question array length) it uses the
 * completion layout and leaves the saved level unchanged. Any other level saves level+1; for
 * example, level 4 saves 5. The next and again buttons both finish with RESULT_CANCELED, which the
 * game screen answers by reloading the saved level, and again first resets that level to 0.
 */
package com.wk.guess.CaiCCY;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wk.guess.AppUtils;
import com.wk.guess.DataTools;
import com.wk.guess.MainActivity;
import com.wk.guess.R;

public class GuoGuanActivityCCY extends Activity {
	private TextView tv_answer = null;
	private String currentAnswer = null;
	private TextView tv_passGread = null;
	private int currentGread = 0;
	private int currentGuan = 0;
	private int currentCoin = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		AppUtils.hideBottomUIMenu(this);
		Intent intent = getIntent();
		currentAnswer = intent.getStringExtra("currentAnswer");
		currentGuan = intent.getIntExtra("currentGuan", 0);
		// 50 is used only when the extra is absent.
		currentCoin = intent.getIntExtra("currentCoin", 50);
		if((currentGuan +1) == GameDataCCY.TiMuStrArry.length){
			setContentView(R.layout.activity_tongguan);
			currentCoin = currentCoin + 2; 
			DataTools.saveCoinData(this, currentCoin);
			tv_answer = findViewById(R.id.tv_answer);
			tv_answer.setText("答案:" + currentAnswer);
		}else{
			setContentView(R.layout.activity_guoguan);
			tv_answer = findViewById(R.id.tv_answer);
			tv_answer.setText("答案:" + currentAnswer);
			
			currentCoin = currentCoin + 2;     //闯关结束基础金币
			DataTools.saveCoinData(this, currentCoin);
			currentGuan = currentGuan + 1;
			GameDataCCY.saveCCYGuanData(this, currentGuan);
		}
	}
	
	/**
	 * The caller reloads on any return, so the result code carries no meaning.
	 */
	public void onClickNextGuan(View view){
		Intent i = new Intent();
		setResult(Activity.RESULT_CANCELED, i);
		finish();
	}
	
	public void onClickAgain(View view){
		currentGuan = 0;
		GameDataCCY.saveCCYGuanData(this, currentGuan);
		Intent i = new Intent();
		setResult(Activity.RESULT_CANCELED, i);
		finish();
	}
	
	public void onClickWait(View view){
		Intent intent = new Intent();
		// Returns to MainActivity without setting a result.
		intent.setClass(GuoGuanActivityCCY.this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK: 
				Intent intent = new Intent();
				intent.setClass(GuoGuanActivityCCY.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				
		    break;			
		}	
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.hideBottomUIMenu(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
