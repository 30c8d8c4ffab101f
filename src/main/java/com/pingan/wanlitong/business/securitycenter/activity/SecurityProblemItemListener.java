/*
 * Item-click handler for the problem popup list, matching the answer handler but for the first
 * question: it shows the picked item's content, records the matching problems entry and closes the
 * popup.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pingan.wanlitong.util.ListUtils;

class SecurityProblemItemListener implements AdapterView.OnItemClickListener {
    final SecurityCenterProblemActivity activity;

    SecurityProblemItemListener(SecurityCenterProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.firstQuestionView.setText(activity.menuItems.get(position).getContent());
        // When ListUtils.isEmpty reports problems empty, selectedProblem becomes null. Otherwise
        // the same position picks from both menuItems and problems, so their orders must match.
        activity.selectedProblem = ListUtils.isEmpty(activity.problems) ? null : activity.problems.get(position);
        activity.problemPopup.dismiss();
    }
}
