/*
 * Handles the reply to the abnormal-login check sent by LoginAbnormalHelper. It always hides the
 * helper's loading dialog first. It then reports a pass, hands the server's checkType to the
 * helper for routing, or shows an error and reports failure.
 */
package com.pingan.wanlitong.business.login.loginabnormal;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.common.http.RequestCallback;
import com.pingan.wanlitong.business.login.bean.LoginCheckAbnormalResponse;

class CheckAbnormalCallback extends RequestCallback<LoginCheckAbnormalResponse> {
    final LoginAbnormalHelper loginHelper;
    final Context context;
    final int requestType;

    CheckAbnormalCallback(LoginAbnormalHelper loginHelper, Context context, int requestType) {
        this.loginHelper = loginHelper;
        this.context = context;
        this.requestType = requestType;
    }

    @Override
    public void onSuccess(LoginCheckAbnormalResponse response) {
        loginHelper.cancelLoading(context);
        if (response != null && response.isSuccess() && response.isResultSuccess()) {
            String checkType = response.getCheckType();
            String accountTokenId = response.getAccountTokenId();
            if (!TextUtils.isEmpty(checkType) && !TextUtils.isEmpty(accountTokenId)) {// 针对服务器返回接口成功，且状态码不为空，token不为空
                // requestType 为 2 且检查类型为 04 时，不再跳转修改密码页面
                if (requestType == 2 && TextUtils.equals(checkType, "04")) {
                    if (loginHelper.callback != null) {
                        loginHelper.callback.onAbnormalPassed();
                    }
                } else {
                    // Example: requestType 1 with checkType 04 and a token comes here and opens
                    // the password screen, while requestType 2 with the same reply takes the pass
                    // branch above.
                    loginHelper.dispatchCheckType(checkType, accountTokenId, context);
                }
            } else {
                // A successful reply with an empty checkType or token means no further step is
                // needed, so the flow counts as passed.
                if (loginHelper.callback != null) {
                    loginHelper.callback.onAbnormalPassed();
                }
            }
        } else {
            // A null reply passes a null message, which showError replaces with the network-error
            // string.
            loginHelper.showError(response != null ? response.getMessage() : null, context);
            if (loginHelper.callback != null) {
                loginHelper.callback.onAbnormalFailed();
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        // Only the loading dialog is hidden here; neither callback method fires.
        loginHelper.cancelLoading(context);
    }

    @Override
    public boolean isDialogEnabled() {
        loginHelper.cancelLoading(context);
        return false;
    }
}
