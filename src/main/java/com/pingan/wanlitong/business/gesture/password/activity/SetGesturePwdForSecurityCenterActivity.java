/*
 * Draw screen reached from the security center. The intent type picks the title: 101 sets the
 * modify title, 100 sets the draw title, and any other value leaves the title unchanged.
 * SecurityCenterDrawListener handles the drawing. Back asks for confirmation first, and the
 * confirm tap goes to SecurityCenterBackClickListener.
 */
package com.pingan.wanlitong.business.gesture.password.activity;

import android.os.Bundle;

public class SetGesturePwdForSecurityCenterActivity extends BaseGesturePwdDrawActivity {

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        int type = getIntent().getIntExtra("type", -1);
        if (type == 101) {
            getSupportActionBar().setTitle("修改手势密码");
        } else if (type == 100) {
            getSupportActionBar().setTitle("绘制手势密码");
        }
    }

    protected void initPageView() {
        super.initPageView();
        inputView.setGestureCallBack(new SecurityCenterDrawListener(this));
    }

    @Override
    public void onBackPressed() {
        String msg = "确定要退出绘制手势密码吗？";
        String cancelMsg = "取消";
        String affirmMsg = "确定";
        dialogTools.showTwoButtonDialogWithListeners(msg, this, cancelMsg, affirmMsg,
                null, new SecurityCenterBackClickListener(this));
    }
}
