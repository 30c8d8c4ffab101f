/*
 * Builds the navigation intents used after a payment and fills the pay-mode row of a view. Each
 * start method wraps a keyword intent from RequestParamsBuilder in an intent for HomeActivity,
 * under the extra "targetIntent". The target page for that keyword intent comes from the shared
 * PayState. bindPayModeView also reads PayState: the chosen gate id, the gate list and the wallet
 * result decide which label and icon it shows.
 */
package com.pingan.wanlitong.business.jfqb.pay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.jfqb.bean.PayGateBean;
import com.pingan.wanlitong.business.jfqb.bean.YqbSuccessBean;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.util.ListUtils;

import java.util.List;

public class PayDisplayUtils {

	/**
	 * Passes the page keyword through unchanged.
	 */
	public static Intent buildTargetIntent(Context context, String targetPage) {
		Intent intent = RequestParamsBuilder.buildKeywordIntent(
				context, targetPage);
		return intent;
	}

	/**
	 * Maps a few source pages to the order-list keyword of the same business; for example,
	 * "phonefee" becomes "convenienceorder". Any other value goes through unchanged, including the
	 * empty one left by PayState.reset.
	 */
	public static Intent buildPaymentIntent(Context context, String targetPage) {
		Intent intent;
		if ("phonefee".equals(targetPage)) {
			intent = RequestParamsBuilder.buildKeywordIntent(
					context, "convenienceorder");
		} else if ("dianpingtuangou".equals(targetPage)) {
			intent = RequestParamsBuilder.buildKeywordIntent(
					context, "tuangoudingdan");
		} else if ("jifenmall".equals(targetPage)) {
			intent = RequestParamsBuilder.buildKeywordIntent(
					context, "ordercenter_shiwu");
		} else if ("jifenmall_o2o".equals(targetPage)) {
			intent = RequestParamsBuilder.buildKeywordIntent(
					context, "ordercenter_quan");
		} else if ("oilcard".equals(targetPage)) {
            intent = RequestParamsBuilder.buildKeywordIntent(
                    context, "ordercenter_oil");
        } else {
			intent = RequestParamsBuilder.buildKeywordIntent(
					context, targetPage);
		}
		return intent;
	}

	/**
	 * The context starts the activity without FLAG_ACTIVITY_NEW_TASK, so it is expected to be an
	 * Activity.
	 */
	public static void startPayTargetActivity(Context context) {
		Intent intent = new Intent(context, HomeActivity.class);
		intent.putExtra("targetIntent", buildPaymentIntent(context, PayState.INSTANCE.getTargetPage()));
		context.startActivity(intent);
	}
	
	/**
	 * Works like startPayTargetActivity, but uses the target keyword as it is, without the
	 * order-list mapping.
	 */
	public static void startHomeWithPayTarget(Context context) {
		Intent intent = new Intent(context, HomeActivity.class);
		intent.putExtra("targetIntent", buildTargetIntent(context, PayState.INSTANCE.getTargetPage()));
		context.startActivity(intent);
	}
	
	public static void startChargeByCoupon(Context context) {
		Intent intent = new Intent(context, HomeActivity.class);
		intent.putExtra("targetIntent", RequestParamsBuilder.buildKeywordIntent(context, "chargebycoupon"));
		context.startActivity(intent);
	}
	
	public static void bindPayModeView(Context context, TextView desc,
			ImageView modeIcon) {
		// The defaults go in first, so any path below that sets nothing still shows the cash label
		// and cash icon.
		desc.setText("现金支付");
		modeIcon.setImageResource(R.drawable.wlt_jfqb_ic_common_xianjin);
		
		String gateId = PayState.INSTANCE.getGateId();
		List<PayGateBean> gateList = PayState.INSTANCE.getGateList();
		
		// The wallet branch runs when no gate is chosen, when the gate is 001300, or when
		// ListUtils reports the gate list empty. Only in the remaining case is the gate list
		// searched.
		if (TextUtils.isEmpty(gateId) 
				|| gateId.equals("001300") 
				|| ListUtils.isEmpty(gateList)) {
			// 使用钱包
			YqbSuccessBean result = PayState.INSTANCE.getYqbResult();
			// Without a wallet result the cash defaults stay in place.
			if (result != null) {
				String account = result.getAccount();
				String bankName = result.getBankName();
				String bankCode = result.getBankCode();
				String bankCardNo4 = result.getBankCardNo4();
				
				// A bank card is shown whenever both the bank name and the bank code are present;
				// the account text is only a fallback.
				if (!TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(bankCode)) {
					// 绑定了银行卡
					String text = bankName + " (" + bankCardNo4 + ")";
					desc.setText(text);
					// The icon name is built from the bank code in lower case, so the code "ABC"
					// looks up the drawable logo_circle_abc.
					int drawableId = getDrawableId(context, "logo_circle_" + bankCode.toLowerCase());
					Logger2.error("log name: logo_circle_" + bankCode);
					Logger2.error("drawableId: " + drawableId);
					// getIdentifier returns 0 when no such resource exists. The icon is then made
					// INVISIBLE rather than GONE, so it still keeps its space in the layout.
					if (drawableId > 0) {
						modeIcon.setImageResource(drawableId);
						modeIcon.setVisibility(View.VISIBLE);
					} else {
						modeIcon.setVisibility(View.INVISIBLE);
					}
				} else if (!TextUtils.isEmpty(account)) {
					// 未绑定银行卡
					desc.setText("账户 (" + account + ")");
					modeIcon.setImageResource(R.drawable.wlt_jfqb_ic_common_ewallet);
				}
			}
		} else {
			// 使用接口支持的支付方式
			for (PayGateBean gate : gateList) {
				if (gateId.equals(gate.getGateId())) {
					desc.setText(gate.getGateName());
					// Only three gate ids get their own icon. A matching gate with any other id
					// shows its name next to the default cash icon.
					if (gateId.equals("000300")) {
						modeIcon.setImageResource(R.drawable.wlt_jfqb_ic_common_alipay);
					} else if (gateId.equals("002000")) {
						modeIcon.setImageResource(R.drawable.wlt_jfqb_ic_common_kuaiqian);
					} else if (gateId.equals("001200")) {
						modeIcon.setImageResource(R.drawable.wlt_jfqb_ic_common_weixin);
					}
					break;
				}
			}
		}
	}
	
	/**
	 * Looks the resource up by name in the app's own package, so the name has to match a drawable
	 * there exactly.
	 */
	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
