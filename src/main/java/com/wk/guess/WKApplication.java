/*
 * Registers a listener with AppFrontBackHelper when the application starts. On moving to the
 * foreground it sends BgmService a play action, and on moving to the background a pause action.
 * The extra is VALUE_MAIN_MENU when DataTools.g_current_state is 1 and VALUE_GAME when it is 2;
 * any other state sends nothing.
 */
package com.wk.guess;

import android.app.Application;
import android.content.Intent;

public class WKApplication extends Application{
	@Override
	public void onCreate() {
		super.onCreate();
		// 通过AppFrontBackHelper帮助类，来监听app切换到前后台,并进行处理
		AppFrontBackHelper helper = new AppFrontBackHelper();
		helper.register(this, new AppStatusListener());
	}

	/**
	 * An inner class, so it can use the application as the context for startService.
	 */
	class AppStatusListener implements AppFrontBackHelper.OnAppStatusListener {
		@Override
		public void onFront() {
			// 切换到前台
			if((DataTools.g_current_state == 1)){
				Intent intent = new Intent(WKApplication.this, BgmService.class);
				intent.putExtra(BgmService.EXTRA_PARAM, BgmService.VALUE_MAIN_MENU);
				intent.setAction(BgmService.ACTION_MUSIC_PLAY);
				startService(intent);	
			}else if(DataTools.g_current_state == 2){
				Intent intent = new Intent(WKApplication.this,
						BgmService.class);
				intent.putExtra(BgmService.EXTRA_PARAM, BgmService.VALUE_GAME);
				intent.setAction(BgmService.ACTION_MUSIC_PLAY);
				startService(intent);				
			}
		}

		@Override
		public void onBack() {
			// 切换到后台
			if((DataTools.g_current_state == 1)){
				Intent intent = new Intent(WKApplication.this, BgmService.class);
				intent.putExtra(BgmService.EXTRA_PARAM, BgmService.VALUE_MAIN_MENU);
				intent.setAction(BgmService.ACTION_MUSIC_PAUSE);
				startService(intent);		
			}else if(DataTools.g_current_state == 2){
				Intent intent = new Intent(WKApplication.this,
						BgmService.class);
				intent.putExtra(BgmService.EXTRA_PARAM, BgmService.VALUE_GAME);
				intent.setAction(BgmService.ACTION_MUSIC_PAUSE);
				startService(intent);
			}
		}
	}
}
