/*
 * Handles payment callback messages by logging msg.obj as a string. A message with what 1 makes
 * the activity tell the page that payment finished, other codes are only logged, and any
 * exception, such as a non-string obj, is printed and dropped.
 */
package com.pingan.wanlitong.business.pinganjin.activity;

import android.os.Handler;
import android.os.Message;

import com.pingan.common.tools.Logger2;

class PayMessageHandler extends Handler {
	final PinganjinWebViewActivity activity;

	PayMessageHandler(PinganjinWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			String jsonData = (String) msg.obj;
			Logger2.errorWithTag(getClass().getSimpleName(), jsonData);
			switch (msg.what) {
			case 1:
					activity.notifyPayFinished();
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
