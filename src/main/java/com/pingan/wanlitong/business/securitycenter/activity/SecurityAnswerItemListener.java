/*
 * Item-click handler for the answer popup list: it shows the picked item's content in the second
 * question view, records the matching answerProblems entry and closes the popup.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.util.ListUtils;

class SecurityAnswerItemListener implements AdapterView.OnItemClickListener {
    final SecurityCenterProblemActivity activity;

    SecurityAnswerItemListener(SecurityCenterProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.secondQuestionView.setText(activity.answerMenuItems.get(position).getContent());
        // When ListUtils.isEmpty reports answerProblems empty, the selection becomes null.
        // Otherwise the same position indexes both answerMenuItems and answerProblems, so the two
        // lists must be in the same order.
        activity.selectedAnswerProblem = ListUtils.isEmpty(activity.answerProblems) ? null : activity.answerProblems.get(position);
        activity.answerPopup.dismiss();
    }
}
