/*
 * Finds each web-address match in the given text and wraps it in a ClickableSpan that passes the
 * matched text to the listener set on the view.
 */
package com.pingan.wanlitong.business.ticketrecharge.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;

/** A TextView whose web links are clickable spans reported to a listener. */
public class LinkEnabledTextView extends TextView {
	/**
	 * linkData is the exact matched text, which may lack a scheme.
	 */
	public interface OnTextLinkClickListenerV2 {
		void onTextLinkClick(View clickedView, String linkData);
	}

	private OnTextLinkClickListenerV2 listener;

	public LinkEnabledTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTextLinkClickListener(OnTextLinkClickListenerV2 listener) {
		this.listener = listener;
	}

	public void setTextWithLinks(String text) {
		// Null text is shown as empty.
		SpannableString spannable = new SpannableString(text == null ? "" : text);
		Matcher m = Patterns.WEB_URL.matcher(spannable);
		while (m.find()) {
			final String link = m.group();
			spannable.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					// The listener is read at click time, so one set after setTextWithLinks still
					// gets clicks; with none set, a click does nothing.
					if (listener != null) {
						listener.onTextLinkClick(widget, link);
					}
				}
			}, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// The spans react to taps only when the view has a movement method such as
		// LinkMovementMethod, which this class does not set.
		setText(spannable);
	}
}
