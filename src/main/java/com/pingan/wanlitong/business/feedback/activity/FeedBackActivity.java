/*
 * Collects a feedback text and posts it to the CMS feedback endpoint. SubmitClickListener,
 * attached to the title-bar button, calls validateContent and then submitFeedback. The reply comes
 * back through deliver under request type 2; on a successful body it shows the server message as a
 * toast and closes the screen.
 */
package com.pingan.wanlitong.business.feedback.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.feedback.bean.FeedBackPostResponse;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.util.Map;

public class FeedBackActivity extends BaseTitleBarActivity implements ResponseCallback{

	private EditText contentEditText;
	
	@Override
	protected void process(Bundle savedInstanceState) {
		
	}

	@Override
	protected void initPageView() {
		initTitleBar();
		initContentView();
	}

	private void initTitleBar() {
		getSupportActionBar().setTitle(getString(R.string.feedback_user_experience_improve_plan));
		getSupportActionBar().addTextButton("提交").setOnClickListener(new SubmitClickListener(this));
	}

	private void initContentView() {
		contentEditText = (EditText) findViewById(R.id.contentET);
	}

	@Override
	protected void initPageViewListener() {
		
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_feedback;
	}

	/**
	 * Shows the progress dialog before sending, and deliver dismisses it. Member id and login id
	 * come from the current user info; the help screen opens this page directly only for a
	 * logged-in user.
	 */
	final void submitFeedback() {
		dialogTools.showProgress();
		RequestManager requestManager = new RequestManager(this);
		Map<String, String>  params = RequestParamsBuilder.buildBaseParams();
		params.put("member_id", UserInfoCommon.getInstance().getUserInfo().getMemberId());
		params.put("member_name", UserInfoCommon.getInstance().getUserInfo().getLoginId());
		params.put("content", getContent());
		params.put("platform", "android");
		params.put("model", getDeviceModel());
		params.put("app_version", "5.2.0");
		params.put("authType", "SHA1");
		// Keep any new field above this call so that it is in the map when the map is signed.
		SignUtil.signWithCmsKey(params);
		// Request type 2 is the value deliver checks before it parses the reply.
		requestManager.sendRequest(params, CmsUrl.REQUEST_FEEDBACK_POST.getUrl(), 2, this);
	}

	/**
	 * The content is trimmed first, so a text made only of spaces counts as empty and shows the
	 * error dialog.
	 */
	final boolean validateContent() {
		boolean valid = true;
		if (TextUtils.isEmpty(getContent())) {
			valid = false;
			showEmptyContentError();
		}
		return valid;
	}

	private void showEmptyContentError() {
		dialogTools.showMessage("内容不能为空", FeedBackActivity.this, false);
	}

	private String getContent() {
		return contentEditText.getText().toString().trim();
	}

	@Override
	public void deliver(Object obj, int requestType) {
		// The progress dialog is dismissed before any check, so it closes even when obj is null or
		// parsing fails. A reply whose body is not a success leaves the screen open with no
		// message; only a parse exception shows the retry dialog.
		dialogTools.dismissProgress();
		if (obj != null) {
			byte[] data = (byte[]) obj;
			String result = new String(data);
			if (2 == requestType) {
				try {
					FeedBackPostResponse response = JsonParser.fromJson(result,
							FeedBackPostResponse.class);
					if (response.isBodySuccess()) {
						Toast.makeText(this, response.getMessageString(),
								Toast.LENGTH_LONG).show();
						finish();
					}
				} catch (Exception e) {
					dialogTools.showMessage("提交失败，请稍后重试", FeedBackActivity.this, false);
				}
			}
		}
	}

	/**
	 * Returns the device name, prefixed with the manufacturer unless the model already starts with it.
	 */
	public static String getDeviceModel() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// The prefix check is case-sensitive. Manufacturer "HTC" with model "HTC One" gives "HTC
		// One", while "samsung" with "SM-G900" gives "Samsung SM-G900".
		if (model.startsWith(manufacturer)) {
			return capitalizeFirst(model);
		}
		return capitalizeFirst(manufacturer) + " " + model;
	}

	private static String capitalizeFirst(String s) {
		// Null or empty input returns an empty string. Otherwise only the first character changes,
		// so "xiaomi" becomes "Xiaomi".
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		}
		return Character.toUpperCase(first) + s.substring(1);
	}
	
}
