/*
 * Shows the privacy consent text in a window sized to 80% of the screen, with three clickable
 * ranges that each open YinSiActivity carrying a "type" extra of 1, 2 or 3. onClickCancel ends the
 * whole process, while onClickOk closes the window and stores an agreement value of 1 through
 * DataTools.saveAppAgreeData.
 */
package com.wk.guess;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class DialogActivity extends AppCompatActivity {

	private TextView tvMessage=null;


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_dialog);

		AppUtils.hideBottomUIMenu(this);
		
		WindowManager.LayoutParams p = getWindow().getAttributes();
		WindowManager m = getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(metrics);
		// Both sizes are fractions of the full display, e.g. a 1080 by 1920 screen gives a window
		// of 864 by 1536, and the cast drops any fraction.
		p.width= (int) (metrics.widthPixels*0.8);
		p.height=(int) (metrics.heightPixels*0.8);
        getWindow().setAttributes(p);



		tvMessage= findViewById(R.id.tv_message);
		String temp="\r\r感谢您信任并使用本APP\r\n" +
				"\r\r当您使用本APP前，请仔细阅读《隐私政策》、《用户协议》、《权限说明》并确认您已充分理解，了解我们对您个人信息的处理规则及申请权限的目的。\r\n" +
				"\r\r如您同意《隐私政策》、《用户协议》和《权限说明》，请点击“继续使用”开始使用我们的产品和服务。";

		SpannableString str = new SpannableString(temp);

		// The start and end values on these spans are character offsets into temp, where each \r
		// and \n counts as one character, so any edit before or inside a range shifts what the
		// link covers.
		str.setSpan(new IntentSpan(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b=new Bundle();
				b.putInt("type",1);
				Intent intent=new Intent().putExtras(b).setClass(DialogActivity.this,YinSiActivity.class);
				startActivity(intent);
			}
		}), 95, 101, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		str.setSpan(new IntentSpan(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b=new Bundle();
				b.putInt("type",2);
				Intent intent=new Intent().putExtras(b).setClass(DialogActivity.this,YinSiActivity.class);
				startActivity(intent);
			}
		}), 102, 108, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		str.setSpan(new IntentSpan(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b=new Bundle();
				b.putInt("type",3);
				Intent intent=new Intent().putExtras(b).setClass(DialogActivity.this,YinSiActivity.class);
				startActivity(intent);
			}
		}), 109, 115, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		// Without LinkMovementMethod the spans are drawn but taps never reach their listeners.
		tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
		tvMessage.setHighlightColor(Color.parseColor("#36969696"));
		tvMessage.setText(str);

	
	}

	public void onClickCancel(View v) {
		System.exit(0);
		this.onDestroy();
	}
	
	public void onClickOk(View v) {
		this.finish();
		DataTools.saveAppAgreeData(this,1);
	}
	

	/**
	 * Returning false skips the default Activity handling, which can finish a floating activity on
	 * a touch outside it, so only the buttons close this window.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	
}
