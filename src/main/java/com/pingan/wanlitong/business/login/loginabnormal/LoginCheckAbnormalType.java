/*
 * Gson type token that fixes LoginCheckAbnormalResponse as the parse type for the abnormal-check
 * request, keeping the issuing helper.
 */
package com.pingan.wanlitong.business.login.loginabnormal;

import com.google.gson.reflect.TypeToken;
import com.pingan.wanlitong.business.login.bean.LoginCheckAbnormalResponse;

class LoginCheckAbnormalType extends TypeToken<LoginCheckAbnormalResponse> {
    final LoginAbnormalHelper loginHelper;

    LoginCheckAbnormalType(LoginAbnormalHelper loginHelper) {
        this.loginHelper = loginHelper;
    }
}
