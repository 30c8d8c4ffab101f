/*
 * Handles the "清空" button on SystemMessageActivity by showing a confirm dialog through the
 * activity's dialogTools. Its confirm and cancel listeners keep this object as owner so they can
 * reach the activity.
 */
package com.pingan.wanlitong.business.message.activity;

import android.view.View;

class SystemClearMessagesClickListener implements View.OnClickListener {

    final SystemMessageActivity activity;

    SystemClearMessagesClickListener(SystemMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogTools.showConfirmDialog("确定要清空所有消息吗?", activity, "确定", "取消",
                new SystemClearMessagesConfirmListener(this), new SystemClearMessagesCancelListener(this));
    }

}
