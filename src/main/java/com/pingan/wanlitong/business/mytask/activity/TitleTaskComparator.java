/*
 * Orders title tasks ascending by the value TaskStatusIcons.toDisplayStatus returns for each, for
 * the Collections.sort call in TaskActivity.sortTitleTasks.
 */
package com.pingan.wanlitong.business.mytask.activity;

import com.pingan.wanlitong.business.mytask.bean.TaskBean;
import com.pingan.wanlitong.business.mytask.util.TaskStatusIcons;

import java.util.Comparator;

class TitleTaskComparator implements Comparator {
    final TaskActivity activity;

    TitleTaskComparator(TaskActivity taskActivity) {
        activity = taskActivity;
    }

    /**
     * Returns -1, 0 or 1; equal display values give 0, so the stable sort keeps those tasks in
     * their existing relative order.
     */
    @Override
    public int compare(Object left, Object right) {
        int result = 0;
        TaskBean.TitleTask task = (TaskBean.TitleTask) left;
        TaskBean.TitleTask task1 = (TaskBean.TitleTask) right;
        int i = TaskStatusIcons.toDisplayStatus(task);
        int j = TaskStatusIcons.toDisplayStatus(task1);
        if (i < j) {
            result = -1;
        } else if (i == j) {
            result = 0;
        } else if (i > j) {
            result = 1;
        }
        return result;
    }
}
