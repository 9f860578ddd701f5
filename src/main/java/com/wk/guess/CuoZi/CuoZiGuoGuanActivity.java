/*
 * Shows the level-cleared screen for the CuoZi game, using the answer, level index and coin count
 * passed in the launching Intent. It awards two coins and saves them. Unless the solved level is
 * the last one, it also advances the level index and saves it. The buttons then return to the
 * caller, reset progress to the first level, or jump back to MainActivity.
 */
package com.wk.guess.CuoZi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.wk.guess.AppUtils;
import com.wk.guess.DataTools;
import com.wk.guess.MainActivity;
import com.wk.guess.R;

public class CuoZiGuoGuanActivity extends Activity {

    private String currentRight = null; //当前题目答案存储
    private TextView tv_answer = null;  //展示答案
    private TextView tv_passGread = null;
    private int currentGread = 0;
    private int currentGuan = 0; //当前关卡数
    private int currentCoin = 0; //当前金币数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.hideBottomUIMenu(this);

        Intent intent = this.getIntent();

        currentRight = intent.getStringExtra("currentRight"); //当前题目正确答案
        currentGuan = intent.getIntExtra("currentGuan", 0); //当前关卡
        // Falls back to 50 coins when the extra is absent.
        currentCoin = intent.getIntExtra("currentCoin", 50);  //当前金币数量
        // The index is zero-based, so add one to compare with the question count; with 10
        // questions, currentGuan 9 gives guan 10 and shows the final screen.
        int guan = currentGuan+1;
        int guanCount = CuoZiGameData.TiMuStrArry.length;
        // On the final level the saved level index is left unchanged, so it stays on the last
        // question.
        if (guan == guanCount) { //当前指定关卡应该是最终的关卡
            setContentView(R.layout.activity_tongguan);
            currentCoin += 2; //当前金币数量
            DataTools.saveCoinData(this, currentCoin);
            tv_answer = findViewById(R.id.tv_answer);
            tv_answer.setText("答案:" + currentRight);
        } else { //当前指定关卡不是最终的关卡
            setContentView(R.layout.activity_guoguan);
            tv_answer = findViewById(R.id.tv_answer);
            tv_answer.setText("答案:" + currentRight);
            currentCoin += 2; //当前金币数量
            DataTools.saveCoinData(this, currentCoin);
            currentGuan += 1; //进入下一关
            CuoZiGameData.saveCuoZiGuanData(this, currentGuan);
        }
    }
    //下一关
    public void onClickNextGuan(View v) {
        Intent intent = new Intent();
        // An empty result Intent is returned; the level and coins were already saved in onCreate.
        this.setResult(Activity.RESULT_CANCELED, intent);
        this.finish();
    }
    //再玩一次
    public void onClickAgain(View v) {
        // Saving 0 before finishing makes the next play start from the first question.
        currentGuan=0;
        CuoZiGameData.saveCuoZiGuanData(this, currentGuan);
        Intent intent = new Intent();
        this.setResult(Activity.RESULT_CANCELED, intent);
        this.finish();
    }
    //稍后再玩
    public void onClickWait(View v) {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // With CLEAR_TOP, activities above an existing MainActivity are finished; this activity is
        // not finished here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
        }
        // Back still passes to the default handling after starting MainActivity.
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
