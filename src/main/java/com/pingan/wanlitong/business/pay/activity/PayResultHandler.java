/*
 * Handler owned by PayCashActivity that turns a payment result string, sent as msg.obj with what
 * equal to 1, into an outcome: a failed signature check or any non-success status shows an alert,
 * while status 9000 calls buildOrderInfo. Messages with other codes are only logged and passed to
 * the superclass.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.os.Handler;
import android.os.Message;

import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.payment.PaymentSignVerifier;

class PayResultHandler extends Handler {
    final PayCashActivity activity;

    PayResultHandler(PayCashActivity payCashActivity) {
        this.activity = payCashActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            String result = (String) msg.obj;
            Logger2.errorWithTag(PayResultHandler.this.getClass().getSimpleName(), result);
            String resultStatus;
            switch (msg.what) {
                case 1:
                    try {
                        // Example: for "resultStatus={9000};memo={}" the start is 0 + 14 (the
                        // length of "resultStatus={") and the end is the index of "};memo=", 18,
                        // so substring(14, 18) gives "9000". Without "};memo=" the end is -1 and
                        // substring throws, which the inner catch reports as payment failed.
                        int beginIndex = result.indexOf("resultStatus=");
                        String str = "resultStatus={";
                        int endIndex = result.indexOf("};memo=");
                        resultStatus = result.substring(beginIndex + str.length(), endIndex);
                        // A verifySign result of 1 shows the check_sign_failed alert, and break
                        // leaves the whole switch before the status is looked at.
                        if (new PaymentSignVerifier(result).verifySign() == 1) {
                            activity.dialogTools.showAlert(
                                    activity.getString(R.string.check_sign_failed), activity, false);
                            break;
                        }
                        // 判断resultStatus 为9000则代表支付成功
                        if (resultStatus.equals("9000")) {
                            activity.buildOrderInfo();
                            break;
                        }
                        // Any status other than 9000 ends at this "payment failed" alert.
                        activity.dialogTools.showAlert("支付失败",
                                activity, false);
                    } catch (Exception e) {
                        // Parsing and verification errors get the same "payment failed" alert as a
                        // non-success status.
                        e.printStackTrace();
                        activity.dialogTools.showAlert("支付失败",
                                activity, false);
                    }

                    break;
                default:
                    break;
            }

            // Reached after every case, including the breaks inside case 1, because break only
            // leaves the switch.
            super.handleMessage(msg);
        } catch (Exception e) {
            // Errors outside the inner try, such as a non-String obj failing the cast, are only
            // printed.
            e.printStackTrace();
        }
    }
}
