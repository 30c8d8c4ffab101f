/*
 * Runs the "More" screen: taps on its buttons open other screens, and an unread-message badge
 * shows how many messages are waiting. The account and feedback buttons check the login state
 * first. If the user is not logged in, the intended screen is passed to AppUtils.wrapLoginIntent
 * together with HomeActivity and LoginActivity. The badge is set from the shared
 * Constants.messageCount each time the screen resumes. It is updated again when a type-5 network
 * response arrives: parseNewsResponse counts only push items whose id is above the one stored in
 * preferences, so initData must have set preferences before such a response is parsed.
 */
package com.pingan.wanlitong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pingan.framework.net.callback.ResponseCallback;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.common.Constants;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.model.MessageResult;
import com.pingan.wanlitong.model.PushNews;
import com.pingan.wanlitong.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreActivity extends BaseActivity implements View.OnClickListener,
		ResponseCallback {
	/**
	 * Holds the private "preferences" store, which supplies the last stored push id. It stays null
	 * until initData runs.
	 */
	SharedPreferences preferences;
	final int maxItems = 5;

	/**
	 * 初始化View控件
	 */
	@Override
	protected final void initViews() {
		// The badge starts hidden; onResume and response decide later whether to show it.
		findViewById(R.id.unread_msg).setVisibility(View.GONE);
		TextView centerTitle = (TextView) findViewById(R.id.titleCenter);
		centerTitle.setText("更多");
	}

	/**
	 * 初始化preferences
	 */
	@Override
	protected final void initData() {
		preferences = getSharedPreferences("preferences", MODE_PRIVATE);
	}

	/**
	 * 获取Layout ID
	 */
	@Override
	protected final int getLayoutId() {
		return R.layout.more;
	}

	/**
	 * 绑定监听
	 */
	@Override
	protected final void bindListeners() {
		findViewById(R.id.more_index).setOnClickListener(this);
		findViewById(R.id.more_myaccount).setOnClickListener(this);
		findViewById(R.id.more_advise).setOnClickListener(this);
		findViewById(R.id.message).setOnClickListener(this);
		findViewById(R.id.advise).setOnClickListener(this);
		findViewById(R.id.about).setOnClickListener(this);
	}

	/**
	 * The "more_advise" tab is this screen, so its case does nothing. The home tab keeps this
	 * activity alive, while the account tab finishes it once the user is logged in.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Intent loginIntent;
		switch (v.getId()) {
		case R.id.more_index:
			intent.setClass(this, LoginActivity.class);
			intent.setClass(this, HomeActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case R.id.more_myaccount:
			if (UserInfoCommon.getInstance(this).isLogined()) {
				intent.setClass(this, MyAccountActivity.class);
				startActivity(intent);
				this.finish();
				overridePendingTransition(0, 0);

			} else {
				// When the user is not logged in, the target screen is built as its own intent and
				// handed to the login wrapper. The intent returned by the wrapper is the one
				// started.
				loginIntent = new Intent();
				loginIntent.setClass(getApplicationContext(),
						MyAccountActivity.class);
				intent = AppUtils.wrapLoginIntent(getApplicationContext(),
						HomeActivity.class, LoginActivity.class, loginIntent);
				startActivity(intent);
			}
			break;
		case R.id.more_advise:
			break;
		case R.id.message:
			intent.setClass(this, MessageRecordsActivity.class);
			startActivity(intent);
			break;
		case R.id.advise:
			if (UserInfoCommon.getInstance(this).isLogined()) {
				intent.setClass(this, FeedBackActivity.class);
				startActivity(intent);
			} else {
				loginIntent = new Intent();
				loginIntent.setClass(getApplicationContext(),
						FeedBackActivity.class);
				intent = AppUtils.wrapLoginIntent(getApplicationContext(),
						HomeActivity.class, LoginActivity.class, loginIntent);
				startActivity(intent);
			}
			break;
		case R.id.about:
			intent.setClass(this, AboutActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Constants.messageCount is a shared static count, so a value of 3 set elsewhere shows the
		// badge with the text "3".
		if (Constants.messageCount > 0) {
			findViewById(R.id.unread_msg).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.unread_msg)).setText(String
					.valueOf(Constants.messageCount));
		} else {
			findViewById(R.id.unread_msg).setVisibility(View.GONE);
			((TextView) findViewById(R.id.unread_msg)).setText(String
					.valueOf(0 > 0 ? maxItems : 0));
		}
	}

	/**
	 * 解析新消息的结果
	 */
	private Object parseNewsResponse(String response) {
		// Returns null only when the text is not valid JSON. Otherwise it returns a MessageResult
		// whose list stays null unless the status is "0000" and the "result" array is non-empty.
		MessageResult result = null;
		JSONObject json = null;
		try {
			json = new JSONObject(response);
		} catch (JSONException e) {
			return result;
		}
		result = new MessageResult();
		result.statusCode = json.optString("statusCode");
		result.message = json.optString("message");
		if ("0000".equals(result.statusCode)) {
			JSONArray jsonArray = json.optJSONArray("result");
			if (jsonArray != null && jsonArray.length() > 0) {
				result.result = new ArrayList<PushNews>();
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject object = jsonArray.optJSONObject(i);
					PushNews news = new PushNews();
					news.id = object
							.optString("pa_push_news_id");
					news.addTime = object
							.optString("raw_add_time");
					news.updateTime = object
							.optString("raw_update_time");
					news.title = object
							.optString("push_news_title");
					news.content = object
							.optString("push_news_content");
					news.timeout = object
							.optString("push_news_timeout");
					news.url = object
							.optString("push_news_url");
					news.lastTime = object.optString("lasttime");
					// The stored id defaults to -1, so with nothing saved every non-negative
					// numeric id passes the filter. The same key is read again for each item.
					int id = preferences.getInt(
							"pa_push_news_id", -1);
					// For example, with 12 stored, the ids "12", "13" and "abc" keep only 13.
					// "abc" throws NumberFormatException and is skipped silently.
					try {
						if (Integer.parseInt(news.id) > id) {
							result.result.add(news);
						}
					} catch (Exception e) {
					}
				}
			}
		}
		// Collections.sort uses the natural ordering of PushNews, so the list order depends on how
		// PushNews compares itself. The sort is skipped when no list was built.
		if(null != result.result)
		Collections.sort(result.result);
		return result;
	}

	@Override
	public void response(int id, Object response, int length, int type) {
		// Only response type 5 carries push news; all other types are ignored here.
		switch (type) {
		case 5:
			byte[] bytes = (byte[]) response;
			// The bytes are decoded with the platform default charset before parsing.
			MessageResult newResult = (MessageResult) parseNewsResponse(new String(
					bytes));
			// When parsing fails or the status is not "0000", the badge keeps whatever state
			// onResume gave it.
			if (newResult != null
					&& TextUtils.equals("0000", newResult.statusCode)) {
				if (newResult.result != null && newResult.result.size() > 0) {
					// The badge shows the number of items newer than the stored id, not the size
					// of the whole server list.
					int unreadSize = newResult.result.size();
					if (unreadSize > 0) {
						findViewById(R.id.unread_msg)
								.setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.unread_msg))
								.setText(unreadSize + "");
					}
				} else {
					findViewById(R.id.unread_msg).setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
	}

}
