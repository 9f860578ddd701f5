/*
 * Static helpers around one private SharedPreferences file, GameData, that stores game progress
 * and settings as int values, plus stand-alone utilities for shuffling text, checking phone
 * numbers, reading today's date and checking the SIM. Each public load method reads a single key
 * and returns a fixed default when that key was never saved. Each public save method writes its
 * key and commits synchronously, discarding the returned boolean. Keys built from a number, such
 * as a level or an index, keep one value per number. The public static fields are process-wide
 * state that is not saved, so a new process starts again from their initial values.
 */
package com.wk.guess;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class DataTools {
    /**
     * Used only as the default in loadCoinData, so a player with no saved coin count sees 100.
     */
    private static final int CoinGived = 100;            // 赠送的金币数量
    public static final int deline = 20210224;
    /**
     * Mutable values shared across the whole process; nothing in this class saves them to
     * GameData, so a restarted process sees these initial values again.
     */
    public static int rewardFlag = 0;
    public static String currentSongNameIndex;
    public static int g_current_state = 1;
    public static int entryFlag = 0;

    public static Typeface g_ttf;

    //============================================================
    // 记录玩到第几赛季
    public static int loadSeasonNum(Context context) {
        // Reads 0 when no season has been saved yet.
        return context.getSharedPreferences("GameData", Context.MODE_PRIVATE).getInt("GameSeason", 0);
    }

    public static void saveSeasonNum(Context context, int Season) {
        // commit writes to storage on the calling thread before returning; its boolean result is
        // discarded here, as in every public save method below.
        context.getSharedPreferences("GameData", Context.MODE_PRIVATE).edit().putInt("GameSeason", Season).commit();
    }

    //============================================================
    // 记录玩通关时间
    public static int loadTongGuanTime(Context context) {
        return context.getSharedPreferences("GameData", Context.MODE_PRIVATE).getInt("TongGuanTime", 0);
    }

    public static void saveTongGuanTime(Context context, int nTongGuanTime) {
        context.getSharedPreferences("GameData", Context.MODE_PRIVATE).edit().putInt("TongGuanTime", nTongGuanTime).commit();
    }

    //============================================================
    // 保存金币数
    public static int loadCoinData(Context context) {
        // A first-time player gets the 100-coin default; once saveCoinData has run, the stored
        // value wins, even when it is 0.
        return context.getSharedPreferences("GameData", Context.MODE_PRIVATE).getInt("currentCoin", CoinGived);
    }

    public static void saveCoinData(Context context, int coin) {
        context.getSharedPreferences("GameData", Context.MODE_PRIVATE).edit().putInt("currentCoin", coin).commit();
    }

    //============================================================
    // 保存全局最高分
    public static int loadHighGreadData(Context context) {
        return context.getSharedPreferences("GameData", Context.MODE_PRIVATE).getInt("HighGread", 0);
    }

    public static void saveHighGreadData(Context context, int gread) {
        context.getSharedPreferences("GameData", Context.MODE_PRIVATE).edit().putInt("HighGread", gread).commit();
    }

    //============================================================
    // 保存某关卡最高分
    public static int loadHighGuanData(Context context, int guan) {
        // One key per level, e.g. guan 3 reads HighGuan3; a level never saved reads 0.
        return context.getSharedPreferences("GameData", Context.MODE_PRIVATE).getInt("HighGuan" + guan, 0);
    }

    public static void saveHighGuanData(Context context, int guan, int gread) {
        context.getSharedPreferences("GameData", Context.MODE_PRIVATE).edit().putInt("HighGuan" + guan, gread).commit();
    }

    //============================================================
    // 保存好评数据
    public static int loadGoodSayData(Context context) {
        return context.getSharedPreferences("GameData", Context.MODE_PRIVATE).getInt("GoodSay", 0);
    }

    public static void saveGoodSayData(Context context, int value) {
        context.getSharedPreferences("GameData", Context.MODE_PRIVATE).edit().putInt("GoodSay", value).commit();
    }

    //============================================================
    // 保存关注官方公众号数据
    public static int loadAttentionData(Context context) {
        return context.getSharedPreferences("GameData", Context.MODE_PRIVATE).getInt("Attention", 0);
    }

    public static void saveAttentionData(Context context, int value) {
        context.getSharedPreferences("GameData", Context.MODE_PRIVATE).edit().putInt("Attention", value).commit();
    }

    //============================================================
    //保存有千个歌名音乐过关的关数
    public static int loadAllMusicData(Context context) {
        return context.getSharedPreferences("GameData", Context.MODE_PRIVATE).getInt("AllMusic", 0);
    }

    public static void saveAllMusicData(Context context, int value) {
        context.getSharedPreferences("GameData", Context.MODE_PRIVATE).edit().putInt("AllMusic", value).commit();
    }

    //============================================================
    // 获取乱序的字符串
    public static String getRandomString(String str) {
        char[] arr = str.toCharArray();
        // A list of characters, so shuffling reorders characters, not bytes. Characters outside
        // the BMP (surrogate pairs) can be split apart by the shuffle.
        List<Character> charList = new ArrayList<>();
        for (int i = 0; i < arr.length; ++i)
            charList.add(arr[i]);
        // Collections.shuffle uses its own random source, so repeated calls on the same input can
        // differ; e.g. abc may come back as cab, or as abc unchanged. Duplicate characters are
        // kept, so the result is a permutation of the input.
        Collections.shuffle(charList);
        String result = new String();
        for (int i = 0; i < charList.size(); ++i)
            result = (result + charList.get(i));
        return result;
    }

    //============================================================
    // 判断手机号是否正确
    public static boolean isMobileNO(String number) {
        // Matches exactly 11 digits: 13 or 18 followed by any digit, or 15 followed by any digit
        // except 4 (the class [^4,\D] excludes 4, the comma and every non-digit), then 8 more
        // digits. So a number starting 154 fails, as does any with more or fewer digits; number
        // must not be null.
        return Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$").matcher(number).matches();
    }

    //============================================================
    // 获取当前日期
    public static int getCurrentDate() {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads; it uses the device's default time zone, so the day changes at local midnight.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(System.currentTimeMillis());
        // yyyyMMdd gives eight digits, year then month then day, so as an int a later day is
        // always a larger number and dates compare with plain integer comparison.
        return Integer.parseInt(dateFormat.format(date));
    }

    //============================================================
    // 记忆兑换码签到信息
    public static int loadSignData(Context context) {
        return context.getSharedPreferences("GameData", Context.MODE_PRIVATE).getInt("Sign", 0);
    }

    public static void saveSignData(Context context, int value) {
        context.getSharedPreferences("GameData", Context.MODE_PRIVATE).edit().putInt("Sign", value).commit();
    }

    //============================================================
    public static void initRandomGreadList(Context context) {
    }

    private static List<Integer> loadRandomGreadList(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("GameData", Context.MODE_PRIVATE);
        List<Integer> list = new ArrayList<>();
        // The list is stored as WStatus_size plus one key per index, WStatus_0 up to
        // WStatus_(size-1); with no size saved the result is empty, and a missing index key reads
        // 0.
        int i = sharedPreferences.getInt("WStatus_size", 0);
        for (int j = 0; j < i; j++)
            list.add(sharedPreferences.getInt("WStatus_" + j, 0));
        return list;
    }

    private static boolean saveRandomGreadList(Context context, List<Integer> list) {
        SharedPreferences.Editor editor = context.getSharedPreferences("GameData", Context.MODE_PRIVATE).edit();
        // The size is written in the same edit as the entries, so a later load reads exactly
        // list.size() values; index keys left from an earlier, longer list stay in the file but
        // are never read.
        editor.putInt("WStatus_size", list.size());
        for (int i = 0; i < list.size(); i++) {
            editor.remove("WStatus_" + i);
            editor.putInt("WStatus_" + i, list.get(i));
        }
        // Returns commit's result, true only when the edit was written to storage.
        return editor.commit();
    }

    // 判断SIM卡是否可用
    public static boolean isSimCardUsed(Context context) {
        try {
            // Any failure, such as a missing telephony service, is treated as no usable SIM.
            int i = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
            // Only the ready state counts; absent, locked, unknown or any other SIM state returns
            // false.
            if (TelephonyManager.SIM_STATE_READY == i)
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //============================================================
    // 保存我的游戏钻石数

    public static int loadMyGameCoinData(Context context, int index) {
        // One key per index, e.g. index 2 reads MyGameCoin2, defaulting to 0.
        return context.getSharedPreferences("GameData", Context.MODE_PRIVATE).getInt("MyGameCoin" + index, 0);
    }

    public static void saveMyGameCoinData(Context context, int index, int value) {
        context.getSharedPreferences("GameData", Context.MODE_PRIVATE).edit().putInt("MyGameCoin" + index, value).commit();
    }

    //============================================================
    // 保存用户应用协议信息

    public static int loadAppAgreeData(Context context) {
        return context.getSharedPreferences("GameData", Context.MODE_PRIVATE).getInt("AppAgree", 0);
    }

    public static void saveAppAgreeData(Context context, int value) {
        context.getSharedPreferences("GameData", Context.MODE_PRIVATE).edit().putInt("AppAgree", value).commit();
    }

    //============================================================
    // 存储猜歌名游戏的所有关卡通关信息
    public static int loadCaiGeNameGuan(Context context) {
        return context.getSharedPreferences("GameData", Context.MODE_PRIVATE).getInt("CaiGeName", 0);
    }

    public static void saveCaiGeNameGuan(Context context, int value) {
        context.getSharedPreferences("GameData", Context.MODE_PRIVATE).edit().putInt("CaiGeName", value).commit();
    }

    //============================================================
    // 记录是否开启音乐
    public static int loadMusicState(Context context) {
        // The default is 2, not 1, and BgmService starts a track only when this reads 1, so music
        // stays off until a 1 is saved.
        return context.getSharedPreferences("GameData", Context.MODE_PRIVATE).getInt("MusicState", 2);
    }

    public static void saveMusicState(Context context, int value) {
        context.getSharedPreferences("GameData", Context.MODE_PRIVATE).edit().putInt("MusicState", value).commit();
    }
}
