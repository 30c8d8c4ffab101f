/*
 * Shows the winner records of one lottery, identified by an id from the Intent, and pages through
 * them with a LoadMoreFooter. initData reads the title and id extras and sets the title bar. It
 * stops early if either extra is empty; otherwise it calls loadWinnersList, which signs id and
 * page and requests get_lottery_winners_list with requestCode 0. response parses rows into
 * winners, then creates or refreshes WinnersListAdapter or reveals the no-data view.
 */
package com.pingan.wanlitong;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.net.client.callback.ResponseCallback;
import com.pingan.common.crypto.SignUtil;
import com.pingan.common.http.HttpRequest;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.wanlitong.model.WinnerRecord;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.widget.LoadMoreFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryWinnersListActivity extends BaseActivity implements ResponseCallback {
	private ListView listView = null;	//中奖名单ListView
	LoadMoreFooter footer = null;	//滑动加载更多对象
	boolean hasData = false;	//中奖名单请求标志
	private final int STATE_IDLE = 0;	//空闲
	private final int STATE_REFRESH = 1;	//正在启动或刷新
	private final int STATE_LOAD_MORE = 2;	//正在加载更多
	int loadState = 0;	//加载状态
	int page = 1;	//请求页码
	int hasMore = 0;	//是否有更多
	List<WinnerRecord> winners = new ArrayList<WinnerRecord>();	//中奖名单列表
	private WinnersListAdapter adapter = null;	//中奖名单ListView适配器
	/**
	 * Taken from the Intent's id extra; it stays null when initData returns before reading it.
	 */
	private String lotteryId = null;
	
	/**解析中奖名单返回信息
	 * @param winnersListResult 返回的json结果
	 * @return 解析结果为成功或失败
	 */
	private boolean parseWinnersList(String winnersListResult) {
		try {
			JSONObject resultObject = new JSONObject(winnersListResult);
			String statusCode = resultObject.optString("statusCode");
			// Read before the status check, so even a failing reply overwrites hasMore.
			hasMore = resultObject.optInt("has_more");//定义是否能加载更多
			if (statusCode.equals("0000")) {
				JSONArray array = resultObject.optJSONArray("result");
				// Records are appended, so each page adds to the rows already in winners.
				for(int i = 0; i < array.length(); i++) {
					JSONObject jObject = array.getJSONObject(i);
					WinnerRecord winner = new WinnerRecord();
					winner.name = jObject.optString("name");
					winner.goods = jObject.optString("goods");
					winner.phone = jObject.optString("phone");
					if (winners != null)
						winners.add(winner);
				}
				return true;
			} else if (statusCode.equals("0001")) {
				return true;
			} else {
				return false;
			}
		} catch (JSONException e) { 
			e.printStackTrace();
			return false;
		}
	}
	
	/**加载中奖名单列表*/
	final void loadWinnersList() {	
		// STATE_LOAD_MORE uses the footer spinner; any other state uses the full-screen dialog.
		if(loadState == STATE_LOAD_MORE) {
			footer.showLoading();
		} else {
			LoadingDialog.show();
		}
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("authType", "md5");
		// id is part of the signed string, together with authType and page.
		requestParams.put("id", lotteryId);
		requestParams.put("page", page+"");//请求页
		SignUtil signUtil = new SignUtil();
		// The joined params plus a fixed suffix are MD5-hashed; sign goes in afterwards, so it is
		// not hashed.
		String str = CommonUtils.joinParams(requestParams) + "YOUR_SIGN_KEY";
		requestParams.put("sign", signUtil.md5(str));
		HttpRequest request = new HttpRequest(this);
		// requestCode 0 matches the check in response.
		request.request(requestParams, UrlBuilder.getUrl(getApplicationContext(), "get_lottery_winners_list"), 0, null, this);
	}

	@Override
	protected final void initData() {
		Intent intent = getIntent();
		// Without an intent nothing is loaded, and the title keeps its layout text.
		if (intent == null) {
			return;
		}
		String title = intent.getStringExtra("title");
		// An empty title also returns before the id is read, so no request is sent.
		if (TextUtils.isEmpty(title)) {
			return;
		}
		TextView topTitle = (TextView) findViewById(R.id.fundaid_title);
		topTitle.setText(title);
		lotteryId = intent.getStringExtra("id");
		// The title is already set here, but no request is sent when the id is missing.
		if (TextUtils.isEmpty(lotteryId)) {
			return;
		}
		// STATE_REFRESH makes loadWinnersList show the full-screen dialog rather than the footer
		// spinner.
		loadState = STATE_REFRESH;
		loadWinnersList();
	}

	@Override
	protected final void initViews() {
		findViewById(R.id.common_left_btn_container).setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.listview);
		//添加“加载更多”View 
		footer = LoadMoreFooter.create(this);
		footer.setListener(new WinnersListFooterListener(this));
		listView.addFooterView(footer.getView());
		//初始化footer
		footer.reset();
	}

	@Override
	protected final void initListeners() {
		findViewById(R.id.common_left_btn_container).setOnClickListener(new WinnersListBackClickListener(this));
		listView.setOnScrollListener(new WinnersListScrollListener(this));
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.historical_winners_list_layout;
	}

	@Override
	public void response(int type, Object data, int statausCode, int requestCode) {
		LoadingDialog.dismiss();
		byte[] datas = (byte[])data;
		String result = new String(datas);
		if (requestCode == 0) {
			// The footer is reset before parsing, for both success and failure.
			footer.reset();
			if (parseWinnersList(result)) {
				hasData = true;
				if (winners != null && winners.size() > 0) {
					listView.setVisibility(View.VISIBLE);
					// The adapter is built on the first non-empty reply; later replies only notify
					// it.
					if (adapter == null) {
						adapter = new WinnersListAdapter(this);
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				} else {
					// A successful parse with no rows shows the no-data view.
					findViewById(R.id.lottery_ticket_winners_nodata).setVisibility(View.VISIBLE);
				}
			} else {
				// Bad JSON or an unknown status code shows the network error text.
				LoadingDialog.showMessage(getString(R.string.network_error), this, false);
			}
		}
	}
}
