package com.pingan.anydoor.hybrid.view.loadingAnimation;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.anydoor.R;

/** The loading cover of an H5 page: a spinner with an optional message, or a failure note. */
public class GameLoadingView extends FrameLayout {

	private ProgressBar spinner;
	private TextView message;

	public GameLoadingView(Context context) {
		super(context);
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER);
		spinner = new ProgressBar(context);
		message = new TextView(context);
		box.addView(spinner);
		box.addView(message);
		addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setVisibility(GONE);
	}

	/** type is the loading form the page asked for; every form shows the same spinner. */
	public void startLoading(int type) {
		startLoading(type, "");
	}

	public void startLoading(int type, String text) {
		spinner.setVisibility(VISIBLE);
		message.setText(text);
		setVisibility(VISIBLE);
	}

	public void showLoadingFinish() {
		setVisibility(GONE);
	}

	public void showLoadingFialure() {
		spinner.setVisibility(GONE);
		message.setText(R.string.rym_Network_warning);
		setVisibility(VISIBLE);
	}

	public void stopGameLoading() {
		setVisibility(GONE);
	}

	public void destroyLoadingView() {
		removeAllViews();
	}
}
