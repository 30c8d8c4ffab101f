/*
 * Confirmation screen for an oil-card top-up. It receives the order fields as a HashMap under
 * "map" and shows the points, phone, amount, card number and contact name, plus the user's
 * balance. On confirm, if the balance parses and is at least purPoints, it sets Constants.SENDTYPE
 * to 4 and hands the same map to SendValidateCodeActivity. Any other case does nothing and shows
 * no message.
 */
package com.pingan.wanlitong;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.pingan.common.tools.CommonUtils;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.common.Constants;
import com.pingan.wanlitong.common.UserInfoCommon;

import java.util.HashMap;

public class ConfirmFillingOilInfoActivity extends BaseActivity implements OnClickListener {
	
	/**
	 * This stays null until initData fills it; onClick reads purPoints from it.
	 */
	private HashMap<String , String> infoMap = null;
	/**
	 * The "%s" receives the CommonUtils.formatAmount result, and the unit character is appended
	 * after it.
	 */
	private final String pointsFormat = "%s分";
	private final String amountFormat = "%s元";

	@Override
	protected final void initData() {				
		if (getIntent() != null) {		
			// The keys read from this map are purPoints, mobilePhoneNo, submitAmount, cardNumber
			// and contactName.
			infoMap = (HashMap<String , String>)getIntent().getSerializableExtra("map");
			TextView scoreView = (TextView)findViewById(R.id.messge);
			scoreView.setText(String.format(pointsFormat, CommonUtils.formatAmount(infoMap.get("purPoints"))));
			
			TextView phoneView = (TextView)findViewById(R.id.phone);
			phoneView.setText(infoMap.get("mobilePhoneNo"));
			
			TextView moneyView = (TextView)findViewById(R.id.money);
			moneyView.setText(String.format(amountFormat, CommonUtils.formatAmount(infoMap.get("submitAmount"))));
			
			TextView cardView = (TextView)findViewById(R.id.cardview);
			cardView.setText(infoMap.get("cardNumber"));
			
			TextView nameView = (TextView)findViewById(R.id.nameview);
			nameView.setText(infoMap.get("contactName"));
		}
		TextView payView = (TextView)findViewById(R.id.pay);
		String scoreStr = "<font color='#4F5257'>您的积分余额为</font>" +
				"<font color='#dd5522'>" +CommonUtils.formatUserScore( UserInfoCommon.getInstance(this).getUserScore()) + "</font>" +
				"<font color='#4F5257'>分</font>";	
		payView.setText(Html.fromHtml(scoreStr));
	}
	
	@Override
	protected final void initTitle() {
		TextView titleView = (TextView)findViewById(R.id.mTitle_text);
		titleView.setText("确认信息");
		findViewById(R.id.mTitle_left).setVisibility(View.VISIBLE);
	}
	
	@Override
	protected final void bindListeners() {
		findViewById(R.id.mTitle_left).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
	}
	@Override
	protected final int getLayoutId() {
		return R.layout.confirm_fillingoil;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			String userScore = UserInfoCommon.getInstance(this).getUserScore();
			// The && short-circuits, so a null or empty balance is never parsed. With a balance of
			// "3000" and purPoints "2500", the screen proceeds.
			if(userScore != null && userScore.length() > 0 && Double.parseDouble(userScore) >= 
			Double.parseDouble(infoMap.get("purPoints"))){
				Intent intent = new Intent();
				intent.setClass(this, ConfirmFillingOilInfoActivity.class);
				// The whole map is passed on unchanged, so the next screen gets the same keys.
				intent.putExtra("map", infoMap);
				Constants.SENDTYPE = 4;
				// This second setClass replaces the target set earlier, so the activity actually
				// started is SendValidateCodeActivity.
				intent.setClass(this, SendValidateCodeActivity.class);
				startActivity(intent);
			} 
			break;
		case R.id.mTitle_left:
			finish();
			break;
		default:
			break;
		}
	}
}
