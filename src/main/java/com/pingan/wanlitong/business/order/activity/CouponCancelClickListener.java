/*
 * Confirm handler of the coupon cancel dialog: it closes the dialog and, if the coupon order has
 * an id, sends a cancel request to one of two endpoints chosen by the order's flag. Each branch
 * builds its own parameter set and signs it with a different key. Each also tags the request with
 * its own code, 101 or 102, so the activity, which receives the response, can tell the two replies
 * apart.
 */
package com.pingan.wanlitong.business.order.activity;

import android.text.TextUtils;
import android.view.View;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.StringUtils;
import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;

import java.util.Map;

class CouponCancelClickListener implements View.OnClickListener {

	final CouponTicketOrderDetailActivity activity;
	final ButtonDialog dialog;

	public CouponCancelClickListener(CouponTicketOrderDetailActivity activity,ButtonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// An empty order id sends nothing, though the dialog has already been dismissed.
		if (!TextUtils.isEmpty(activity.couponOrder.getOrderId())) {
			if (activity.couponOrder.getOrderFlag()) {// 走新接口取消订单
				activity.dialogTools.showLoadingDialog();
				Map<String, String> params = RequestParamsBuilder.buildCommonParams(activity);
				params.put("orderId", activity.couponOrder.getOrderId());
				SignUtil.signWithLegacyKey(params);
				RequestManager requestManager = new RequestManager(activity);
				requestManager.sendRequest(params, ServerUrl.NEW_GATE_CANCEL_ORDER.getUrl(), 101,activity);
			} else {
				// Only this branch checks connectivity first. It returns after the alert, before
				// any loading dialog is shown.
				if (!StringUtils.isNetworkConnected(activity)) {
					activity.dialogTools.showAlertDialog(
							activity.getString(R.string.network_error_connect_failed),
							activity, false);
					return;
				}
				activity.dialogTools.showLoadingDialog();
				Map<String, String> reqBody = RequestParamsBuilder.buildBaseParams();
				reqBody.put("orderId", activity.couponOrder.getOrderId());
				reqBody.put("authType", "SHA1");
				// Signing comes after orderId and authType are added, so both entries are in the
				// map when it is signed.
				SignUtil.signWithServerKey(reqBody);
				RequestManager requestManager = new RequestManager(activity);
				requestManager.sendRequest(reqBody , ServerUrl.RETURN_BACK_POINTS.getUrl(), 102,activity);
			}
		}
	}

}
