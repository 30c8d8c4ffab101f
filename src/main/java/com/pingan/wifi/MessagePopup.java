/*
 * Builds a centered popup in code with a message and Retry and Cancel buttons, and turns the
 * user's choice into one PopupListener call. Retry gives onRetry, Cancel gives onLoginFailed, and
 * a dismissal without a button press gives onLoginError. The handled flag links the click path to
 * the dismiss path, so a button press does not also produce onLoginError.
 */
package com.pingan.wifi;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.pinganwifi.R;
import com.pingan.pinganwifi.util.JarUtils;

/** 居中的提示框: 说明(默认为开启数据网络的提示)和"重试"/"取消"按钮 */
public final class MessagePopup implements View.OnClickListener, PopupWindow.OnDismissListener {
	private final PopupWindow window;
	private final TextView messageView;
	private final Button retryButton;
	private PopupListener listener;
	private boolean handled;

	public MessagePopup(Activity activity) {
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		messageView = new TextView(activity);
		// The default text comes from the resource jar's resources, not from the activity's own.
		messageView.setText(JarUtils.getResources().getString(R.string.mobile_data_popup_message2));
		content.addView(messageView);
		retryButton = new Button(activity);
		retryButton.setText("重试");
		retryButton.setOnClickListener(this);
		content.addView(retryButton);
		Button cancelButton = new Button(activity);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(this);
		content.addView(cancelButton);
		// The final true makes the popup focusable, so the back key can dismiss it, which leads to
		// onDismiss.
		window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setOnDismissListener(this);
	}

	public void setListener(PopupListener listener) {
		this.listener = listener;
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void show(View parent) {
		window.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// Set before dismiss because dismiss calls onDismiss straight away, and that call must not
		// report onLoginError for a button press.
		handled = true;
		window.dismiss();
		if (listener != null) {
			if (v == retryButton) {
				listener.onRetry();
			} else {
				listener.onLoginFailed();
			}
		}
	}

	/** 没按按钮就关掉 */
	@Override
	public void onDismiss() {
		if (!handled && listener != null) {
			listener.onLoginError();
		}
	}
}
