/*
 * Runs the main menu. It shows saved progress for two word games, opens either game, toggles
 * background music and asks for privacy consent until it is given. Music is driven by intents to
 * BgmService carrying a play, pause or stop action, and DataTools keeps the music setting as 1 for
 * on and 2 for off. DataTools.g_current_state is set to 1 when this menu is created and to 2 when
 * a game is opened, and onResume refreshes the progress labels so results from a game show on
 * return.
 */
package com.wk.guess;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wk.guess.CaiCCY.GameActivityCCY;
import com.wk.guess.CaiCCY.GameDataCCY;
import com.wk.guess.CuoZi.CuoZiGameActivity;
import com.wk.guess.CuoZi.CuoZiGameData;

public class MainActivity extends Activity {
	
	
	private TextView tvGuan1,tvGuan2;
	private Button btnBgMusicMain;


	private String messageStr="\r\r感谢您信任并使用本APP\r\n" +
			"\r\r当您使用本APP前，请仔细阅读《隐私政策》、《用户协议》、《权限说明》并确认您已充分理解，了解我们对您个人信息的处理规则及申请权限的目的。\r\n" +
			"\r\r如您同意《隐私政策》、《用户协议》和《权限说明》，请点击“继续使用”开始使用我们的产品和服务。";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		DataTools.g_current_state=1;

		AppUtils.hideBottomUIMenu(this);

		setYinSiZhenCeContent();

		//初始化背景音乐按钮
		initBgMusic();

		//新建SoundPool，并初始化音效
		initSoundPool();

		//初始化数据
		setGuanData();
		
		//检查是否同意 "隐私政策"
		showAppAgree();

