/*
 * Confirmation screen for topping up a phone with points. It reads the points cost, phone,
 * carrier, face value and product id from the launching intent and shows them next to the user's
 * current point balance. On confirm it compares that balance with the cost. If the balance is
 * enough, it forwards the order to SendValidateCodeActivity after setting Constants.SENDTYPE to 3;
 * otherwise it shows a shortfall message.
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

/**
 *
 * 充话费确认
 *
 */
public class ConfirmFillingCallInfoActivity extends BaseActivity implements OnClickListener {

	/**所需积分*/
	private int scoreNum;
	/**充值电话*/
	private String mobilePhoneNo;
	/**运营商*/
	private String carrio = "";
	/**充值面额*/
	private String money = "";
	
	private String selectProdId = "";


	@Override
	protected final void initData() {
		if (getIntent() != null) {
			// The cost arrives as a double extra and the cast truncates it, so 1999.9 becomes
			// 1999. A missing extra gives 0.
			scoreNum = (int)getIntent().getDoubleExtra("scoreNum", 0);
			mobilePhoneNo = getIntent().getStringExtra("phone");
			carrio = getIntent().getStringExtra("carrio");
			money = getIntent().getStringExtra("money");
			selectProdId = getIntent().getStringExtra("selectProdId");
			TextView scoreView = (TextView)findViewById(R.id.messge);
			scoreView.setText(CommonUtils.formatScore(scoreNum)+"分");
			TextView phoneView = (TextView)findViewById(R.id.phone);
			phoneView.setText(mobilePhoneNo);
			TextView moneyView = (TextView)findViewById(R.id.money);
			moneyView.setText(money+"元");
			
		}
		// This runs even when there is no intent, so the balance line is always filled.
		TextView payView = (TextView)findViewById(R.id.pay);
		// Html.fromHtml turns the font tags into colored spans, which sets the balance number
		// apart from the text around it.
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
		return R.layout.confirm_fillingcall;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			//增加判断当前积分余额是否足够，如果足够则跳转输短信验证码页面，如果不足提示积分余额不足，
			if(UserInfoCommon.getInstance(this).getUserScore()==null || "".equals(UserInfoCommon.getInstance(this).getUserScore())){
				break;
			}
			// Equal values pass: a balance of "500" against a cost of 500 proceeds.
			if(Double.parseDouble(UserInfoCommon.getInstance(this).getUserScore()) >= scoreNum){
				Intent intent = new Intent();
				// The cost came in as a double extra but is forwarded as a string.
				intent.putExtra("scoreNum", scoreNum+"");
				intent.putExtra("phone", mobilePhoneNo);
				intent.putExtra("money", money);
				intent.putExtra("prodId", selectProdId);
				// With money "50" and scoreNum 4500 this gives "50元(4500)".
				intent.putExtra("productName", money + "元"+"("+scoreNum+")");
				intent.putExtra("productScore", scoreNum+"");
				// SENDTYPE is a static field, so the 3 stays in effect for the whole process until
				// another screen assigns it.
				Constants.SENDTYPE = 3;
				intent.setClass(this, SendValidateCodeActivity.class);
				startActivity(intent);
			} else{
				LoadingDialog.showMessage("抱歉，您的积分余额不足。您当前的积分余额为"+UserInfoCommon.getInstance(this).getUserScore()+"分。", this,false);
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
