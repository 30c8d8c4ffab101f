/*
 * Orders daily tasks by ascending status for the Collections.sort call in
 * TaskActivity.sortDailyTasks; for example, statuses 3, 0, 1 sort to 0, 1, 3.
 */
package com.pingan.wanlitong.business.mytask.activity;

import com.pingan.wanlitong.business.mytask.bean.TaskBean;

import java.util.Comparator;

class DailyTaskComparator implements Comparator {
    final TaskActivity activity;

    DailyTaskComparator(TaskActivity taskActivity) {
        activity = taskActivity;
    }

    /**
     * Returns -1, 0 or 1 from the two int statuses; every pair of ints falls into exactly one
     * branch, so the initial 0 is only a default.
     */
    @Override
    public int compare(Object left, Object right) {
        int result = 0;
        TaskBean.DailyTask task = (TaskBean.DailyTask) left;
        TaskBean.DailyTask task1 = (TaskBean.DailyTask) right;
        int i = task.status;
        int j = task1.status;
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
