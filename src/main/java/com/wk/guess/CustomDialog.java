/*
 * Builds a dialog with no title bar from the dialog_custom layout. Builder gathers the title, the
 * message, two button labels and their listeners, and create inflates the layout and fills it in.
 * A click on either button only forwards to its listener, with the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE; nothing here dismisses the dialog, so the listener must do that. With the span
 * flag set, three fixed ranges of the message become links to YinSiActivity.
 */
package com.wk.guess;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * A dialog with a title, a message and two buttons, built by CustomDialog.Builder.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private String title;
		private String message;
		private boolean spanFlag = false;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * With the flag set, 《隐私政策》, 《用户协议》 and 《权限说明》 in the agreement message become
		 * links to YinSiActivity, at the same offsets as in DialogActivity.
		 */
		public Builder setSpanFlag(boolean spanFlag) {
			this.spanFlag = spanFlag;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Each call makes a new dialog from the builder's current fields, so one builder can
		 * create several dialogs.
		 */
		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_custom);
			((TextView) dialog.findViewById(R.id.title)).setText(title);
			setButton(dialog, R.id.positiveButton, positiveButtonText, positiveButtonClickListener,
					DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, R.id.negativeButton, negativeButtonText, negativeButtonClickListener,
					DialogInterface.BUTTON_NEGATIVE);

			TextView tvMessage = dialog.findViewById(R.id.message);
			// Without the flag the message is set as plain text and no links are made.
			if (!spanFlag) {
				tvMessage.setText(message);
				return dialog;
			}
			SpannableString str = new SpannableString(message);
			// Makes three ranges of six characters, each starting 7 after the last: i = 0 covers
			// offsets 95 to 101, i = 1 covers 102 to 108 and i = 2 covers 109 to 115, with the end
			// excluded. The types are 1, 2 and 3 in that order. The message must be at least 115
			// characters long, or setSpan throws.
			for (int i = 0; i < 3; i++) {
				// The anonymous listener can only capture a final copy of the loop index.
				final int type = i + 1;
				str.setSpan(new IntentSpan(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						context.startActivity(new Intent(context, YinSiActivity.class).putExtra("type", type));
					}
				}), 95 + 7 * i, 101 + 7 * i, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			// Without LinkMovementMethod the TextView does not pass touches to its ClickableSpans,
			// so the links would not respond.
			tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
			tvMessage.setHighlightColor(Color.parseColor("#36969696"));
			tvMessage.setText(str);
			return dialog;
		}

		/**
		 * Used for both buttons. The click calls the listener with this dialog and the which
		 * constant, as DialogInterface.OnClickListener expects.
		 */
		private void setButton(final CustomDialog dialog, int id, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			Button button = dialog.findViewById(id);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(dialog, which);
				}
			});
		}
	}
}
