/*
 * Robolectric tests of the agreement flow: the popup that MainActivity shows at start, the
 * separate DialogActivity screen, YinSiActivity's choice of page, and the menu's two labels that
 * open pages in a browser. One helper checks both agreement screens by clicking each ClickableSpan
 * in turn and reading back the intent it started. Agreement is checked through the value that
 * DataTools stores.
 */
package com.wk.guess;

import static com.wk.guess.Screens.started;
import static com.wk.guess.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

	private static final String[] LINKS = { "《隐私政策》", "《用户协议》", "《权限说明》" };

	/** Each link in the agreement text opens YinSiActivity with its type. */
	private static void assertLinksOpenTheDocuments(Activity activity, TextView message) {
		Spanned text = (Spanned) message.getText();
		ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
		// Exactly three links must be present, one for each bracketed title in LINKS.
		assertEquals(3, links.length);
		for (int i = 0; i < 3; i++) {
			// The i-th link found must cover the i-th title. When clicked, it must start
			// YinSiActivity with type i + 1.
			assertEquals(LINKS[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
			links[i].onClick(message);
			// started consumes the next started intent, so each click's intent is read before the
			// next link is clicked.
			assertEquals(i + 1, started(activity, YinSiActivity.class).getIntExtra("type", 0));
		}
	}

	@Test
	public void thePopupLinksTheDocumentsAndIsGoneOnceAgreed() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertEquals("个人信息保护提示", Screens.text(popup, R.id.title));
		assertLinksOpenTheDocuments(menu, (TextView) popup.findViewById(R.id.message));

		popup.findViewById(R.id.positiveButton).performClick();
		assertFalse(popup.isShowing());
		// Agreeing stores 1.
		assertEquals(1, DataTools.loadAppAgreeData(menu));

		// A second MainActivity built after agreeing adds no dialog, so the count of shown dialogs
		// stays at the one popup from the first launch.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void theDialogScreenLinksTheDocumentsAndStoresTheAgreement() {
		DialogActivity screen = Robolectric.buildActivity(DialogActivity.class).setup().get();
		assertLinksOpenTheDocuments(screen, (TextView) screen.findViewById(R.id.tv_message));

		tap(screen, "继续使用");
		assertTrue(screen.isFinishing());
		assertEquals(1, DataTools.loadAppAgreeData(screen));
	}

	@Test
	public void eachTypeShowsItsDocument() {
		// The pages are listed in type order: type 1 gives yinsi.html, 2 gives fuwu.html and 3
		// gives quanxian.html.
		String[] pages = { "yinsi.html", "fuwu.html", "quanxian.html" };
		for (int type = 1; type <= 3; type++) {
			Intent intent = new Intent().putExtra("type", type);
			YinSiActivity document = Robolectric.buildActivity(YinSiActivity.class, intent).setup().get();
			assertEquals(document.getString(R.string.yinsi_url) + pages[type - 1],
					shadowOf((WebView) document.findViewById(R.id.web_view)).getLastLoadedUrl());
		}
	}

	@Test
	public void theMenuLinksOpenThePagesInTheBrowser() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] labels = { R.id.tv_yinsi, R.id.tv_xieyi };
		String[] pages = { "/yinsi.html", "/fuwu.html" };
		for (int i = 0; i < 2; i++) {
			TextView label = (TextView) menu.findViewById(labels[i]);
			Spanned text = (Spanned) label.getText();
			// Each label holds one link. Clicking it must start a VIEW intent whose address ends
			// in that label's page path.
			text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(label);
			Intent browser = shadowOf(menu).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertTrue(browser.getDataString().endsWith(pages[i]));
		}
	}
}
