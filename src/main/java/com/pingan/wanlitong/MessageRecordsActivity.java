/*
 * Lists push messages fetched from get_pushnews_list and records the newest one in the
 * "preferences" SharedPreferences. initData checks connectivity, increments pageIndex and sends
 * the signed request with pageIndex as requestCode. response drops replies whose requestCode no
 * longer matches, parses the rest through parseMessages and appends them to messages, then creates
 * or refreshes MessageAdapter or shows the empty view. parseMessages sorts the list by PushNews'
 * natural order. If the first entry's id is larger than the saved one, it stores that entry's id,
 * add time and lasttime.
 */
package com.pingan.wanlitong;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.net.client.callback.ResponseCallback;
import com.pingan.common.crypto.SignUtil;
import com.pingan.common.http.HttpRequest;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.wanlitong.model.MessageResult;
import com.pingan.wanlitong.model.PushNews;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.common.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageRecordsActivity extends BaseActivity implements ResponseCallback {

	private ListView listView;
	/**
	 * Assigned in initData and read in parseMessages, so initData must run before any reply is
	 * parsed.
	 */
	private SharedPreferences preferences;
	/** 消息列表 */
	final ArrayList<PushNews> messages = new ArrayList<PushNews>();

	/** 每页显示条数 */
	final int pageSize = 5;

	/** 当前请求的页数 */
	private int pageIndex = 0;

	/** 消息适配器 */
	private MessageAdapter adapter;

	@Override
	protected final void initViews() {
		findViewById(R.id.common_left_btn_container).setVisibility(View.VISIBLE);
		TextView topTitle = (TextView) findViewById(R.id.fundaid_title);
		topTitle.setText("我的消息");
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnScrollListener(new MessageScrollListener(this));
	}

	@Override
	protected final void initListeners() {
		findViewById(R.id.common_left_btn_container).setOnClickListener(new MessageBackClickListener(this));
		listView.setOnItemClickListener(new MessageItemClickListener(this));
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.messagerecords;
	}

	@Override
	protected final void initData() {
		// Preferences are opened before the network check, so they are set even when offline.
		preferences = getSharedPreferences("preferences", Context.MODE_PRIVATE);
		boolean isNetworkEnabled = CommonUtils.isNetworkAvailable(this);
		// Offline: only the error message is shown, and pageIndex is not advanced.
		if (!isNetworkEnabled) {
			LoadingDialog.showMessage(getString(R.string.network_error), this, false);
		} else {
			LoadingDialog.show();
			// Incremented before sending, so the first request uses requestCode 1, the value
			// response compares against.
			pageIndex++;
			HashMap<String, String> requestParams = new HashMap<String, String>();
			// act and st are part of the signed string along with authType.
			requestParams.put("act", "api");
			requestParams.put("st", "get_pushnews_list");
			requestParams.put("authType", "md5");
			SignUtil signUtil = new SignUtil();
			String str = CommonUtils.joinParams(requestParams) + "YOUR_SIGN_KEY";
			// MD5 of the joined params plus a fixed suffix; sign is added afterwards, so it is not
			// hashed.
			requestParams.put("sign", signUtil.md5(str));
			HttpRequest request = new HttpRequest(this);
			// pageIndex doubles as the requestCode; the cache-like file name and true are passed
			// as extra options.
			request.requestWithOption(requestParams, UrlBuilder.getUrl(getApplicationContext(), "get_pushnews_list"), pageIndex, "get_pushnews_list.txt", this, true);
		}
	}

	/**
	 * 解析消息
	 * 
	 * @param returnResult
	 *            信息字符串
	 * @return MessageResult 信息对象
	 */
	private Object parseMessages(String returnResult) {
		MessageResult messageResult = null;
		try {
			JSONObject resultObject = new JSONObject(returnResult);
			messageResult = new MessageResult();
			messageResult.statusCode = resultObject.optString("statusCode");
			messageResult.message = resultObject.optString("message");
			if ("0000".equals(messageResult.statusCode)) {
				JSONArray arrayResult = resultObject.optJSONArray("result");
				// A null or empty result leaves newsList null, which response treats as having no
				// messages.
				if (arrayResult != null && arrayResult.length() > 0) {
					messageResult.newsList = new ArrayList<PushNews>();
					JSONObject obj = null;
					PushNews news = null;
					for (int index = 0; index < arrayResult.length(); index++) {
						obj = arrayResult.optJSONObject(index);
						news = new PushNews();
						news.newsId = obj.optString("pa_push_news_id");
						news.rawAddTime = obj.optString("raw_add_time");
						news.rawUpdateTime = obj.optString("raw_update_time");
						news.title = obj.optString("push_news_title");
						news.content = obj.optString("push_news_content");
						news.timeout = obj.optString("push_news_timeout");
						news.url = obj.optString("push_news_url");
						news.lastTime = obj.optString("lasttime");
						messageResult.newsList.add(news);
					}
				}
			}
		} catch (JSONException e) {
			// Bad JSON returns null, and response then does nothing beyond dismissing the dialog.
			return null;
		}
		if (messageResult.newsList != null) {
			// The order comes from PushNews' compareTo, and the first element after sorting is the
			// one compared against the saved id.
			Collections.sort(messageResult.newsList);
		}
		//排序后第一条的ID和当前保存的ID对比，较大时保存
		if (messageResult.newsList != null && messageResult.newsList.size() > 0) {
			//如果有消息则设置消息数为0，因为进入了界面
			Constants.messageCount = 0;
			// The -1 default means any id of 0 or more is saved on first run; with 12 saved, a
			// first id of 15 is stored and 10 is ignored.
			int savedId = -1;
			savedId = preferences.getInt("pa_push_news_id", -1);
			try {
				int newId = Integer.parseInt(messageResult.newsList.get(0).newsId);
				if (newId > savedId) {
					SharedPreferences.Editor et = preferences.edit();
					et.putInt("pa_push_news_id", newId);
					et.putString("raw_add_time", messageResult.newsList.get(0).rawAddTime);
					// Long.parseLong throws on a non-numeric lasttime, and the catch then skips
					// the whole save because commit is never reached.
					et.putLong("lasttime", Long.parseLong(messageResult.newsList.get(0).lastTime));
					et.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return messageResult;
	}

	@Override
	public void response(int type, Object data, int statausCode, int requestCode) {
		LoadingDialog.dismiss();
		// A reply for an older pageIndex is dropped after the dialog is dismissed.
		if (requestCode != pageIndex)
			return;
		byte[] datas = (byte[]) data;
		// Decoded with the platform default charset.
		String result = new String(datas);
		// 解析消息结果
		MessageResult messageResult = (MessageResult) parseMessages(result);
		if (messageResult != null) {
			// 解析成功
			if (TextUtils.equals("0000", messageResult.statusCode)) {
				// Status "0000" with no rows hides the list and shows rl_message.
				if (messageResult.newsList == null || messageResult.newsList.size() <= 0) {
					// 消息列表没有数据
					listView.setVisibility(View.GONE);
					findViewById(R.id.rl_message).setVisibility(View.VISIBLE);
				} else {
					// 消息列表有数据
					messages.addAll(messageResult.newsList);
					// The adapter is built once; on later pages it is notified after messages
					// grows.
					if (adapter == null) {
						adapter = new MessageAdapter(this);
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					listView.setVisibility(View.VISIBLE);
					findViewById(R.id.rl_message).setVisibility(View.GONE);
				}
			} else {
				// A status other than "0000" shows the server's own message text.
				LoadingDialog.showMessage(messageResult.message, this, false);
			}
		}
	}
}
