/*
 * Checks the single and daily spending limits typed on the pay-limit screen. When both are present
 * and consistent, it stores them in the screen's limit bean and opens the message-code screen with
 * that bean.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class PayLimitConfirmClickListener implements View.OnClickListener {
    final PayLimitActivity activity;

    PayLimitConfirmClickListener(PayLimitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // parseDouble throws on non-numeric text such as "1.2.3". That case is caught below
        // and a dialog asks for a valid amount.
        try {
            // The checks run in order: single limit empty, daily limit empty, single above daily.
            // The first one that fails shows its dialog and stops the rest.
            if (TextUtils.isEmpty(activity.singleLimitEdit.getText().toString())) {
                activity.dialogTools.showDialog("请输入单笔消费限额！", activity, "确定", false);
            } else if (TextUtils.isEmpty(activity.dayLimitEdit.getText().toString())) {
                activity.dialogTools.showDialog("请输入单日累计消费限额！", activity, "确定", false);
            } else if (Double.parseDouble(activity.singleLimitEdit.getText().toString()) > Double.parseDouble(activity.dayLimitEdit.getText().toString())) {
                activity.dialogTools.showDialog("单笔消费限额不能大于单日累计消费限额哦！", activity, "确定", false);
            } else {
                Intent intent = new Intent(activity, PayLimitMsgCodeActivity.class);
                // The bean stores the typed text as is, not the parsed number.
                activity.limitBean.setSingleConsumeQuota(activity.singleLimitEdit.getText().toString());
                activity.limitBean.setDayConsumeQuota(activity.dayLimitEdit.getText().toString());
                // The bean is filled before it goes into the intent, so the next screen receives
                // the new limits; from is passed along unchanged.
                intent.putExtra("payLimitBean", activity.limitBean);
                intent.putExtra("from", activity.from);
                activity.startActivity(intent);
            }
        } catch (NumberFormatException e) {
            activity.dialogTools.showDialog("请输入正确的消费限额！", activity, "确定", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
