/*
 * Lists point records, either used (type 0) or earned (type 1), chosen by the "type" intent extra.
 * The list pages 15 records at a time with a load-more footer, and a popup offers four date
 * ranges. initViews builds the list, footer and sender, and initData sets the title, builds the
 * popup, then requests the first page. requestData signs the parameters and picks the endpoint by
 * type. response parses the reply and hands the result to the UseListHandler as message 1, or as
 * message 1000 when the body is null.
 */
package com.pingan.wanlitong;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.common.crypto.SignUtil;
import com.pingan.common.net.HttpRequest;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.framework.http.callback.ResponseCallback;
import com.pingan.wanlitong.adapter.OilItemAdapter;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.UseListResponse;
import com.pingan.wanlitong.bean.UseRecord;
import com.pingan.wanlitong.common.Constants;
import com.pingan.wanlitong.helper.LoadMoreFooter;
import com.pingan.wanlitong.parser.UseListParser;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 积分使用列表
 * 
 */
public class StoreUseListActivity extends BaseActivity implements
		ResponseCallback {
	
	private HttpRequest requestSender;
	ListStateHolder listState;
	/**
	 * Raised before each request; response ignores replies whose seq is older.
	 */
	int requestSeq = 1;
	int type = 0;
	UseListResponse useListResponse;
	TextView titleView;
	LoadMoreFooter loadMoreFooter;
	ListView listView;
	private ListView popupList;
	int pageNo = 1;
	int selectedOption = 0;
	private final int pageSize = 15;
	String dateType = "2";
	private final int typeUsed = 1;
	private final int typeEarned = 2;
	PopupWindow sortPopup;
	/**
	 * 1 shows the footer's loading state for a next-page load; any other value shows the loading
	 * dialog instead.
	 */
	int loadMode = 2;
	final String[] usedOptions = { "今日使用", "14天内使用", "一个月内使用", "所有使用" };
	final String[] earnedOptions = { "今日累积", "14天内累积", "一个月内累积", "所有累积" };
	public ArrayList<UseRecord> useItems = new ArrayList<>();
	OilItemAdapter optionAdapter;
	boolean hasMore = true;
	/**
	 * Receives the messages posted by response, so the parsed result is handled on this handler's
	 * thread.
	 */
	Handler handler = new UseListHandler(this);
	
	@Override
	protected final void initData() {
		if (getIntent() != null) {
			type = getIntent().getIntExtra("type", 0);
			// Type 0 starts on the 14-day "used" title and type 1 on the 14-day "earned" title.
			// Each entry records an analytics event.
			if (type == 0) {
				((TextView) findViewById(R.id.header_title)).setText("14天内使用");
				TCAgent.onEvent(this, "20100",
						"积分使用明细 _进入");
			} else if (1 == type) {
				((TextView) findViewById(R.id.header_title)).setText("14天内累积");
				TCAgent.onEvent(this, "20200",
						"积分累计明细 _进入");
			}
			View v = getLayoutInflater().inflate(R.layout.social_sort_popup,
					null, false);
			// The popup is sized as 154 × 174 dp converted to pixels and rounded. For example, at
			// density 2.0 the width is (int)(308 + 0.5) = 308 px.
			sortPopup = new PopupWindow(v, (int) (154.0F * displayMetrics.density + 0.5F),
					(int) (174.0F * displayMetrics.density + 0.5F), true);
			sortPopup.setBackgroundDrawable(new BitmapDrawable());
			sortPopup.setOutsideTouchable(true);
			sortPopup.setFocusable(true);
			popupList = (ListView) v.findViewById(R.id.listView);
			if (type == 0) {
				if (usedOptions == null || usedOptions.length == 0) {
					loadMode = 2;
					requestData();
					return;
				}
				// Index 1 is the 14-day label, which matches the title set above.
				Constants.selectText1 = usedOptions[1];
				optionAdapter = new OilItemAdapter(this, usedOptions);
			} else if (1 == type) {
				if (earnedOptions == null || earnedOptions.length == 0) {
					loadMode = 2;
					requestData();
					return;
				}
				Constants.selectText1 = earnedOptions[1];
				optionAdapter = new OilItemAdapter(this, earnedOptions);
			}
			popupList.setAdapter(optionAdapter);
			popupList.setOnItemClickListener(new OptionItemClickListener(
					this));
		}
		// The first load always uses the dialog, not the footer.
		loadMode = 2;
		requestData();
	}
	
	@Override
	public final void requestData() {
		// Incremented before the loading indicator appears, so a reply to any earlier request is
		// dropped.
		requestSeq++;
		if (loadMode == 1) {
			loadMoreFooter.showLoading();
		} else {
			LoadingDialog.show();
		}
		new HashMap<String, String>();
		HashMap<String, String> params = new HashMap<>();
		params.put("pageNo", pageNo + "");
		params.put("pageSize", "15");
		params.put("dateType", dateType);
		params.put("authType", "md5");
		new SignUtil();
		// The MD5 is taken over the joined parameters plus a fixed suffix, before "sign" itself is
		// added.
		String sign = CommonUtils.joinParams(params);
		params.put("sign",
				SignUtil.md5(sign + "YOUR_SIGN_KEY"));
		// Type 0 queries used points and type 1 queries available points. For any other type no
		// request is sent.
		if (type == 0) {
			requestSender.request(params,
					UrlBuilder.getUrl(getApplicationContext(), "usedPointSch"),
					requestSeq, "scoreuselist.txt", this);
		} else if (1 == type) {
			requestSender.request(params,
					UrlBuilder.getUrl(getApplicationContext(), "availPointSch"),
					requestSeq, "scoreuselist.txt", this);
		}
	}
	
	@Override
	protected final void initViews() {
		listView = ((ListView) findViewById(R.id.listView));
		loadMoreFooter = LoadMoreFooter.create(this);
		loadMoreFooter.setOnLoadMoreListener(new LoadMoreListener2(this));
		listView.addFooterView(loadMoreFooter.getView());
		loadMoreFooter.hide();
		findViewById(R.id.header_back).setVisibility(View.VISIBLE);
		findViewById(R.id.header_sort).setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.header_title);
		requestSender = new HttpRequest(this);
	}
	
	@Override
	protected final void initListeners() {
		findViewById(R.id.header_back).setOnClickListener(
				new BackClickListener2(this));
		findViewById(R.id.header_sort).setOnClickListener(
				new FilterClickListener(this));
		findViewById(R.id.header_title).setOnClickListener(
				new TitleClickListener(this));
		listView.setOnScrollListener(new ScrollListener3(this));
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_score_uselist;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Records the exit event that pairs with the entry event in initData.
		if (type == 0) {
			TCAgent.onEvent(this, "20100", "积分使用明细 _退出");
		} else if (1 == type) {
			TCAgent.onEvent(this, "20200", "积分累计明细 _退出");
		}
	}

	@Override
	public void response(int what, Object obj, int arg1, int seq) {
		LoadingDialog.dismiss();
		// A stale seq is dropped without notifying the handler. A null body posts 1000, and a
		// parsed reply posts 1.
		if (requestSeq == seq) {
			if (obj == null) {
				handler.sendEmptyMessage(1000);
			} else {
				byte[] bytes = (byte[]) obj;
				String xml = new String(bytes);
				useListResponse = (UseListResponse) new UseListParser()
						.parse(xml);
				handler.sendEmptyMessage(1);
			}
		}
	}
}