		//初始化字体
		initFontsType();
	}

	private void initFontsType() {
		DataTools.g_ttf=Typeface.createFromAsset(getAssets(), "fonts/mktyt.ttf");
	}

	private void showAppAgree() {
		// Any stored value other than 1 means consent was never given, so the popup appears on
		// each launch until its positive button saves 1.
		if(DataTools.loadAppAgreeData(this)!=1) {
			showAppAgreePopup();
		}
	}

	
	//初始化音效
	private void initSoundPool() {
		// SoundUtil.playSound uses the static pool built here, so this must run before any click
		// handler plays a sound; a later call replaces the pool and loads the three effects again.
		SoundUtil.initSoundPool(this);
	}
	
	//初始化背景音乐
	private void initBgMusic() {
		// Only stored states 1 and 2 change the icon; any other value keeps the layout's default
		// background.
		btnBgMusicMain = findViewById(R.id.btn_bg_music);
		if(DataTools.loadMusicState(this)==1){
			btnBgMusicMain.setBackgroundResource(R.drawable.bg_music_open_ima);
		}else if(DataTools.loadMusicState(this)==2){
			btnBgMusicMain.setBackgroundResource(R.drawable.bg_music_close_ima);
		}
	}


	//获取数据 更新ui显示
	private void setGuanData() {
		tvGuan1=findViewById(R.id.tv_menu_1);
		tvGuan2=findViewById(R.id.tv_menu_2);
		// The stored level index is zero-based, so a saved 0 with 300 questions shows "1/300".
		tvGuan1.setText((GameDataCCY.loadCCYGuanData(this)+1)+"/"+GameDataCCY.TiMuStrArry.length);
		tvGuan2.setText((CuoZiGameData.loadCuoZiGuanData(this)+1)+"/"+CuoZiGameData.TiMuStrArry.length);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if(DataTools.loadMusicState(this)==1){
			playBgMusic();
		}
	}

	private void showAppAgreePopup() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(messageStr);
		builder.setSpanFlag(true);
		builder.setTitle("个人信息保护提示");
			builder.setPositiveButton("继续使用",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							dialog.dismiss();
							DataTools.saveAppAgreeData(MainActivity.this,1);
						}
					});
			builder.setNegativeButton("放弃并退出",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							System.exit(0);
							MainActivity.this.onDestroy();
						}
					});


		builder.create().show();
	}


	//进入游戏
	public void onClickMenu1(View v) {
		// Sound id 1 is the click effect that initSoundPool loads, and loop 0 plays it once; music
		// is stopped before the game screen starts.
		DataTools.g_current_state=2;

		SoundUtil.playSound(this, 1, 0);
		stopBgMusic();
		
		Intent intent=new Intent();
		intent.setClass(MainActivity.this, GameActivityCCY.class);
		startActivity(intent);
	}

	public void onClickMenu2(View v) {
		DataTools.g_current_state=2;
		SoundUtil.playSound(this, 1, 0);
		stopBgMusic();
		
		Intent intent=new Intent();
		intent.setClass(MainActivity.this, CuoZiGameActivity.class);
		startActivity(intent);
	}




    //游戏更多
    public void onClickMenu3(View v) {
    	SoundUtil.playSound(this, 1, 0);
    	stopBgMusic();


		Intent intent=new Intent();
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No screen that shows more games is named, so the empty intent finds no activity.
			e.printStackTrace();
		}


    }


	
	@Override
	protected void onResume() {
		super.onResume();
		if(DataTools.loadMusicState(this)==1){
			playBgMusic();
		}
		setGuanData();

		AppUtils.hideBottomUIMenu(this);
	}
	
	//背景音乐 开启与关闭事件
	public void onClickBgMusicSwitch(View v) {
		// Each tap flips the stored state and the icon together: 1 pauses music and saves 2, 2
		// plays music and saves 1, and any other stored value changes nothing but the click sound.
		SoundUtil.playSound(this, 1, 0);
		if(DataTools.loadMusicState(this)==1){
			pauseBgMusic();
			btnBgMusicMain.setBackgroundResource(R.drawable.bg_music_close_ima);
			DataTools.saveMusicState(this,2);
		}else if(DataTools.loadMusicState(this)==2){
			playBgMusic();
			btnBgMusicMain.setBackgroundResource(R.drawable.bg_music_open_ima);
			DataTools.saveMusicState(this,1);
		}
	}
	

	//停止背景音乐播放
	private void stopBgMusic() {
		// The three music helpers differ only in the action; each goes through startService, so
		// the service is created on demand, and each passes VALUE_MAIN_MENU as EXTRA_PARAM.
		Intent intent = new Intent(this,BgmService.class);
		intent.putExtra(BgmService.EXTRA_PARAM, BgmService.VALUE_MAIN_MENU);
		intent.setAction(BgmService.ACTION_MUSIC_STOP);
		this.startService(intent);
	}
	//暂停播放背景音乐
	private void pauseBgMusic() {
		Intent intent = new Intent(this,BgmService.class);
		intent.putExtra(BgmService.EXTRA_PARAM, BgmService.VALUE_MAIN_MENU);
		intent.setAction(BgmService.ACTION_MUSIC_PAUSE);
		this.startService(intent);
	}
	//恢复并重新开始背景音乐播放
	private void playBgMusic(){
		Intent intent = new Intent(this,BgmService.class);
		intent.putExtra(BgmService.EXTRA_PARAM, BgmService.VALUE_MAIN_MENU);
		intent.setAction(BgmService.ACTION_MUSIC_PLAY);
		this.startService(intent);
	}
	//终止播放背景音乐
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// stopService matches the service by its component, so the pause action set here does not
		// change what is stopped.
		Intent intent = new Intent(this,BgmService.class);
		intent.setAction(BgmService.ACTION_MUSIC_PAUSE);
		this.stopService(intent);
	}

	/**
	 * 添加隐私政策内容
	 */
	private TextView tvYinsi=null;
	private TextView tvXieyi=null;
	/**
	 * Builds two separate four-character links whose spans run from 0 to 4, so the whole word is
	 * clickable; a tap sends an ACTION_VIEW intent for the page, which a browser normally handles.
	 */
	public void setYinSiZhenCeContent() {

		tvYinsi= findViewById(R.id.tv_yinsi);
		tvXieyi= findViewById(R.id.tv_xieyi);
		SpannableString str = new SpannableString("隐私政策");
		str.setSpan(new IntentSpan(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("http://203.0.113.10/appPermission/hw/yinsi.html");
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(intent);
			}
		}), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// As in the consent dialog, the movement method delivers taps to the span, and the
		// highlight is a translucent grey shown while a link is pressed.
		tvYinsi.setMovementMethod(LinkMovementMethod.getInstance());
		tvYinsi.setHighlightColor(Color.parseColor("#36969696"));
		tvYinsi.setText(str);



		SpannableString str1 = new SpannableString("用户协议");
		str1.setSpan(new IntentSpan(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("http://203.0.113.10/appPermission/hw/fuwu.html");
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(intent);
			}
		}), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());
		tvXieyi.setHighlightColor(Color.parseColor("#36969696"));
		tvXieyi.setText(str1);



	}

}
