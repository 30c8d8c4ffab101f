/*
 * Handles the server reply to the user-info save request. It parses the JSON into a set-user-info
 * response and branches on the status in its header. On success it updates the shared AvatarHelper
 * with the new avatar URL and nickname, shows a toast and closes the screen. Transport errors and
 * parse failures both end in the same connection-failed dialog.
 */
package com.pingan.wanlitong.business.buyah.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.account.avatar.AvatarHelper;
import com.pingan.wanlitong.business.buyah.bean.BuyahSetUserInfoResponse;
import com.pingan.wanlitong.util.JsonParser;

class PersonInfoSaveResponseListener implements Response.Listener<String>, Response.ErrorListener {
    final PersonInfoActivity activity;

    PersonInfoSaveResponseListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            // If parsing fails or the response has no head, the resulting exception is caught
            // below and handled the same way as a network failure.
            final BuyahSetUserInfoResponse setUserInfoResponse = JsonParser.parse(response, BuyahSetUserInfoResponse.class);
            // The checks run in a fixed order. Upgrade beats relogin, relogin beats a lost sign,
            // and only then is success tested. Any other code falls through to the common handler.
            if (setUserInfoResponse.head.isNeedUpgrade()) {
                activity.handleResponseNeedUpgrade(setUserInfoResponse.getRspCode());
            } else if (setUserInfoResponse.head.isNeedRelogin()) {
                activity.handleResponseNeedRelogin(setUserInfoResponse.getRspCode());
            } else if (setUserInfoResponse.head.isSignLost()) {
                // A lost sign goes to the same common handler as the final else branch, with the
                // same code, description and 0 argument.
                activity.handleResponseCommonCode(setUserInfoResponse.getRspCode(),
                        setUserInfoResponse.getRspDescription(), 0);
            } else if (setUserInfoResponse.head.isSuccess()) {
                String avatarUrl = setUserInfoResponse.getAvatar();
                // An empty or null avatar URL leaves the stored avatar as it is. Only a non-empty
                // URL replaces it.
                if (!TextUtils.isEmpty(avatarUrl)) {
                    AvatarHelper.INSTANCE.setAvatarUrl(avatarUrl);
                }

                // The nickname comes from the activity's nickName field, not from the response, so
                // that field must still hold the value that was submitted.
                AvatarHelper.INSTANCE.setNickName(activity.nickName);
                Toast.makeText(activity, "编辑成功", Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                activity.handleResponseCommonCode(setUserInfoResponse.getRspCode(),
                        setUserInfoResponse.getRspDescription(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.dialogTools.showMessageDialog(activity.getString(R.string.network_error_connect_failed),
                    activity, false);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A Volley transport error shows the same non-cancelable-style message dialog as a parse
        // failure, using the same connection-failed string.
        activity.dialogTools.showMessageDialog(activity.getString(R.string.network_error_connect_failed),
                activity, false);
    }
}
