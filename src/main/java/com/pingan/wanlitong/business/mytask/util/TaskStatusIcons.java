/*
 * Chooses drawable resources for title tasks. toDisplayStatus turns a raw status into a display
 * status, and the two instance methods take a status and a task id and return either the lit or
 * the unlit image, one set for the list and one for the detail view, using isFinishedStatus to
 * choose. Only task ids 1001 to 1008 are recognized; any other id yields -1. The instance methods
 * read no fields, so any instance gives the same results.
 */
package com.pingan.wanlitong.business.mytask.util;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.mytask.bean.TaskBean;

public class TaskStatusIcons {

    /**
     * 将称号任务的状态转换为显示用的状态
     */
    public static int toDisplayStatus(TaskBean.TitleTask titleTask) {
        // Example: raw 0 gives 3, 2 gives 0, 3 gives 2 and 1 stays 1; any other value falls
        // through the switch and is returned unchanged.
        int status = titleTask.status;
        switch (status) {
            case 0:
                status = 3;
                break;
            case 1:
                status = 1;
                break;
            case 2:
                status = 0;
                break;
            case 3:
                status = 2;
                break;
        }
        return status;
    }

    public int getIconRes(int status, int taskId) {
        // -1 is returned for any task id not matched below and is not a usable resource id, so
        // callers must check for it before setting an image.
        int ivTaskImage = -1;
        // Example: taskId 1007 with status 2 counts as finished and returns task_kaopuqingnian;
        // with status 0 it returns task_no_kaopuqingnian.
        if (taskId == 1007) {
            ivTaskImage = isFinishedStatus(status) ? R.drawable.task_kaopuqingnian
                    : R.drawable.task_no_kaopuqingnian;
        } else if (taskId == 1008) {
            ivTaskImage = isFinishedStatus(status) ? R.drawable.task_yaobunengting
                    : R.drawable.task_no_yaobunengting;
        } else if (taskId == 1001) {
            ivTaskImage = isFinishedStatus(status) ? R.drawable.task_woshichihuo
                    : R.drawable.task_no_woshichihuo;
        } else if (taskId == 1006) {
            ivTaskImage = isFinishedStatus(status) ? R.drawable.task_jifendakuan
                    : R.drawable.task_no_jifendakuan;
        } else if (taskId == 1003) {
            ivTaskImage = isFinishedStatus(status) ? R.drawable.task_yanjidaka
                    : R.drawable.task_no_yanjidaka;
        } else if (taskId == 1002) {
            ivTaskImage = isFinishedStatus(status) ? R.drawable.task_duoshouwuhui
                    : R.drawable.task_no_duoshouwuhui;
        } else if (taskId == 1005) {
            ivTaskImage = isFinishedStatus(status) ? R.drawable.task_bigeshengji
                    : R.drawable.task_no_bigeshengji;
        } else if (taskId == 1004) {
            ivTaskImage = isFinishedStatus(status) ? R.drawable.task_chonghuafei
                    : R.drawable.task_no_chonghuafei;
        }
        return ivTaskImage;
    }


    public int getDetailIconRes(int status, int taskId) {
        // Same id set and -1 fallback as getIconRes but returns the detail drawables; for 1008 and
        // 1004 the detail images have different base names from the list images.
        int ivTaskImage = -1;
        if (taskId == 1007) {
            ivTaskImage = isFinishedStatus(status) ? R.drawable.task_kaopuqingnian_detail
                    : R.drawable.task_no_kaopuqingnian_detail;
        } else if (taskId == 1008) {
            ivTaskImage = isFinishedStatus(status) ? R.drawable.task_yaoleyouyao_detail
                    : R.drawable.task_no_yaoleyouyao_detail;
        } else if (taskId == 1001) {
            ivTaskImage = isFinishedStatus(status) ? R.drawable.task_woshichihuo_detail
                    : R.drawable.task_no_woshichihuo_detail;
        } else if (taskId == 1006) {
            ivTaskImage = isFinishedStatus(status) ? R.drawable.task_jifendakuan_detail
                    : R.drawable.task_no_jifendakuan_detail;
        } else if (taskId == 1003) {
            ivTaskImage = isFinishedStatus(status) ? R.drawable.task_yanjidaka_detail
                    : R.drawable.task_no_yanjidaka_detail;
        } else if (taskId == 1002) {
            ivTaskImage = isFinishedStatus(status) ? R.drawable.task_duoshouwuhui_detail
                    : R.drawable.task_no_duoshouwuhui_detail;
        } else if (taskId == 1005) {
            ivTaskImage = isFinishedStatus(status) ? R.drawable.task_bigeshengji_detail
                    : R.drawable.task_no_bigeshengji_detail;
        } else if (taskId == 1004) {
            ivTaskImage = isFinishedStatus(status) ? R.drawable.task_chongzhikuangmo_detail
                    : R.drawable.task_no_chongzhikuangmo_detail;
        }
        return ivTaskImage;
    }

    /**
     * Statuses 0, 3 and any other value select the unlit image. The result is a boxed Boolean that
     * each ternary unboxes again.
     */
    private Boolean isFinishedStatus(int status) { // status为1或2时使用点亮的图标
        Boolean result = false;
        if (status == 1 || status == 2) {
            result = true;
        }
        return result;
    }

}
