/*
 * Sends a tap on a title task's GO button to TitleTaskListAdapter.onTitleTaskGo, using the task
 * captured at bind time.
 */
package com.pingan.wanlitong.business.mytask.adapter;

import android.view.View;

import com.pingan.wanlitong.business.mytask.bean.TaskBean;

class TitleTaskClickListener implements View.OnClickListener {

    final TitleTaskListAdapter adapter;
    final TaskBean.TitleTask task;

    TitleTaskClickListener(TitleTaskListAdapter adapter,TaskBean.TitleTask task){

        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        adapter.onTitleTaskGo(task);
    }
}
