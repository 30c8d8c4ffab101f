package com.pingan.wanlitong.business.login.helper;

import android.content.Context;

/**
 * Resets a login that can no longer be used (missing token or key, or saved by an old version):
 * the same cleanup as a logout.
 */
public class LoginHelper {

    public static void resetLogin(Context context) {
        LogoutHelper.logout(context);
    }
}
