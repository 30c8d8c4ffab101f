/*
 * Centred square dialog that shows a circular loading animation, started when the dialog is built
 * and stopped when it is dismissed.
 */
package com.pingan.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.view.CircleLoadingView;

public class LoadingDialog extends Dialog {
	private int sizeDp = 278;
	private CircleLoadingView loadingView;

	public LoadingDialog(Context context, int layoutResID, int themeId) {
		super(context, themeId);
		setContentView(layoutResID);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		float density = this.getDensity(context);
		// Both sides are 278 dp, for example 834 pixels at density 3.
		lp.width = (int) (sizeDp * density);
		lp.height = (int) (sizeDp * density);
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
		// The layout must contain view_loading as a CircleLoadingView, or the cast or start call
		// fails.
		loadingView = (CircleLoadingView) findViewById(R.id.view_loading);
		if (loadingView.isRunning() == false) {
			loadingView.startAnimation();
		}
	}

	private float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	@Override
	public void dismiss() {
		// Stopped before the dialog goes away, so the animation does not keep running afterwards.
		if (loadingView.isRunning() == true) {
			loadingView.stopAnimation();
		}
		super.dismiss();
	}

}
