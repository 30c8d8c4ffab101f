/*
 * Handles the GO button of a daily task row. It logs an analytics event named after the task, then
 * opens the task's link when the user is logged in, or starts login through TaskActivity when not.
 */
package com.pingan.wanlitong.business.mytask.adapter;

import android.view.View;

import com.pingan.wanlitong.business.mytask.activity.TaskActivity;
import com.pingan.wanlitong.business.mytask.bean.TaskBean;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

class DailyTaskGoClickListener implements View.OnClickListener{
    final DailyTaskAdapter adapter;
    final TaskBean.DailyTask task;

    DailyTaskGoClickListener(DailyTaskAdapter adapter,TaskBean.DailyTask task){
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {

        // Logging happens before the login check, so taps by logged-out users are counted too, as
        // long as the task and its name are non-null.
        if (task != null){
            String taskName = task.taskName;
            if (taskName != null){
                EventTracker.trackEvent(this.adapter.context,"我的-任务-每日任务GO图标","每日任务-"+taskName+"GO");
            }
        }

        if (UserInfoCommon.getInstance().isLogined()) {
            if (task != null) {
                String link = task.link;
                // A task without a link does nothing on tap, apart from the event.
                if (link != null) {
                    RequestParamsBuilder.openKeyword(adapter.context, link);
                }
            }
        } else {
            // Login starts only when the adapter's context is a TaskActivity; from any other
            // context, a logged-out tap has no visible effect.
            if (adapter.context instanceof TaskActivity){
                ((TaskActivity)adapter.context).startLoginActivity(adapter.context);
            }
        }
    }
}
