/*
 * Handles taps on honour-task icons. It looks up the tapped title task by position in the
 * activity's titleTasks and tracks the tap when the task has a name. A guest is sent to
 * LoginActivity; a logged-in user gets TaskTitleQuoteActivity with the task as a serializable
 * extra.
 */
package com.pingan.wanlitong.business.mytask.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.mytask.adapter.TitleTaskAdapter;
import com.pingan.wanlitong.business.mytask.bean.TaskBean;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.util.ListUtils;

class TaskItemClickListener implements TitleTaskAdapter.OnItemClickListener {
    final TaskActivity activity;

    TaskItemClickListener(TaskActivity taskActivity) {
        activity = taskActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (!ListUtils.isEmpty(activity.titleTasks)) {
            // The position is used directly as the index; titleTasks is the list handed to the
            // icon adapter, so both follow the same sorted order.
            TaskBean.TitleTask bean = activity.titleTasks.get(position);
            if (bean != null) {
                String taskName = bean.taskName;
                if (taskName != null) {
                    EventTracker.trackEvent(activity, "我的-任务-称号任务图标", "称号任务-" + taskName);
                }
                if (!UserInfoCommon.getInstance().isLogined()) {
                    activity.startLoginActivity(activity);
                } else if (bean != null) {
                    Intent intent = new Intent(activity, TaskTitleQuoteActivity.class);
                    Bundle bundle = new Bundle();
                    // The "titleTaskIntent" key must match the one TaskTitleQuoteActivity.process
                    // reads.
                    bundle.putSerializable("titleTaskIntent", bean);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
