/*
 * Lists point-lottery prizes and tracks the user's available points. loadData sends a signed,
 * paged post with tag 0, and loadAccount sends a GET with tag 1. response() turns each reply into
 * an empty message to LotteryHandler: 0 or 100 for a list reply, 1 for a good account reply, and
 * 1000 when there is no body. pageNo, loadState, hasMore, prizeList, lotteryResult and availPoints
 * are package-visible state that the listeners and the handler share.
 */
package com.pingan.wanlitong;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.common.http.HttpRequest;
import com.pingan.common.security.SignUtil;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.net.core.callback.ResponseCallback;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.LotteryList;
import com.pingan.wanlitong.bean.LotteryPrize;
import com.pingan.wanlitong.parser.LotteryListParser;
import com.pingan.wanlitong.view.LoadMoreFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 积分抽奖页面
 */
public class ScoreLotteryActivity extends BaseActivity implements ResponseCallback{
	
	ListView listView; // 抽奖条目列表
	PrizeAdapter prizeAdapter; // 抽奖条目列表的适配器
	LotteryPrize lotteryItem; // 抽奖条目
	LotteryList lotteryResult; // 抽奖结果
	
	LoadMoreFooter footerLoader;
	private HttpRequest requestClient;

	private final int stateFirstPage = 1; // 加载列表的第一页
	private final int stateNextPage = 2; // 加载列表的下一页
	/**
	 * Starts as stateNextPage, so the first load shows the progress dialog rather than the footer
	 * spinner.
	 */
	int loadState = stateNextPage; // 列表加载状态
	int pageNo = 1; // 列表加载页号
	/**
	 * loadData sends the literal "15", not this field, so changing this value alone does not
	 * change the request.
	 */
	private final int pageSize = 15; // 列表每页的条目数
	private final int startPage = 0; // 列表的起始页号

	int currentIndex = 0;
	double lastPoints = 0d;
	double availPoints = 0d; // 当前可用积分

	public ArrayList<LotteryPrize> prizeList = new ArrayList<LotteryPrize>(); // 抽奖条目列表的数据
	boolean hasMore = true; // 是否还有更多数据

	@Override
	protected final void loadIntentData() {

		// availPoints is taken from PhoneConfig.userPoints only if that is non-empty and numeric;
		// otherwise it stays 0.
		if (!"".equals(PhoneConfig.userPoints)) {
			// 将String转换为double
			if (CommonUtils.isNumeric(PhoneConfig.userPoints)) {
				availPoints = Double.parseDouble(PhoneConfig.userPoints);
			}
		}

		// 加载抽奖列表
		loadState = stateNextPage;
		// loadData uses requestClient and, in first-page state, footerLoader, both of which are
		// created in initViews.
		loadData();
	
	}

	@Override
	public final void loadData() {
		// 加载抽奖条目列表集合
		if (loadState == stateFirstPage) {
			footerLoader.showLoading();
		}else {
			dialogHelper.showProgress();
		}
		
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("authType", "md5");
		// The current pageNo is sent as text, for example page 2 as "2".
		paramMap.put("pageNo", pageNo + "");
		paramMap.put("pageSize", "15");
		// 加签
		new SignUtil();
		StringBuffer buf = new StringBuffer();
		buf.append(CommonUtils.joinParams(paramMap)).append(
				"YOUR_SIGN_KEY");
		String sign = SignUtil.md5(buf.toString());
		paramMap.put("sign", sign);
		String url = UrlBuilder.getUrl(getApplicationContext(), "luckydraw");

		// Tag 0 marks the reply as the prize list in response().
		requestClient.postRequest(paramMap, url, 0,  "lotterylist.txt", this);
	}

	@Override
	protected final void initViews() {
		// 标题栏
		findViewById(R.id.txt_back_title).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.txt_title)).setText("积分抽奖");
		findViewById(R.id.txt_right_title).setVisibility(View.VISIBLE);
		findViewById(R.id.txt_right_title).setBackgroundResource(R.drawable.btn_req);
		((TextView)findViewById(R.id.txt_right_title)).setText("中奖名单");
		
		listView = (ListView) findViewById(R.id.listview);
		
		footerLoader = LoadMoreFooter.create(this);
		footerLoader.setOnLoadListener(new LotteryRetryListener(this));
		// The footer is added to the list first and then hidden, so it can later be shown without
		// adding it again.
		listView.addFooterView(footerLoader.getView());
		footerLoader.hide();
		requestClient = new HttpRequest(this);
	}

	@Override
	protected final void bindListeners() {
		// 标题栏
		findViewById(R.id.txt_back_title).setOnClickListener(new LotteryBackListener(this));
		findViewById(R.id.txt_right_title).setOnClickListener(new WinnerListButtonListener(this));
		
		listView.setOnItemClickListener(new LotteryItemClickListener(this));
		
		listView.setOnScrollListener(new LotteryScrollListener(this));
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.ui_score_lottery;
	}

	/** 获取可用积分 */
	public final void loadAccount(){
		dialogHelper.showProgress();
		String url = UrlBuilder.getUrl(getApplicationContext(), "myaccount");
		// A GET with tag 1; note that the tag is the last argument here, unlike postRequest.
		requestClient.getRequest(url, "myaccount.txt", this, 1);
	}
	
	/**
	 * 获取我的积分账户信息得到可用积分
	 */
	private boolean parseAvailPoints(String result) {

		JSONObject jObject;
		try {
			jObject = new JSONObject(result);
		} catch (JSONException e) {
			// 获取JSONObject对象失败
			e.printStackTrace();
			// An unparsable body returns false without any message to the user.
			return false;
		}

		// 解析返回码，返回失败则界面显示错误信息
		String statusCode = jObject.optString("statusCode");
		String message = jObject.optString("message");

		// 取得result内的数据
		if ("0000".equals(statusCode)) {
			JSONObject resultObject = jObject
					.optJSONObject("result");
			// 解析可用积分对象
			if (null != resultObject) {
				String acountAvailPoints = resultObject
						.optString("availPoints");
				// 解析返回的当前积分数额字符串
				if (!"".equals(acountAvailPoints)) {
					try {
						availPoints = Double
								.parseDouble(acountAvailPoints);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// Any other status shows the server message and returns false, so response() sends no
			// message.
			dialogHelper.showMessage(message, ScoreLotteryActivity.this, true);

			return false;
		}
		return true;
	}

	@Override
	public void response(int requestID, Object data, int resultCode, int tag) {
		// The progress is dismissed for every reply, whichever request it belongs to.
		dialogHelper.dismissProgress();
		if(data == null){
			handler.sendEmptyMessage(1000);
		}else {
			String result = new String((byte[])data);
			if(tag == 0) {
				LotteryListParser parser = new LotteryListParser();
				lotteryResult = (LotteryList) parser.parse(result);
				if(lotteryResult != null) {
					handler.sendEmptyMessage(0);
				}else {
					handler.sendEmptyMessage(100);
				}
				// hasMore is reset to true after every list reply, whether parsing succeeded or
				// not.
				hasMore = true;
			}else if(1 == tag) {
				if (parseAvailPoints(result)) {
					handler.sendEmptyMessage(1);
				}
			}
		}
	}

	/**
	 * An instance field initialiser, so handler exists before any request can call response().
	 */
	Handler handler = new LotteryHandler(this);
}
