/*
 * Handles the "清空" button on ActivityMessageActivity by showing a confirm dialog through the
 * activity's dialogTools. The dialog's confirm and cancel listeners keep this object as their
 * owner and reach the activity through it.
 */
package com.pingan.wanlitong.business.message.activity;

import android.view.View;

class ClearMessagesClickListener implements View.OnClickListener {

    final ActivityMessageActivity activity;

    ClearMessagesClickListener(ActivityMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogTools.showConfirmDialog("确定要清空所有消息吗?", activity, "确定", "取消",
                new ClearMessagesConfirmListener(this), new ClearMessagesCancelListener(this));
    }

}
