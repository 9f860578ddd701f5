package com.wk.guess;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;

/**
 * Static helpers shared across screens: a stored award time with a same-day check, network checks
 * with an optional settings prompt, and save and load pairs that keep canplayIndex and lockString
 * in SharedPreferences. The static fields hold the values in memory. loadLockData and loadData
 * fill them from storage, and saveData and saveLockData write whatever the fields hold at that
 * moment.
 */
public class TimeUtil {

	public TimeUtil(){}

	public static String lockString;

	public static int canplayIndex = 0;

	public static boolean isBannerCanShow=false;

	private static int noShowDay = 30;

	private static int noShowMonth = 3;

	private static int noShowYear = 2015;

	/**
	 * commit writes synchronously, and its success result is ignored.
	 */
	public static void saveCurrentTime(Context c,String currentTime) {
		SharedPreferences sp = c.getSharedPreferences("SGT", Activity.MODE_PRIVATE);  
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("AwardTime", currentTime);
        editor.commit();  
	}
	
	/**
	 * Returns "none" when nothing has been saved yet.
	 */
	public static String getLastTime(Context c) {
		SharedPreferences sp = c.getSharedPreferences("SGT", Activity.MODE_PRIVATE);  
        String time=sp.getString("AwardTime", "none");
		return time;
	}
	
	/**
	 * Expects strings with at least three slash-separated fields and compares the first three.
	 * With last "none", a[0] differs from b[0], so && stops before reading a[1] and the method
	 * returns true; a last value with a matching first field but fewer fields would throw.
	 */
	public static boolean isTimeToAward(String last,String current) {
		String a[] = last.split("/");
		String b[] = current.split("/");
		if(a[0].equals(b[0]) && a[1].equals(b[1]) && a[2].equals(b[2])) {
			System.out.println("同一天，暂时不可领奖");
			return false;
		}
		System.out.println("不同一天，可领奖");
		return true;
	}

    /**
     * 检查当前网络是否可用  不显示alert
     */

	public static boolean CheckNetworkNoAlert(Context context) {
		boolean flag = false;
		ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cwjManager.getActiveNetworkInfo() != null) 
			flag = cwjManager.getActiveNetworkInfo().isAvailable();
		return flag;
	}

    /**
     * 检查当前网络是否可用
     */

    public static boolean CheckNetwork(final Context context) {
        // Returns at once, so the result is false while the dialog is still showing, and its
        // buttons act later; the context must be able to show an AlertDialog, such as an Activity.
        boolean flag = false;
        ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cwjManager.getActiveNetworkInfo() != null) 
            flag = cwjManager.getActiveNetworkInfo().isAvailable();
        if (!flag) {  
            new AlertDialog.Builder(context)  
                .setTitle("网络设置提示")  
                .setMessage("网络连接不可用,是否进行设置?")  
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {  
                    @Override  
                    public void onClick(DialogInterface dialog, int which) {  
                        Intent intent = null;  
                        // 判断手机系统的版本  即API大于10 就是3.0或以上版本   
                        if(Build.VERSION.SDK_INT>10){  
                            // Above API 10 the public wireless settings action is used; older
                            // systems get an explicit component in the settings app instead.
                            intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);  
                        }else{  
                            intent = new Intent();  
                            ComponentName component = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");   
                            intent.setComponent(component);  
                            intent.setAction("android.intent.action.VIEW");  
                        }  
                        context.startActivity(intent);            
                    }  
                })  
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {  
                    @Override  
                    public void onClick(DialogInterface dialog, int which) {  
                        dialog.dismiss();  
                    }  
                }).show();  
        }
        return flag;
    }
	
	
	public static void saveData(Context c) {
		SharedPreferences sp = c.getSharedPreferences("canplayIndex", Activity.MODE_PRIVATE);  
        sp.edit().putInt("canplayIndex", canplayIndex).commit();
	}
	
	public static void loadLockData(Context c) {
		// Reads back what saveData writes, with 0 when nothing is stored.
		SharedPreferences sp = c.getSharedPreferences("canplayIndex", Activity.MODE_PRIVATE);  
		canplayIndex = sp.getInt("canplayIndex" , 0);
	}
	
	public static void saveLockData(Context c) {
		SharedPreferences sp = c.getSharedPreferences("lockString", Activity.MODE_PRIVATE);  
        sp.edit().putString("lockString", lockString).commit();
	}
	
	public static void loadData(Context c) {
		SharedPreferences sp = c.getSharedPreferences("lockString", Activity.MODE_PRIVATE);  
		// Reads back what saveLockData writes; the default is the four-letter text "null", not a
		// null reference.
		lockString = sp.getString("lockString" , "null");
	}
	
}
