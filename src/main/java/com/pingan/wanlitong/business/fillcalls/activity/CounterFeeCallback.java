/*
 * Receives the fee-check reply after the next step is pressed. On success with submission allowed,
 * it stores the fee on the activity and opens the confirmation page with the chosen bill, the
 * bound phone, and the selected denomination's points, cash and relation value; otherwise it shows
 * the server message. The loading dialog is dismissed first on both the success and the error
 * path.
 */
package com.pingan.wanlitong.business.fillcalls.activity;

import com.pingan.common.http.RequestCallback;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.business.fillcalls.bean.FillCallsCounterFeeResponse;

/**
 * 充话费，查询手续费
 */
class CounterFeeCallback extends RequestCallback<FillCallsCounterFeeResponse> {
	final FillCallsActivity activity;
	CounterFeeCallback(FillCallsActivity activity){
		this.activity = activity;
	}
	@Override
	public void onSuccess(FillCallsCounterFeeResponse response) {
		activity.dialogTools.dismissLoading();
		Logger2.error("FillCallsCheckCountFeeResponse＝"+ response);
		if (response.isSuccess() && response.isResultSuccess()) {
			FillCallsCounterFeeResponse.FillCallsCounterFeeResult result = response.getCounterFeeResult();
	
			// allowSubmitOrder comes from the server; when it is false no confirmation page opens
			// and only the message is shown.
			if (result.isAllowSubmitOrder()) {
				// 保存手续费，进入确认页
				activity.lastPhone = result.getFee();
				ConfirmFillingCallInfoActivity.launch(
						activity, activity.selectedBill, activity.lastPhone,
						activity.boundPhone,
						activity.selectedMoneyView.getWltScore(),
						activity.selectedMoneyView.getRealMoney(),
						activity.selectedMoneyView.getRelationValue());
			} else {
				activity.dialogTools.showMessage(response.getMessage(), activity, false);
			}
		} else {
			
			activity.dialogTools.showMessage(response.getMessage(), activity, false);
		}
	}

	@Override
	public void onError(int resultCode) {
		activity.dialogTools.dismissLoading();
		activity.setNextEnabled(true);
		// The next button is re-enabled before the base error handling runs, so the user can try
		// again.
		super.onError(resultCode);
	}

	@Override
	public boolean isDialogEnabled() {
		// Re-enables the next button whenever the request framework asks whether to show a dialog,
		// then returns the base answer unchanged.
		activity.setNextEnabled(true);
		return super.isDialogEnabled();
	}
}
