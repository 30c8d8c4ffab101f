/*
 * Click handler for the rules page's next button, holding the activity it finishes.
 */
package com.pingan.wanlitong.business.login;

import android.view.View;

// 点击后返回结果并关闭页面
class RegisterRuleNextListener implements View.OnClickListener {
    final RegisterRuleActivity registerRuleActivity;

    RegisterRuleNextListener(RegisterRuleActivity activity) {
        registerRuleActivity = activity;
    }

    public void onClick(View view) {
        // The literal 1 equals RegisterRuleActivity's resultCode field and is what the starting
        // screen receives as the result code.
        registerRuleActivity.setResult(1);
        registerRuleActivity.finish();
    }
}
