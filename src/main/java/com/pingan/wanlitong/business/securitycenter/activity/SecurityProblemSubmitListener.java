/*
 * Submit handler for the security-question screen: it reads and trims both questions and both
 * answers, and calls the activity's submit only when none of them is empty.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.text.TextUtils;
import android.view.View;

class SecurityProblemSubmitListener implements View.OnClickListener {
    final SecurityCenterProblemActivity activity;

    SecurityProblemSubmitListener(SecurityCenterProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // trim makes whitespace-only input count as empty; for example, three spaces become an
        // empty string and fail the check below.
        String question = String.valueOf(activity.firstQuestionView.getText()).trim();
        String secondQuestion = String.valueOf(activity.secondQuestionView.getText()).trim();
        String firstAnswer = String.valueOf(activity.firstAnswerView.getText()).trim();
        String secondAnswer = String.valueOf(activity.secondAnswerView.getText()).trim();

        // The checks run in a fixed order: first question, second question, first answer, second
        // answer. Only the first failure is shown in a dialog, and submit is not reached.
        if (TextUtils.isEmpty(question)) {
            activity.dialogTools.showDialog("第一个问题不能为空", activity, false);
        } else if (TextUtils.isEmpty(secondQuestion)) {
            activity.dialogTools.showDialog("第二个问题不能为空", activity, false);
        } else if (TextUtils.isEmpty(firstAnswer)) {
            activity.dialogTools.showDialog("第一个问题答案不能为空", activity, false);
        } else if (TextUtils.isEmpty(secondAnswer)) {
            activity.dialogTools.showDialog("第二个问题答案不能为空", activity, false);
        } else {
            activity.submit();
        }
    }
}
