/*
 * Dispatches messages from an activity's baseHandlers by the result code in arg1, with arg2 as the
 * action id and obj as either a description String (upgrade, relogin) or a CommonBean (codes 5 to
 * 7). Each known code dismisses loading and calls the matching abstract handler. Unknown codes are
 * ignored.
 */
package com.pingan.common.base;

import android.os.Handler;
import android.os.Message;

import com.pingan.wanlitong.newbean.CommonBean;

class ResponseMessageCallback implements Handler.Callback {
    final AbsBaseActivity activity;

    ResponseMessageCallback(AbsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // After onDestroy sets mIsExit, messages are dropped, so no handler runs on a destroyed
        // screen.
        if (!activity.mIsExit) {
            if (msg.arg1 == activity.RESPONSE_RESULT_FAIL) {
                int actionId = msg.arg2;
                // Only here does the handler run before loading is dismissed; every other branch
                // dismisses first.
                activity.handleResponseFail(actionId);
                activity.dismissLoadingdialog();
            } else if (msg.arg1 == activity.RESPONSE_RESULT_TIMEOUT_EXCEPTION) {
                activity.dismissLoadingdialog();
                int actionId = msg.arg2;
                activity.handleResponseTimeout(actionId);
            } else if (msg.arg1 == activity.RESPONSE_RESULT_NEED_UPGRADE) { //强制升级
                activity.dismissLoadingdialog();
                activity.handleResponseNeedUpgrade((String) msg.obj);
            } else if (msg.arg1 == activity.RESPONSE_RESULT_NEED_RELOGIN) { //需要重新登录
                activity.dismissLoadingdialog();
                activity.handleResponseNeedRelogin((String) msg.obj);
            } else if (msg.arg1 == activity.RESPONSE_RESULT_SIGN_ERROR
                    || msg.arg1 == activity.RESPONSE_RESULT_SIGN_LOST
                    || msg.arg1 == activity.RESPONSE_RESULT_EXCEPT) {
                activity.dismissLoadingdialog();
                // A null CommonBean still dismisses loading but calls no handler.
                CommonBean rsp_desc = (CommonBean) msg.obj;
                if (rsp_desc != null) {
                    activity.handleResponseCommonCode(rsp_desc.getRspCode(), rsp_desc.getRspDescription(), msg.arg2);
                }
            }
        }
        return false;
    }
}
