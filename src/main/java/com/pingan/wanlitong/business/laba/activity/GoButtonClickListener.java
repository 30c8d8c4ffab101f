/*
 * Runs the GO action. After a network check it validates the bet. A valid bet starts the wheel,
 * arms a 15-second timeout and sends the spin request through dailyTaskHelper. An invalid bet
 * shows a message chosen by validateBet's return code, and a logged-out user is sent to login. The
 * initialized flag stops a second spin while one runs; WheelStopListener clears it and cancels the
 * timeout.
 */
package com.pingan.wanlitong.business.laba.activity;

import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.laba.resultupload.UuidGenerator;
import com.pingan.wanlitong.business.laba.view.GoButton;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.tendcloud.tenddata.TCAgent;

class GoButtonClickListener implements GoButton.GoButtonListener {
    final LabaNewActivity activity;

    GoButtonClickListener(LabaNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGoClick() {
        // Every tap clears the last win amount and the result flag, even one that then fails the
        // network check.
        this.activity.earnPoints = "0";
        this.activity.isDisplayingResult = false;
        // With no connection only the error dialog appears: no event, no sound, no spin.
        if (!StringUtils.isNetworkConnected(this.activity)) {
            this.activity.dialogTools.showDialog(this.activity.getString(R.string.network_error_connect_failed), this.activity, false);
            return;
        }
        TCAgent.onEvent(this.activity, "\u62fc\u4eba\u54c12.0\u7248GO\u6309\u94ae_\u70b9\u51fb", "\u62fc\u4eba\u54c12.0\u7248GO\u6309\u94ae_\u70b9\u51fb");
        this.activity.playSoundEffect(1, 0);
        // While a spin runs, initialized is true and the tap ends after the sound.
        if (!this.activity.initialized) {
            if (UserInfoCommon.getInstance().isLogined()) {
                // validateBet gets the raw bet and balance texts; 0 means valid, 1 to 5 pick the
                // error strings below, and any other value only re-enables GO.
                switch (this.activity.validateBet(this.activity.betsInput.getText().toString(), this.activity.balanceText.getText().toString())) {
                    case 0:
                        // delayedTask is made ready before it is posted; WheelStopListener removes
                        // this same reference from goButton, so a wheel that stops within 15000 ms
                        // cancels the timeout.
                        this.activity.ensureDelayedTask();
                        this.activity.goButton.postDelayed(this.activity.delayedTask, 15000);
                        this.activity.currentBet = Integer.parseInt(this.activity.betsInput.getText().toString());
                        // Setting initialized before the wheel starts makes any further tap during
                        // the spin stop at the check above.
                        this.activity.initialized = true;
                        this.activity.setInputEnabled(false);
                        this.activity.wheelView.start();
                        this.activity.waitingForResult = false;
                        // The tag is "android" followed by the current epoch milliseconds. It goes
                        // with the request, and OvertimeResetRunnable clears it on timeout.
                        this.activity.pendingCustString = "android" + System.currentTimeMillis();
                        // The same UUID is stored in resultBean and sent with the request, linking
                        // the stored result to this spin.
                        String uuId = UuidGenerator.generate();
                        this.activity.resultBean.setuuId(uuId);
                        this.activity.dailyTaskHelper.requestLabaRun(this.activity.currentBet, this.activity.usedPoints, this.activity.pendingCustString, uuId);
                        return;
                    case 1:
                        // Each error case leaves initialized false and re-enables GO, so the user
                        // can correct the bet and tap again.
                        this.activity.enableGoButton();
                        this.activity.toastMessage = this.activity.getString(R.string.newlaba_beterror_illegal);
                        this.activity.postToast();
                        return;
                    case 2:
                        this.activity.enableGoButton();
                        this.activity.toastMessage = this.activity.getString(R.string.newlaba_beterror_toosmall);
                        this.activity.postToast();
                        return;
                    case 3:
                        this.activity.enableGoButton();
                        this.activity.toastMessage = this.activity.getString(R.string.newlaba_beterror_toobig);
                        this.activity.postToast();
                        return;
                    case 4:
                        this.activity.enableGoButton();
                        this.activity.toastMessage = this.activity.getString(R.string.newlaba_beterror_50times);
                        this.activity.postToast();
                        return;
                    case 5:
                        this.activity.enableGoButton();
                        this.activity.toastMessage = this.activity.getString(R.string.newlaba_beterror_notenough);
                        this.activity.postToast();
                        return;
                    default:
                        this.activity.enableGoButton();
                        return;
                }
            } else {
                // When the user is not logged in, GO is re-enabled and login is started; no spin
                // state changes.
                this.activity.enableGoButton();
                this.activity.startLogin();
            }
        }
    }
}
