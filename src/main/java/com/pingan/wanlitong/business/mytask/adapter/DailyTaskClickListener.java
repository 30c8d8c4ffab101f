/*
 * Opens a TaskDetailDialog for one daily task when its icon is tapped, built with the adapter's
 * context.
 */
package com.pingan.wanlitong.business.mytask.adapter;

import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.mytask.bean.TaskBean;
import com.pingan.wanlitong.business.mytask.dialog.TaskDetailDialog;

class DailyTaskClickListener implements View.OnClickListener{

    final DailyTaskAdapter adapter;
    final TaskBean.DailyTask task;

    DailyTaskClickListener(DailyTaskAdapter adapter,TaskBean.DailyTask task){
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // A null task shows no dialog.
        if (task != null){

            TaskDetailDialog dialog = new TaskDetailDialog(adapter.context,task);
            dialog.display(R.layout.task_activity_shake_quote, 1, 1);
        }
    }
}
