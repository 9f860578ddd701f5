package com.wk.guess;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

//音效播放类

public class SoundUtil {
	
	private static SoundPool sp;
	private static HashMap<Integer, Integer> hm;
	private static int currStaeamId;
	
	
	
	/**
	 * soundId is a key in hm: 1 for a click, 2 for success, 3 for failure. initSoundPool must run
	 * first or sp and hm are null.
	 */
	public static void playSound(Context context,int soundId,int loop){
		
		/*
		 public final int play (int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate) 
　　		 中的第五个参数
		 int loop 为循环次数，0为不循环，-1为永远循环 
		*/
		//获取 AudioManager
		AudioManager am=(AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		//获取当前音量
		float stramVolumeCurrent=am.getStreamVolume(AudioManager.STREAM_MUSIC);
		//获取系统最大音量
		float stramVolumeMax=am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		//调节声音大小（0：静音，1：音量最大）
		float volume=stramVolumeCurrent/stramVolumeMax;
		//播放音效
		currStaeamId=sp.play(hm.get(soundId), volume, volume, 1, loop, 1f);
	}
	
	/**
	 * Allows up to 4 sounds at once. Loading does not block, so a sound played before it finishes
	 * loading may be silent.
	 */
	public static void initSoundPool(Context context){
		//初始化音效池
		sp=new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		hm=new HashMap<Integer, Integer>();
		/*
		 * public int load (Context context, int resId, int priority)
			Load a sound from a resource, as high-priority synchronous loading.Note that the sound data is not decoded at this stage. The application must wait for the SoundPool.OnLoadCompleteListener. Due to hardware restrictions, only 32 loaded samples are allowed per application (not per SoundPool). Any load requests past this limit will generate an error in the log file and the sample will not be loaded.
			参数  
			context - the application Context 
			resId - the resource ID（资源ID） 
			priority - the priority of the request (for compatibility; has no effect） 
			返回值  
			a sound ID. This value can be used to play or unload the sound. The method will return zero if the sample could not be loaded. 
		 */
		//加载音效资源,参数1：上下文,参数2：音频文件的资源id
		hm.put(1, sp.load(context, R.raw.yx_dianji, 1));//点击声音
		hm.put(2, sp.load(context, R.raw.yx_right, 1));//成功声音
		hm.put(3, sp.load(context, R.raw.yx_error, 1));//失败声音
		
	}
	
}
