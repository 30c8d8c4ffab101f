/*
 * Shows the recharge success page. process sets the title and fills the hint and validity texts
 * from the Intent extras that ConfirmCouponsRechargeActivity supplies. deliver fills an ad view
 * from a JSON ad response. The text views are looked up in initPageView and used in
 * showPointsInfo, so that lookup has to come before process.
 */
package com.pingan.wanlitong.business.ticketrecharge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.ticket.bean.TicketRechargeAdsResponse;
import com.pingan.wanlitong.business.ticketrecharge.view.RechargeScoreAdView;
import com.pingan.wanlitong.util.JsonParser;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 充值成功
 */
public class RechargeSucessActivity extends BaseNavigateActivity implements ResponseCallback {

	private RechargeScoreAdView adView;
	private TextView hintView;

	private TextView validateView;

	private String points = null;
	private String validTime;

	private Format dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());

	/**
	 * calendar is taken when the activity is created, so the validity date counts from that
	 * moment.
	 */
	private Calendar calendar = Calendar.getInstance();

	@Override
	public void deliver(Object object, int requestCode) {
		// A null payload or any parse failure leaves the ad area as it is; ads show only when both
		// isSuccess and isResultSuccess hold.
		if (object == null) {
			return;
		}
		try {
			String json = new String((byte[]) object);
			Logger2.errorWithTag("rechargeSuccess adver result:", json);
			TicketRechargeAdsResponse response = JsonParser.parse(json,
					TicketRechargeAdsResponse.class);
			if (response.isSuccess() && response.isResultSuccess()) {
				showAds(response.getAdsResult());
			}
		} catch (Exception e) {
		}

	}

	private void showAds(TicketRechargeAdsResponse.TRAdsResult adsResult) {
		if (adsResult != null) {
			adView.setData(adsResult.getDetail());
		}
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		initTitle();
		showPointsInfo();
		processExtras();
	}

	private void initTitle() {
		getSupportActionBar().setTitle(getString(R.string.recharge_success));
	}

	private void showPointsInfo() {
		Intent intent = getIntent();
		if (intent != null) {
			String info = intent.getStringExtra("ticketRechargeInfo");
			hintView.setText(info);
			points = intent.getStringExtra("points");
			validTime = intent.getStringExtra("validTime");
			// computeValidUntil may return null, which string concatenation turns into the text
			// null.
			validateView.setText("积分有效期至" + computeValidUntil());
		}
	}

	// 有效期为"N年"形式时，返回从今天起N年后的日期
	private String computeValidUntil() {
		// Example: "2年" strips to "2" and adds two years to calendar, giving that date in
		// yyyy年MM月dd日 form. Text without 年, or 年 with no digits, returns null.
		if (validTime == null || !validTime.contains("年")) {
			return null;
		}
		try {
			// validTime is overwritten with its digits only, so a second call would find no 年 and
			// return null; calendar.add also accumulates across calls.
			validTime = validTime.replaceAll("\\D+", "");
			calendar.add(Calendar.YEAR, Integer.valueOf(validTime));
			return dateFormat.format(calendar.getTime());
		} catch (Exception e) {
			return null;
		}
	}

	private void processExtras() {
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		hintView = (TextView) findViewById(R.id.tv_success_hint);
		validateView = (TextView) findViewById(R.id.tv_validate);
	}

	@Override
	protected void initPageViewListener() {
		super.initPageViewListener();
		findViewById(R.id.btn_back_index).setOnClickListener(new OpenHomeClickListener(this));
		findViewById(R.id.btn_check_points).setOnClickListener(new OpenPointsClickListener(this));
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_recharge_success_layout;
	}

}
