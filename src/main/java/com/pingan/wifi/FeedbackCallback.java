/*
 * Handles the result of a feedback submission: it hides the progress bar first, then records the
 * outcome as an analytics event. A null result counts as no network, so it only shows a toast. Any
 * other result is read as a FeedbackResponse. Both success and most failures end in
 * onFeedbackSuccess.
 */
package com.pingan.wifi;

import cn.braretro.net.IBasicAsyncTask;

import com.pingan.pinganwifi.more.FeedbackActivity;

public final class FeedbackCallback implements IBasicAsyncTask{
		final FeedbackActivity activity;

		public FeedbackCallback(FeedbackActivity act) {
			super();
			this.activity = act;
		}

		@Override
		public void callback(final Object result) {
			activity.hiddenProgressBar();
			if (result == null) {
				activity.toast("意见反馈失败");
				AppUtils.trackEvent(activity.getBaseContext(),
						"意见反馈", "点击提交失败", "没有网络");
			} else {
				// Any non-null result must be a FeedbackResponse, or this cast throws
				// ClassCastException.
				final FeedbackResponse res = (FeedbackResponse) result;
				if (res.success) {
					AppUtils.trackEvent(activity.getBaseContext(),
							"意见反馈", "点击提交成功", null);

				} else {
					AppUtils.trackEvent(activity.getBaseContext(),
							"意见反馈", "点击提交失败", res.msg);
					// Code 603 keeps the form open with focus on the email field. Every other
					// outcome, success or failure, finishes the submission.
					if ("603".equals(res.code)) {
						activity.toast(res.msg);
						ViewUtils.requestFocus(FeedbackActivity.getEmailEditText(activity));
						return;
					}
				}
				FeedbackActivity.onFeedbackSuccess(activity);
			}
		}
	}
