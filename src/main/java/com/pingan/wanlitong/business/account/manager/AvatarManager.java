/*
 * Caches the logged-in user's avatar URL in the single enum instance and loads it into
 * RemoteImageView widgets. setAvatar shows the default image when no user is logged in, and loads
 * the cached URL when one is held. Otherwise it calls requestUrl, which asks the user-info
 * service. On a successful reply that has a profile, it stores the URL through refreshAvatarUrl
 * and loads it into the same view. clearAvatarUrl empties the cache, so the next setAvatar fetches
 * the URL again.
 */
package com.pingan.wanlitong.business.account.manager;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.account.bean.GetUserInfoResponse;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.util.JsonUtil;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.Map;

/**
 * 用户头像刷新Manager
 *
 */
public enum AvatarManager {

    INSTANCE;

    /**
     * Connection id of the user-info request; the callback checks it before parsing the reply.
     */
    private static final int GET_PERSON_INFO = 0xA7A1;

    /**
     * Shared by every caller, since INSTANCE is the only value. It stays null until the first
     * non-empty URL is stored.
     */
    private String avatarUrl;

    public void setAvatar(Context context, final RemoteImageView rivAvatar,
                             final int defaultId) {
        if (UserInfoCommon.getInstance().isLogined()) {
            if (!TextUtils.isEmpty(avatarUrl)) {
                rivAvatar.loadImage(avatarUrl, defaultId);
            } else {
                requestUrl(context, rivAvatar, defaultId);
            }
        } else {
            rivAvatar.setImageResource(defaultId);
        }
    }

    private void requestUrl(Context context, final RemoteImageView rivAvatar,
                            final int defaultId) {
        Map<String, String> maps = WLTTools.newDefaultHeaderMap();

        maps.put("platform", "android");
        UserBean ub = UserInfoCommon.getInstance().getUserInfo();
        if (ub != null && !TextUtils.isEmpty(ub.getMemberId())) {
            maps.put("member_id", ub.getMemberId());
        }
        if (ub != null && !TextUtils.isEmpty(ub.token)) {
            maps.put("token", ub.token);
        }
        // The sign is computed over the sorted entries already in the map plus a fixed suffix, so
        // it must be added after platform, member_id and token. member_id and token are left out
        // when the user bean is null or the value is empty.
        maps.put("sign", EncryptUtils.encrypt(CommonHelper.sortParameters(MyApplication.getInstance().getBaseContext(), maps) + "<SIGN_KEY>"));

        CommonNetHelper commonNetHelper = new CommonNetHelper(new HttpDataHandler() {

            @Override
            public void response(Object obj, int connectionId) {
                if (obj != null) {
                    // The reply body arrives as raw bytes and is decoded with the platform default
                    // charset.
                    String jsonData = new String((byte[]) obj);

                    if (connectionId == GET_PERSON_INFO) {
                        try {
                            GetUserInfoResponse rsp = JsonUtil.fromJson(jsonData, GetUserInfoResponse.class);
                            if (rsp.isSuccess() && rsp.isResultSuccess() && rsp.getUserProfile() != null) {
                                String avatarUrl = rsp.getUserProfile().getAvatar();
                                refreshAvatarUrl(avatarUrl);
                                rivAvatar.loadImage(rsp.getUserProfile().getAvatar(), defaultId);
                            }
                        } catch (Exception e) {
                            // Parse errors are only printed; nothing is cached and the view keeps
                            // whatever image it already had.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        commonNetHelper.requestNetData(maps, CmsUrl.GET_USER_INFO.getUrl(), GET_PERSON_INFO, context);
    }

    public void refreshAvatarUrl(String avatarUrl) {
        // Empty values are ignored, so a blank avatar field in a reply never wipes a URL that is
        // already cached.
        if (!TextUtils.isEmpty(avatarUrl)) {
            this.avatarUrl = avatarUrl;
        }
    }

    public void clearAvatarUrl() {
        this.avatarUrl = null;
    }
}
