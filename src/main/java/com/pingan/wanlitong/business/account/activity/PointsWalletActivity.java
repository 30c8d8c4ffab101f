/*
 * Shows the user's points wallet: a total amount and a list of accounts, fetched with one signed
 * request. process calls requestPoints, which sends only when userBean is set and uses pageNo 1 as
 * a tag. deliver receives the raw bytes for that tag, parses them, and then shows either the
 * summary or an alert. filterAccounts splits the returned accounts into the shown list and
 * unboundAccounts, and the add-account button passes unboundAccounts to AddPointAccountActivity.
 */
package com.pingan.wanlitong.business.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.account.adapter.PointsAccountAdapter;
import com.pingan.wanlitong.business.account.bean.ExWalletPointsResponse;
import com.pingan.wanlitong.business.account.bean.ExWalletPointsResponse.ExWalletPointsBean;
import com.pingan.wanlitong.business.bindscore.check.BindScoreFiles;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PointsWalletActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {

	/**
	 * Tag sent with the request and passed back to deliver, where case 1 must match it.
	 */
	private final int pageNo = 1;
	private ListView listView;
	private TextView totalAmountView;
	/**
	 * Filled by filterAccounts and handed to AddPointAccountActivity; as an ArrayList it can go
	 * into the intent extra as a Serializable.
	 */
	private ArrayList<ExWalletPointsBean> unboundAccounts = new ArrayList<>();

	PointsAccountAdapter adapter;

	@Override
	protected void process(Bundle savedInstanceState) {
		requestPoints();
	}

	@Override
	protected void initPageView() {
		totalAmountView = (TextView) findViewById(R.id.tv_total_amt);
		adapter = new PointsAccountAdapter(this);
		listView = (ListView) findViewById(R.id.lv_account_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PointsWalletItemClickListener(this));
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.fl_back).setOnClickListener(this);
		findViewById(R.id.fl_order_center).setOnClickListener(this);
		findViewById(R.id.ll_add_account).setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.account_activity_points_wallet;
	}

	private void requestPoints() {
		if (userBean != null) {
			// The loading dialog is dismissed at the start of deliver.
			dialogTools.showLoading();
			Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
			SignUtil.signWithLegacyKey(params);
			RequestManager requestManager = new RequestManager(
					PointsWalletActivity.this);
			requestManager.sendRequest(params, ServerUrl.GET_EXWALLET_POINTS.getUrl(),
					pageNo, PointsWalletActivity.this);
		}
	}

	@Override
	public void deliver(Object resultS, int pageNo) {
		dialogTools.dismissLoading();
		switch (pageNo) {
		case 1:
			byte[] result = (byte[]) resultS;
			// The bytes are decoded with the platform default charset.
			String resultStr = new String(result);
			Logger2.errorWithTag("exwallet points result:", resultStr);
			try {
				ExWalletPointsResponse response = JsonParser.parse(
						resultStr, ExWalletPointsResponse.class);
				// Both the response envelope and its result must report success before the summary
				// is shown.
				if (response.isSuccess() && response.isResultSuccess()){
					showSummary(response.getResult());
				} else {
					// The listed status codes show a fixed failure message instead of the server's
					// own text.
					if("1020".equals(response.getStatusCode()) || "1030".equals(response.getStatusCode())||"0003".equals(response.getStatusCode()) 
							 ||"4500".equals(response.getStatusCode()) 
							 ||"4501".equals(response.getStatusCode()) 
							 ||"4502".equals(response.getStatusCode())){
						 dialogTools.showAlert("查询商户积分失败",this,false);
					 }else{
						 dialogTools.showAlert(response.getMessage(), this, false);
					 }
				}
			} catch (Exception e) {
				// Any exception while parsing or showing the result, including a null response,
				// ends in the network error alert.
				e.printStackTrace();
				dialogTools.showAlert(getString(R.string.network_error_connect_failed), this, false);
			}
			break;
		}
	}

	private void showSummary(ExWalletPointsResponse.ExWalletPointsResult result) {
		if (result != null) {
			// allAmt is shown with two decimals; for example, 12.5 becomes "12.50".
			showTotalAmount(String.format("%.2f", new Double(result.allAmt)));
			adapter.setItems(filterAccounts(result.getExPointsList()));
		}
	}

	private void showTotalAmount(String totalAmount) {
		// An empty string falls back to ￥0.00.
		if (!TextUtils.isEmpty(totalAmount)) {
			totalAmountView.setText("￥" + totalAmount);
		} else {
			totalAmountView.setText("￥0.00");
		}
	}

	/**
	 * 过滤积分账户，未绑定的账户另存以供添加
	 * @param list
	 * @return 返回过滤的积分账户列表
	 */
	public List<ExWalletPointsBean> filterAccounts(List<ExWalletPointsBean> list){
		// Each non-null item takes one of three paths. A bound account is shown unless
		// BindScoreFiles.isSevenZeroVersion flags its partnerNo. An unbound partner account goes
		// to unboundAccounts. An unbound own-points account goes first. For example, [bound A,
		// unbound B, own W] yields [W, A] and adds B to unboundAccounts. Null items are skipped.
		List<ExWalletPointsBean> filterList = new ArrayList<>();
		if (!ListUtils.isEmpty(list)){
			for (ExWalletPointsBean bean : list) {
				if (bean != null && bean.isBinding()){
					if (!BindScoreFiles.isSevenZeroVersion(bean.partnerNo)){
						filterList.add(bean);
					}
				} else if (bean != null && !bean.isBinding() && !Boolean.TRUE.equals(bean.isWltPoints)) {
					unboundAccounts.add(bean);
				} else if (bean != null && Boolean.TRUE.equals(bean.isWltPoints)){
					// Inserting at index 0 keeps the own account at the top wherever it appears in
					// the response.
					filterList.add(0, bean);
				}
			}
		}
		return filterList;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.fl_back:
			finish();
			break;
		case R.id.fl_order_center:
			// The keyword "ordercenter" is turned into an intent; when the result is null the tap
			// opens nothing.
			Intent intent = RequestParamsBuilder.buildKeywordIntent(this, "ordercenter");
			if (intent != null)
				startActivity(intent);
			break;
		case R.id.ll_add_account:
			AddPointAccountActivity.start(this, unboundAccounts);
			break;
		}
	}


}
