/*
 * Shows the detail page for one product, in a gift-exchange layout when the incoming type is 0 and
 * in a lottery layout otherwise. process reads type, isLottery and productId from the intent and
 * requests the signed detail data. The reply arrives in deliver, which parses it on connection id
 * 0 and posts a result code to ProductDetailsHandler. The exchange button's listener sends an
 * account request on connection id 1, whose available points are stored in availPoints before code
 * 1 is posted. The click listeners and handler read this activity's package-private fields
 * directly.
 */
package com.pingan.wanlitong.business.scorelottery.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.adapter.DetailsGalleryAdapter;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.scorelottery.bean.PublicDetailsBean;
import com.pingan.wanlitong.business.scorelottery.parser.PublicDetailsParser;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.lottery.AccountInfoHelper;
import com.pingan.wanlitong.newbean.AccountInfoResponse;
import com.pingan.wanlitong.view.MyGallery;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

/**
 * 兑换详情
 */
public class ProductDetailsActivity extends BaseNavigateActivity implements ResponseCallback {

	/**
	 * These fields are package-private so the listeners and the handler in this package can read
	 * and write them.
	 */
	String productId = "";
	int type = 0;
	boolean isLottery = false;

	String helpInfo = "";
	String comment = "";

	PublicDetailsBean details;
	RequestManager httpRequest;

	double balance = 0;
	String remark = "";

	/**
	 * Because the field is static, it holds the metrics of the most recently created instance.
	 */
	public static DisplayMetrics displayMetrics;
	DetailsGalleryAdapter galleryAdapter;
	MyGallery gallery;
	ImageView galleryPoints;
	int pageIndex;
	String productName;
	private final String title = "";

	double availPoints = 0;
	String note = null;

	@SuppressLint("HandlerLeak")
	Handler handler = new ProductDetailsHandler(this);

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_productdetails;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		gallery = (MyGallery) findViewById(R.id.myGallery);
		galleryPoints = (ImageView) findViewById(R.id.gallery_points);
		httpRequest = new RequestManager(this);
	}

	@Override
	protected void initPageViewListener() {
		super.initPageViewListener();

		findViewById(R.id.btnExchange).setOnClickListener(new LoginCheckExchangeListener(this));

		findViewById(R.id.btnDetails).setOnClickListener(new HelpInfoClickListener(this));
		findViewById(R.id.btncomment).setOnClickListener(new CommentClickListener(this));
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		httpRequest = new RequestManager(this);
		if (getIntent() != null) {

			type = getIntent().getIntExtra("type", 0);
			isLottery = getIntent().getBooleanExtra("isLottery", false);
			productId = getIntent().getStringExtra("productId");

			// Type 0 selects the gift exchange view; any other value, including the 1 sent from
			// the lottery list, selects the lottery view.
			if (type == 0) {
				TCAgent.onEvent(this, "10104", "积分换礼_商品信息_进入");
				((TextView) findViewById(R.id.btnExchange)).setText("立即兑换");
				getSupportActionBar().setTitle("每周好礼详情");
				findViewById(R.id.layoutGift).setVisibility(View.VISIBLE);
			} else {
				TCAgent.onEvent(this, "10302", "积分抽奖_商品信息_进入");
				((TextView) findViewById(R.id.validdate)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.btnExchange)).setText("立即抽奖");
				getSupportActionBar().setTitle("积分抽奖详情");
				findViewById(R.id.layoutLottery).setVisibility(View.VISIBLE);
			}
			requestNetData();
		}
	}

	@Override
	public void requestNetData() {
		dialogTools.showLoading();
		HashMap<String, String> requestContentMap = new HashMap<String, String>();
		requestContentMap.put("productId", productId);
		requestContentMap.put("authType", "SHA1");
		// The map is signed after all parameters are added, so any new parameter must be put in
		// before this call.
		SignUtil.signWithServerKey(requestContentMap);
		// Connection id 0 routes the reply to the detail-parsing branch of deliver.
		httpRequest.sendRequest(requestContentMap, ServerUrl.DETAILS.getUrl(), 0, this);
	}

	@Override
	public void deliver(Object object, int type) {
		dialogTools.dismiss();
		// A null body from either request is reported as code 1000.
		if (null == object) {
			handler.sendEmptyMessage(1000);
		} else {
			String jsonString = new String((byte[]) object);
			if (type == 0) {
				details = (PublicDetailsBean) new PublicDetailsParser().parse(jsonString);
				// A parse that yields null is reported as code 2.
				if (details != null)
					handler.sendEmptyMessage(0);
				else
					handler.sendEmptyMessage(2);
			} else if (1 == type) {
				AccountInfoResponse response = AccountInfoHelper.parseAccountInfo(jsonString);
				if (response != null) {
					if (!response.isSuccess() || !response.isResultSuccess()) {
						handler.sendEmptyMessage(2);
					} else {
						String points = response.getAvailPoints();
						// With an empty points string, neither the stored score nor availPoints
						// changes and no message is posted.
						if (!"".equals(points)) {
							UserInfoCommon.getInstance().setUserScore(points);
							try {
								// A malformed number keeps the previous availPoints, but code 1 is
								// still posted.
								availPoints = Double.parseDouble(points);
							} catch (Exception e) {
								e.printStackTrace();
							}
							handler.sendEmptyMessage(1);
						}
					}
				} else {
					handler.sendEmptyMessage(2);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Logs the exit event that matches the entry event sent in process.
		if (type == 0) {
			TCAgent.onEvent(this, "10104", "积分换礼_商品信息_退出");
		} else {
			TCAgent.onEvent(this, "10302", "积分抽奖_商品信息_退出");
		}
	}
	
	@Override
	public void handleResponseFail(int type) {
		super.handleResponseFail(type);
		// Enables the exchange button again after LoginCheckExchangeListener disabled it before
		// its request.
		findViewById(R.id.btnExchange).setEnabled(true);
	}
}
