/*
 * Forwards the award response from TaskTitleQuoteActivity as a TaskAwardEvent on the default
 * EventBus. The event carries the activity's detailImageRes and taskId as read at delivery time,
 * so TaskActivity can animate and apply it.
 */
package com.pingan.wanlitong.business.mytask.activity;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.business.mytask.util.TaskAwardEvent;

class TaskAwardCallback implements ResponseCallback {
    final TaskTitleQuoteActivity activity;

    TaskAwardCallback(TaskTitleQuoteActivity taskTitleQuoteActivity) {
        activity = taskTitleQuoteActivity;
    }

    @Override
    public void deliver(Object response, int requestCode) {
        EventBus.getDefault().post(new TaskAwardEvent(activity.detailImageRes, activity.taskId, response, requestCode));
    }
}
