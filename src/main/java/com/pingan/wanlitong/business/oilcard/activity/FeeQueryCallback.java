/*
 * Handles the reply to the fee check made from the switch-mall oil screen. The request, its result
 * and the order permission must all succeed. Then the fee is stored on the activity and the
 * confirmation page opens with the selected card, that fee, the phone text and the selected view's
 * score, money and relation value. Every other reply shows the server message in a dialog. An
 * error and the base class's dialog query both re-enable the activity's next button.
 */
package com.pingan.wanlitong.business.oilcard.activity;

import com.pingan.common.tools.Logger2;
import com.pingan.common.http.RequestCallback;
import com.pingan.wanlitong.business.fillcalls.bean.FillCallsCounterFeeResponse;

/**
 * Request Callback after querying fee
 */
class FeeQueryCallback extends RequestCallback<FillCallsCounterFeeResponse> {
    final OilFilledSwitchMallActivity activity;

    FeeQueryCallback(OilFilledSwitchMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FillCallsCounterFeeResponse response) {
        // Loading is hidden before any branch, so every outcome of a reply ends the spinner.
        activity.dialogTools.dismissLoading();
        Logger2.error("FillOilCheckCountFeeResponse＝" + response);
        if (response.isSuccess()) {
            if (response.isResultSuccess()) {
                FillCallsCounterFeeResponse.FillCallsCounterFeeResult result
                        = response.getCounterFeeResult();
                if (result.isAllowSubmitOrder()) {
                    // The fee is written into cachedPhone, which is then passed as the third
                    // argument to the confirmation page below.
                    activity.cachedPhone = result.getFee();
                    // open the confirmation page
                    ConfirmFillingOilInfoActivity.start(activity
                            , activity.selectedCard
                            , activity.cachedPhone
                            , activity.phoneEdit.getText().toString()
                            , activity.selectedCardView.getWltScore()
                            , activity.selectedCardView.getRealMoney()
                            , activity.selectedCardView.getRelationValue());
                } else {
                    //submit not allowed, reason returned
                    activity.dialogTools.showMessageDialog(response.getMessage(), activity, false);
                }
            } else {
                //the result is not Success
                activity.dialogTools.showMessageDialog(response.getMessage(), activity, false);
            }
        } else {
            //service fee querying fail, a message is prompted
            activity.dialogTools.showMessageDialog(response.getMessage(), activity, false);
        }
    }

    @Override
    public void onError(int errorCode) {
        activity.dialogTools.dismissLoading();
        activity.setNextEnabled(true);
        super.onError(errorCode);
    }

    @Override
    public boolean isDialogEnabled() {
        // Re-enables next as a side effect each time the base class asks whether its dialog is
        // enabled, then returns the base answer unchanged.
        activity.setNextEnabled(true);
        return super.isDialogEnabled();
    }
}
