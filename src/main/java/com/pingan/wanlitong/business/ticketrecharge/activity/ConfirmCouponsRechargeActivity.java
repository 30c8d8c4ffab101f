/*
 * Shows the checked recharge details and submits the points-coupon recharge. launch packs the
 * server's check result and a CouponsRechargeInfo into the Intent, and initPageView reads both
 * back, derives the yuan amount from the points and fills the labels. A tap on the next button
 * calls submitRecharge, which sends a signed request. deliver handles the reply under the same
 * request code 32: it saves the account to a history of at most five entries, updates the stored
 * user score, opens RechargeSucessActivity and finishes this page.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;
import com.pingan.wanlitong.business.ticket.bean.TicketRechargeCheckAAPResponse;
import com.pingan.wanlitong.business.ticket.bean.TicketRechargeSubmitResponse;
import com.pingan.wanlitong.business.ticketrecharge.bean.RechargeHistoryBean;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.manager.SharedPrefsManager;
import com.pingan.wanlitong.util.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ConfirmCouponsRechargeActivity extends BaseNavigateActivity implements ResponseCallback {
	/**
	 * Extra keys are the fully qualified class name plus a suffix. launch writes them and
	 * initPageView reads them, so both sides must use these constants.
	 */
	private static final String RESULT_DATA_KEY = ConfirmCouponsRechargeActivity.class.getName() + "OBJ_RESULT_DATA";
	private static final String RECHARGE_INFO_KEY = ConfirmCouponsRechargeActivity.class.getName() + "OBJ_RECHARGE_INFO";
	private CouponsRechargeInfo rechargeInfo = null;
	private TicketRechargeCheckAAPResponse.CheckAccAndPwdResult checkResult = null;
	/**
	 * Stays empty when points is not an integer string, so the label then shows a bare 元 with no
	 * number.
	 */
	private String amountYuan = "";
	private String points = "";
	private RequestManager requestHelper = null;

	public static void launch(Activity activity, TicketRechargeCheckAAPResponse.CheckAccAndPwdResult result,
			String accountType, String accountNum, String cardPassword) {

		Intent intent = new Intent(activity, ConfirmCouponsRechargeActivity.class);
		// The account type, number and card password travel to this page as one Serializable
		// object.
		CouponsRechargeInfo couponsInfo = new CouponsRechargeInfo(accountType, accountNum, cardPassword);
		intent.putExtra(RESULT_DATA_KEY, result);
		intent.putExtra(RECHARGE_INFO_KEY, couponsInfo);
		activity.startActivity(intent);

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_confirm_coupons_recharge;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		requestHelper = new RequestManager(this);
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		getSupportActionBar().setTitle("确认充值信息");
		Intent intent = getIntent();
		if (null != intent) {
			checkResult = (TicketRechargeCheckAAPResponse.CheckAccAndPwdResult) intent.getSerializableExtra(RESULT_DATA_KEY);
			rechargeInfo = (CouponsRechargeInfo) intent.getSerializableExtra(RECHARGE_INFO_KEY);
			points = checkResult.getPoints();
			// Integer division drops the remainder: points "1250" gives 1250 / 500 = 2, so
			// amountYuan is "2". A non-numeric value throws, the exception is swallowed, and
			// amountYuan stays empty.
			try {
				// 每500积分折合1元
				amountYuan = String.valueOf((Integer.valueOf(points) / 500));
			} catch (Exception e) {
			}
			((TextView) findViewById(R.id.tv_account_type)).setText(rechargeInfo.accountType);
			((TextView) findViewById(R.id.tv_account)).setText(rechargeInfo.accountNum);
			((TextView) findViewById(R.id.tv_recharge_points)).setText(Html.fromHtml("<font color='#ff0000'>"
					+ StringUtils.formatThousands(points) + "积分"
					+ TongBiManager.INSTANCE.formatWrappedTongBi(points) + "</font><br/>" + amountYuan + "元"));
		}

	}

	/**
	 * Reads the account data from rechargeInfo, so initPageView must have filled it first. The
	 * loading dialog stays up until deliver dismisses it.
	 */
	final void submitRecharge() {
		dialogTools.showLoadingDialog();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accountNo", rechargeInfo.accountNum);
		params.put("accountType", rechargeInfo.accountType);
		params.put("type", "PPC");
		params.put("cardPassword", rechargeInfo.cardPassword);
		params.put("authType", "SHA1");

		// Signing runs after every parameter is in the map, so a value put after this call would
		// go out beyond what signWithServerKey saw.
		SignUtil.signWithServerKey(params);
		// Request code 32 is the one deliver switches on; changing it here means changing the case
		// there too.
		requestHelper.sendRequest(params, ServerUrl.FILL_CALL_BY_TICKET.getUrl(), 32, this);
	}

	@Override
	protected void initPageViewListener() {
		super.initPageViewListener();
		findViewById(R.id.btn_next).setOnClickListener(new ConfirmCouponsClickListener(this));
	}

	private void startSuccessPage() {
		Intent intent = new Intent();
		intent.setClass(this, RechargeSucessActivity.class);
		// The message uses raw points, unlike the thousands-formatted label on this page. For
		// example it reads "1250" + fen text + TongBi text + "(2" + yuan text + ")", followed by
		// 已到账!.
		intent.putExtra("ticketRechargeInfo", buildSuccessMessage() + "已到账!");
		intent.putExtra("points", checkResult.getPoints());
		intent.putExtra("validTime", checkResult.getValidTime());
		startActivity(intent);
	}

	private String buildSuccessMessage() {
		StringBuilder sb = new StringBuilder();
		sb.append(points).append(getString(R.string.fen))
				.append(TongBiManager.INSTANCE.formatWrappedTongBi(points)).append("(").append(amountYuan)
				.append(getString(R.string.yuan)).append(")");
		return sb.toString();
	}

	/**
	 * Keeps a rolling list of at most five accounts under the TICKET_RECHARGE preference key. If
	 * ArrayList.contains finds the bean already present (judged by RechargeHistoryBean.equals),
	 * the stored list is left untouched. Otherwise, when five entries exist, the oldest at index 0
	 * is dropped before the new one is appended, so a full list stays at five.
	 */
	private void saveRechargeHistory(RechargeHistoryBean historyBean) {
		ArrayList<RechargeHistoryBean> historyList = new ArrayList<RechargeHistoryBean>();
		Object object = SharedPrefsManager.getInstance().getObject("TICKET_RECHARGE");
		if (object != null && object instanceof ArrayList<?>) {
			historyList = (ArrayList<RechargeHistoryBean>) object;
		}
		// 最多保留5条记录
		if(!historyList.contains(historyBean)){
			if(historyList.size()==5){
				historyList.remove(0);
			}
			historyList.add(historyBean);
			SharedPrefsManager.getInstance().putObject("TICKET_RECHARGE", historyList);
		}
		
	}

	@Override
	public void deliver(Object object, int requestCode) {
		// Dismisses first, so the loading dialog closes on every outcome, including unknown
		// request codes.
		dialogTools.dismissLoadingDialog();
		// The response bytes are decoded with the platform default charset.
		String json = new String((byte[]) object);
		switch (requestCode) {
		case 32:
			try {
				TicketRechargeSubmitResponse response = JsonParser.parse(json,
						TicketRechargeSubmitResponse.class);
				if (response.isResultSuccess()) {
					// Only the account type and number go into history; the card password is not
					// stored there.
					RechargeHistoryBean historyBean = new RechargeHistoryBean();
					historyBean.setAccountType(rechargeInfo.accountType);
					historyBean.setAccountNum(rechargeInfo.accountNum);
					saveRechargeHistory(historyBean);

					// The stored score is replaced by availPoints from the reply before the
					// success page opens.
					UserInfoCommon.getInstance().setUserScore(response.getAvailPoints());
					startSuccessPage();
					// Finishing removes this confirm page, so it is not left behind the success
					// page.
					finish();
				} else {
					dialogTools.showOneButtonDialog(response.getMessage(), this, false);
				}
			} catch (Exception e) {
				dialogTools.showOneButtonDialog(getString(R.string.network_error_connect_failed), this, false);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Serializable holder for the values entered on the previous page; the constructor sets its
	 * final fields once.
	 */
	public static class CouponsRechargeInfo implements Serializable {
        public final String accountType;
        public final String accountNum;
        public final String cardPassword;
        
        public CouponsRechargeInfo(String accountType, String accountNum, String cardPassword){
        	this.accountType = accountType;
        	this.accountNum = accountNum;
        	this.cardPassword = cardPassword;
        }
	}
}
