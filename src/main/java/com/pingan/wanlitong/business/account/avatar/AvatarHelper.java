/*
 * Caches the signed-in user's avatar URL and nickname in the single enum instance and paints them
 * into an image view and an optional name view. When the user is logged in and either cached value
 * is empty, it sends a signed user-info request. The UserInfoCallback for that request paints the
 * views and writes the values back through setAvatarUrl and setNickName, so later loads skip the
 * network. clear empties both values so the next load fetches again.
 */
package com.pingan.wanlitong.business.account.avatar;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.Map;

public enum AvatarHelper {
    INSTANCE;

    private String avatarUrl;
    private String nickName;

    public void loadAvatar(Context context, RemoteImageView imageView, int defaultImage,
                           TextView textView) {
        if (UserInfoCommon.getInstance().isLogined()) {
            // The cache is used only when both values are present; because the setters ignore
            // empty input, a user with no nickname on the server is fetched on every load.
            if (TextUtils.isEmpty(avatarUrl) || TextUtils.isEmpty(nickName)) {
                fetchUserInfo(context, imageView, defaultImage, textView);
            } else {
                imageView.loadImage(avatarUrl, defaultImage);
                if (textView != null) {
                    textView.setText(nickName);
                }
            }
        } else {
            // A logged-out user gets the default image, and the name view is left as it was.
            imageView.setImageResource(defaultImage);
        }
    }

    public void loadAvatar(Context context, RemoteImageView imageView, int defaultImage) {
        loadAvatar(context, imageView, defaultImage, null);
    }

    private void fetchUserInfo(Context context, RemoteImageView imageView, int defaultImage,
                               TextView nameView) {
        Map<String, String> requestParam = RequestParamsBuilder.buildBaseParams();
        String channel = "android";
        requestParam.put("platform", channel);

        UserBean userBean = UserInfoCommon.getInstance().getUserInfo();
        if (userBean != null && !TextUtils.isEmpty(userBean.getMemberId())) {
            requestParam.put("member_id", userBean.getMemberId());
        }
        if (userBean != null && !TextUtils.isEmpty(userBean.token)) {
            requestParam.put("token", userBean.token);
        }
        // Signing runs once the map already holds platform, member_id and token.
        SignUtil.signWithCmsKey(requestParam);

        RequestManager manager = new RequestManager(new UserInfoCallback(this, imageView,
                defaultImage, nameView));
        // Request code 42913 is the value UserInfoCallback.deliver checks; if the two differ, the
        // reply is silently dropped.
        manager.sendRequest(
                requestParam, CmsUrl.GET_USER_INFO.getUrl(),
                42913, context);
    }

    public void setAvatarUrl(String avatarUrl) {
        // Null or empty values are ignored, so a blank server field never overwrites a cached one;
        // only clear sets the fields back to null.
        if (!TextUtils.isEmpty(avatarUrl)) {
            this.avatarUrl = avatarUrl;
        }
    }

    public void setNickName(String nickName) {
        if (!TextUtils.isEmpty(nickName)) {
            this.nickName = nickName;
        }
    }

    public void clear() {
        avatarUrl = null;
        nickName = null;
    }
}
