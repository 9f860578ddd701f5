package com.wk.guess;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows one document, chosen by the int extra "type": 1 the privacy policy, 2 the user agreement,
 * 3 the permission statement.
 */
public class YinSiActivity extends Activity {

	private static final String[] PAGES = { "yinsi.html", "fuwu.html", "quanxian.html" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yinsi);
		AppUtils.hideBottomUIMenu(this);

		// A missing extra counts as 1. Values outside 1–3 index past PAGES and throw.
		int type = getIntent().getIntExtra("type", 1);
		WebView webView = findViewById(R.id.web_view);
		// The page name is appended directly, so yinsi_url must end with its own separator.
		webView.loadUrl(getString(R.string.yinsi_url) + PAGES[type - 1]);
	}
}
