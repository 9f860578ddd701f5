package com.wk.guess;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a text that hands its click to a listener.
 */
public class IntentSpan extends ClickableSpan {

	private final View.OnClickListener mOnClickListener;

	/**
	 * The listener must not be null, because onClick calls it unchecked.
	 */
	public IntentSpan(View.OnClickListener listener) {
		mOnClickListener = listener;
	}

	@Override
	public void onClick(View widget) {
		mOnClickListener.onClick(widget);
	}
}
