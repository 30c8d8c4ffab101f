/*
 * Handles the reply to an order-creation request sent from ConfirmFillingOilInfoActivity. It first
 * closes the loading dialog. If the order still needs payment, it opens the payment detail screen.
 * Otherwise it goes straight to the deal result screen and finishes the activity. It reads the
 * activity's dialogTools and oilCardBean fields, so that activity must have set them before the
 * reply arrives.
 */
package com.pingan.wanlitong.business.oilcard.activity;

import android.content.Intent;

import com.pingan.common.http.RequestCallback;
import com.pingan.wanlitong.business.jfqb.activity.OrderPayDetailActivity;
import com.pingan.wanlitong.business.jfqb.pay.PayExtra;
import com.pingan.wanlitong.business.scoremall.activity.ScoreMallDealResultActivity;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallCreateOrderResponse;
import com.pingan.wanlitong.common.Config;
import com.pingan.wanlitong.common.WLTPaymentType;

class CreateOrderCallback extends RequestCallback<ScoreMallCreateOrderResponse>{
	final ConfirmFillingOilInfoActivity activity;

	CreateOrderCallback(ConfirmFillingOilInfoActivity cofirmFillingCardActivity) {
		this.activity = cofirmFillingCardActivity;
	}

	@Override
	public void onSuccess(ScoreMallCreateOrderResponse response) {
		activity.dialogTools.dismissLoadingDialog();
		// Both the transport flag and the business result flag must be true; otherwise the
		// server's message is shown in a dialog and nothing is launched.
		if (response.isSuccess()&&response.isResultSuccess()) { 
			PayExtra extra = new PayExtra();
			// The extra's key differs between production and other environments, while its value
			// is the same in both.
			if(Config.ENVIRONMENT.isProd())
			 extra.setKey("10000035");
			else 
			extra.setKey("channel_order");
			extra.setValue("P1000492");
			if (response.getIsNeedPayMent()) {
				// The order amount is divided by 100 before it is passed on, so 5000 becomes 50.0.
				// The pay type comes from the selected oil card, converted from its score-mall
				// form.
				double amt = response.getOrderAmt();
				OrderPayDetailActivity.launch(activity, response.getSysTxnId(), response.getOrderId(), amt / 100.0,
						WLTPaymentType.transformScoreMallPayType(activity.oilCardBean.getPayType()), "oilcard",extra, false, true);
			} else {
				// No payment is needed: the result screen receives the order id and the selected
				// card, and this activity is finished so it leaves the back stack.
				Intent intent = new Intent();
				intent.putExtra("orderFlag", true);
				if(Config.ENVIRONMENT.isProd())
					extra.setKey("10000035");
				else
					extra.setKey("channel_order");
				intent.putExtra("merId", "P1000492");
				intent.putExtra("orderId", response.getOrderId());
				intent.putExtra("SCORE_MALL_PRODUCT", activity.oilCardBean);
				intent.setClass(activity, ScoreMallDealResultActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		} else {
			activity.dialogTools.showMessageDialog(response.getMessage(), activity, false);
		}
	}
	
	@Override
	public void onError(int errorId) {
		activity.dialogTools.dismissLoadingDialog();
		// The loading dialog is closed before the base class handles the error id.
		super.onError(errorId);
	}
}
