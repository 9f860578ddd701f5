package com.wk.guess;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows the stored coin count and grants coins: 100 once per day from onClick_free, and 200 one
 * time only from onClick_good after opening this app's page in the app market. Each grant updates
 * currentCoin and saves it through DataTools at once, and onResume reloads the count from storage.
 */
public class ShopActivity extends Activity {

	private Button btnSayGood= null ;

	//金币
	private TextView shop_tvcoin = null ;
	private int currentCoin = 0;

	//打分加金币数量
	private int goodSayPoint=200;

	//签到获取金币数
	private int qianDaoPoint=100;

	//看到视频加金币
	private int vedioRewordPoint=20;


	/**
	 * Market app package that launchAppDetail restricts the store intent to.
	 */
	private String mMarketPKG="com.huawei.appmarket";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_shop);

		AppUtils.hideBottomUIMenu(this);

		currentCoin= DataTools.loadCoinData(this);
		shop_tvcoin= findViewById(R.id.shop_tvcoin);
		shop_tvcoin.setText(currentCoin+"");

		btnSayGood= findViewById(R.id.say_good);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}


	public void onClick_gameMore(View v) {
	}

	public void onClick_gameQuan(View v) {
	}

	public void onClick_video(View v) {
	}

	public void onClick_free(View v) {
		// A stored value of 0 means the user has never signed in; otherwise a grant needs
		// getCurrentDate to be greater than the stored value, so a second tap on the same day
		// falls to the else branch.
		if(DataTools.loadSignData(this)==0||DataTools.getCurrentDate()> DataTools.loadSignData(this)){

			Toast.makeText(this, "恭喜你领取签到金币："+qianDaoPoint, Toast.LENGTH_SHORT).show();
			currentCoin=currentCoin+qianDaoPoint;
			shop_tvcoin.setText(currentCoin+"");
			DataTools.saveCoinData(this,currentCoin);

			DataTools.saveSignData(this,DataTools.getCurrentDate());
		}else{
			Toast.makeText(this, "您已领取过今天的登陆奖励！请明天再来", Toast.LENGTH_SHORT).show();
		}

	}
	public void onClick_good(View v) {
		launchAppDetail(AppUtils.getPackageName(this),mMarketPKG,this);
		// The coins are granted whether or not the market page opened, and the label is not
		// updated here; onResume shows the new count when the user returns.
		if(DataTools.loadGoodSayData(this)==0){
			currentCoin=currentCoin+goodSayPoint;
			DataTools.saveCoinData(this,currentCoin);
			DataTools.saveGoodSayData(this,1);
			
		}
	}
	
	

	/**
	 * Returns without action on an empty package; setPackage limits the intent to the given market
	 * app, and NEW_TASK lets a non-Activity context start it. Any failure, such as no app handling
	 * market links, is caught and printed.
	 */
	public static void launchAppDetail(String appPkg, String marketPkg, Context context) {
		try {
			if (TextUtils.isEmpty(appPkg))
				return;
			Uri uri = Uri.parse("market://details?id=" + appPkg);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			
			if (!TextUtils.isEmpty(marketPkg))
				intent.setPackage(marketPkg);
			
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean checkInStalled(Context context,String pkg){
		if(TextUtils.isEmpty(pkg))
			return false;
		try{
			// GET_UNINSTALLED_PACKAGES also matches apps removed with their data kept, so those
			// count as installed.
			context.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		}catch(PackageManager.NameNotFoundException e){
			return false;
		}
	}

	@Override
	protected void onResume() {
		currentCoin=DataTools.loadCoinData(this);
		shop_tvcoin.setText(currentCoin + "");
		super.onResume();
		AppUtils.hideBottomUIMenu(this);
	}

}
