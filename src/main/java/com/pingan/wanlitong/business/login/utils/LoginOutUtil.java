/*
 * Handles logging out in two stages. getLoginOutDialog builds, but does not show, a yes/no
 * confirmation; on yes it calls requestLoginOut, which sends a signed logout request tagged with
 * REQUEST_LOGIN_OUT. loginOut separately clears local state: stored user info, the avatar URL and
 * cookies. It then loads two logout pages in throwaway WebViews and clears the PAAnydoor login
 * info.
 */
package com.pingan.wanlitong.business.login.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.common.common.DialogTools;
import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.view.CustomDialog;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.account.manager.AvatarManager;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CommonUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.tools.WLTTools;
import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public class LoginOutUtil {
    public final static int REQUEST_LOGIN_OUT = 1;

    public static CustomDialog getLoginOutDialog(final Activity activity, final DialogTools dialogTools, final CommonNetHelper netHelper) {
        // Logs an analytics event each time the dialog is built, whether or not the user confirms.
        TCAgent.onEvent(activity, "20500", "注销");
        final CustomDialog msimpleDialog = new CustomDialog(activity, R.layout.layout_confirm_dialog, R.style.dialog, true);
        msimpleDialog.setLeftButtonText("否");
        msimpleDialog.setRightButtonText("是");
        msimpleDialog.setMessage("您确定要注销登录吗？");
        msimpleDialog.setRightButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                msimpleDialog.dismiss();
                requestLoginOut(activity, dialogTools, netHelper);
            }
        });

        msimpleDialog.setLeftButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                msimpleDialog.dismiss();
            }
        });
        msimpleDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                msimpleDialog.dismiss();
            }
        });
        // The caller must call show on the returned dialog.
        return msimpleDialog;
    }

    public static void requestLoginOut(Activity activity, DialogTools dialogTools, CommonNetHelper netHelper) {
        // Nothing in this method hides the loading dialog it shows.
        dialogTools.showModelessLoadingDialog();
        Map<String, String> paramsMap = WLTTools.getM2DefaultHeaderMap(activity);
        // Signed after every header parameter is in the map.
        WLTTools.signM2Map(paramsMap);
        netHelper.requestNetData(paramsMap, ServerUrl.LOGIN_OUT.getUrl(), REQUEST_LOGIN_OUT, activity);
    }

    public static void loginOut(Context context) {
        UserInfoCommon.getInstance().clearUserInfo();
        AvatarManager.INSTANCE.clearAvatarUrl();
        WLTTools.clearCookies(context);

        // WebView must be created on the main thread, so loginOut must be called from it.
        WebView loginOutCaiPiao = new WebView(context);
        loginOutCaiPiao.loadUrl(CommonUrl.CAIPIAO_LOGOUT.getUrl());

        WebView loginOutGame = new WebView(context);
        loginOutGame.loadUrl(CommonUrl.COMMON_GAME_LOGOUT.getUrl());
        PAAnydoor.getInstance().cleanloginInfo(context);
    }
}
