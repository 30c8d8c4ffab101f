/*
 * Clears signed-in state on logout in one call: stored user info, the cached avatar, web cookies,
 * the HTTP cookie store, login info via the anydoor instance's cleanloginInfo, and data held by
 * MessageManager.
 */
package com.pingan.wanlitong.business.login.helper;

import android.content.Context;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.a.a.callback.CookieStore;
import com.pingan.wanlitong.business.account.avatar.AvatarHelper;
import com.pingan.wanlitong.business.message.push.MessageManager;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

public class LogoutHelper {

    public static void logout(Context context){
        UserInfoCommon.getInstance().clearUserInfo();

        AvatarHelper.INSTANCE.clear();
        
        RequestParamsBuilder.clearWebCookies(context);
        
        CookieStore.clearAll();
        
        PAAnydoor.getInstance().cleanloginInfo(context);
        
        MessageManager.clearAll();
    }
}
