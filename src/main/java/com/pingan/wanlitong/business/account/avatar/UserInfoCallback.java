/*
 * Handles the user-info reply sent by AvatarHelper. It decodes the bytes into a JSON string and
 * parses it into GetUserInfoResponse. When both success flags hold and a profile exists, it loads
 * the avatar, fills the name view and stores both values back into the helper's cache. Any
 * exception while parsing or painting is caught and printed, leaving the views as they were.
 */
package com.pingan.wanlitong.business.account.avatar;

import android.text.TextUtils;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.business.account.bean.GetUserInfoResponse;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.RemoteImageView;

class UserInfoCallback implements ResponseCallback {

    final AvatarHelper helper;
    final RemoteImageView avatarView;
    final int defaultImage;
    final TextView nameView;

    UserInfoCallback(AvatarHelper helper, RemoteImageView avatarView, int defaultImage, TextView nameView) {
        this.helper = helper;
        this.avatarView = avatarView;
        this.defaultImage = defaultImage;
        this.nameView = nameView;
    }

    @Override
    public void deliver(Object response, int requestCode) {
        if (null != response) {
            // The byte array is decoded with the platform default charset.
            String jsonString = new String((byte[]) response);
            // Only the code AvatarHelper sends is handled; replies with any other code do nothing.
            if (requestCode == 42913) {
                try {
                    GetUserInfoResponse responseBean = JsonParser.parse(jsonString, GetUserInfoResponse.class);
                    if (responseBean.isSuccess() && responseBean.isResultSuccess()) {
                        if (responseBean.getUserProfile() != null) {
                            String avatarUrl = responseBean.getUserProfile().getAvatar();
                            // The image is loaded even when the avatar is empty, but the helper
                            // caches only non-empty values, so an empty avatar causes another
                            // fetch on the next load.
                            avatarView.loadImage(responseBean.getUserProfile()
                                    .getAvatar(), defaultImage);
                            String nickName = responseBean.getUserProfile().getNick();
                            if (nameView != null) {
                                // Without a nickname, the stored user's login id is shown instead;
                                // only the server nickname, not the login id, reaches the cache.
                                if (TextUtils.isEmpty(nickName)) {
                                    nameView.setText(UserInfoCommon.getInstance().getUserInfo().getLoginId());
                                } else {
                                    nameView.setText(nickName);
                                }
                            }
                            helper.setAvatarUrl(avatarUrl);
                            helper.setNickName(nickName);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
