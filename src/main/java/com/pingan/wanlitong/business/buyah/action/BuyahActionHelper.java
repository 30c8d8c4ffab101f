/*
 * Builds signed requests to the CMS service for loading product and album lists and for setting or
 * cancelling a like on a product or a collect on an album. Each public method follows the same
 * steps: start from RequestParamsBuilder's base map, add the action and target fields, add
 * member_id and token when a user is known, sign the map, then send it through a new
 * RequestManager. The reply goes to the ResponseCallback given at construction. The stored Context
 * must also be an AbsBaseActivity, because every send casts it to that type.
 */
package com.pingan.wanlitong.business.buyah.action;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.base.AbsBaseActivity;
import com.pingan.common.http.RequestManager;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;

import java.util.Map;

public class BuyahActionHelper {
    
    /**
     * Receives the reply of every request this helper sends; each request is tagged with its own
     * action number so the handler can tell them apart.
     */
    private ResponseCallback callback;
    private Context context;
    private final String likeAction = "like";
    private final String collectAction = "collect";
    private final String publishAction = "publish";
    
    /**
     * The context itself must implement ResponseCallback, or this cast throws ClassCastException
     * at construction.
     */
    public BuyahActionHelper(Context context) {
        this.context = context;
        this.callback = (ResponseCallback) this.context;
    }
    
    public BuyahActionHelper(ResponseCallback callback, Context context) {
        this.context = context;
        this.callback = callback;
    }
    
    /**
     * The mode argument is not read here; only listType, page and album_id shape the request.
     */
    public void loadProductList(LoadMode mode, ProductListType listType, int page, String album_id) {
        Map<String, String> params = RequestParamsBuilder.buildBaseParams();
        // Types with no branch here, such as CHOICE_PRODUCT, send no action parameter at all.
        if (listType == ProductListType.FAVORITE_PRODUCT) {
            params.put("action", likeAction);
        }else if (listType == ProductListType.COLLECTED_ALBUM) {
            params.put("action", collectAction);
        }else if (listType == ProductListType.PUBLISH_ALBUM || 
                listType == ProductListType.PUBLISH_PRODUCT) {
            params.put("action", publishAction);
        }
        params.put("page", String.valueOf(page));
        params.put("platform", "android");
        UserBean userBean = UserInfoCommon.getInstance().getUserInfo();
        // The member id and token are each added only when present and non-empty, so an anonymous
        // user's request simply omits them.
        if (userBean!=null && !TextUtils.isEmpty(userBean.getMemberId()) ) {
            params.put("member_id", userBean.getMemberId());
        }
        if (userBean!=null && !TextUtils.isEmpty(userBean.token) ) {
            params.put("token", userBean.token);
        }
        // The album_id argument is sent under the key owner_member_id, not album_id.
        params.put("owner_member_id", album_id);
        // Signing runs after every field has been put, so the signature covers the complete map.
        SignUtil.signWithCmsKey(params);
        RequestManager request = new RequestManager(callback);
        String url = CmsUrl.PRODUCT_LIST.getUrl();
        // Defaults cover types without a branch: CHOICE_PRODUCT falls through to PRODUCT_LIST with
        // action 1, the same as FAVORITE_PRODUCT.
        int action = 1;
        if (listType == ProductListType.FAVORITE_PRODUCT) {
            url = CmsUrl.PRODUCT_LIST.getUrl();
            action = 1;
        }else if (listType == ProductListType.PUBLISH_PRODUCT) {
            url = CmsUrl.PRODUCT_LIST.getUrl();
            action = 2;
        }else if (listType == ProductListType.COLLECTED_ALBUM) {
            url = CmsUrl.ALBUM_LIST.getUrl();
            action = 3;
        }else if (listType == ProductListType.PUBLISH_ALBUM) {
            url = CmsUrl.ALBUM_LIST.getUrl();
            action = 4;
        }

        // ClassCastException here if the context is not an AbsBaseActivity.
        request.sendRequest(params, url, action, (AbsBaseActivity)context);
    }
    
    /**
     * Sends action set when setCollected is true and cancel otherwise, to ALBUM_COLLECT under
     * action number 6.
     */
    public void setAlbumCollected(boolean setCollected, String album_id) {
        Map<String, String> params = RequestParamsBuilder.buildBaseParams();
        if (setCollected) {
            params.put("action", "set");
        }else {
            params.put("action", "cancel");
        }
        params.put("album_id", album_id);
        params.put("platform", "android");
        UserBean userBean = UserInfoCommon.getInstance().getUserInfo();
        if (userBean!=null && !TextUtils.isEmpty(userBean.getMemberId()) ) {
            params.put("member_id", userBean.getMemberId());
        }
        if (userBean!=null && !TextUtils.isEmpty(userBean.token) ) {
            params.put("token", userBean.token);
        }
        SignUtil.signWithCmsKey(params);
        RequestManager request = new RequestManager(callback);
        String url = CmsUrl.ALBUM_COLLECT.getUrl();
        int action = 6;
        request.sendRequest(params, url, action, (AbsBaseActivity)context);
    }
    
    /**
     * Unlike the other two methods, credentials are added only when isLogined is true, and they
     * are put as-is without the empty-string checks.
     */
    public void setProductLiked(boolean setLiked, String itemId) {
        Map<String, String> params = RequestParamsBuilder.buildBaseParams();
        if (setLiked) {
            params.put("action", "set");
        }else {
            params.put("action", "cancel");
        }
        params.put("item_id", itemId);
        params.put("platform", "android");
        if (UserInfoCommon.getInstance().isLogined()) {
            UserBean userInfo = UserInfoCommon.getInstance().getUserInfo();
            if (userInfo != null) {
                params.put("member_id", userInfo.getMemberId());
                params.put("token", userInfo.token);
            }
        }
        SignUtil.signWithCmsKey(params);
        RequestManager request = new RequestManager(callback);
        String url = CmsUrl.LIKE_PRODUCT.getUrl();
        int action = 7;
        request.sendRequest(params, url, action, (AbsBaseActivity)context);
    }
    
    /**
     * Passed to loadProductList by callers to tell a refresh apart from loading the next page.
     */
    public enum LoadMode{
        REFRESH_MODE, LOAD_MORE_MODE
    }
    
}
