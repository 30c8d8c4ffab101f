/*
 * Asks for confirmation before the guide's gesture setup is skipped. No cancel listener is passed,
 * and the confirm button goes to SkipGuideConfirmClickListener, which reaches the activity through
 * this listener.
 */
package com.pingan.wanlitong.business.gesture.password.activity;

import android.view.View;

class SkipGuideClickListener implements View.OnClickListener {

    final SetGesturePwdForGuideActivity activity;

    SkipGuideClickListener(SetGesturePwdForGuideActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogTools.showTwoButtonDialogWithListeners("确定要跳过设置手势密码吗？", activity, "取消",
                "确定", null, new SkipGuideConfirmClickListener(this));
    }
}
