/*
 * Sends a tap anywhere on a title task row to onTitleTaskGo, so the row and its GO button behave
 * the same.
 */
package com.pingan.wanlitong.business.mytask.adapter;

import android.view.View;

import com.pingan.wanlitong.business.mytask.bean.TaskBean;

class TitleTaskLayoutClickListener implements View.OnClickListener {
    final TitleTaskListAdapter adapter;
    final TaskBean.TitleTask task;

    TitleTaskLayoutClickListener(TitleTaskListAdapter adapter,TaskBean.TitleTask task){
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        adapter.onTitleTaskGo(task);
    }
}
