/*
 * Builds signed parameter maps for the list, follow, album-collect and like endpoints and sends
 * each one through a new CommonNetHelper. Responses go back to the HttpDataHandler given at
 * construction. Every request method follows the same order: start from the default header map,
 * add the action and target parameters, add the platform and the logged-in member's id and token,
 * then sign the sorted map with a salt and send it. The integer constants are connection ids that
 * let the handler tell which request a response belongs to.
 */
package com.pingan.wanlitong.business.buyah.util;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.common.base.AbsBaseActivity;
import com.pingan.common.nethelper.CommonNetHelper;
import com.pingan.common.tools.CommonHelper;
import com.pingan.paframe.util.http.HttpDataHandler;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.common.MyApplication;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.tools.EncryptUtils;
import com.pingan.wanlitong.tools.WLTTools;

import java.util.Map;

/**
 * 数据请求工具
 */
public class DataRequestUtil {
    public DataRequestUtil(HttpDataHandler httpDataHandler, Context context) {
        this.context=context;
        this.httpDataHandler = httpDataHandler;
    }
    /**
     * Requires the context to implement HttpDataHandler itself; any other context fails here with
     * a ClassCastException. Every send also casts the same context to AbsBaseActivity.
     */
    public DataRequestUtil(Context context){
        this.context=context;
        this.httpDataHandler=(HttpDataHandler)context;
    }
    private Context context;
    private HttpDataHandler httpDataHandler;

    /**
     * Connection ids passed with each request so the shared handler can route responses. Id 1 also
     * serves as the default for list types that match no branch in requestNetData.
     */
    public static final int REQUEST_LIKED_PRODUCTS = 1;
    public static final int REQUEST_PUBLISHED_PRODUCTS = 2;
    public static final int REQUEST_COLLECTED_ALBUMS = 3;
    public static final int REQUEST_PUBLISHED_ALBUMS = 4;
    public static final int SET_FOLLOW_STATUS = 5;
    public static final int SET_COLLECT_STATUS = 6;
    public static final int UPLOAD_LIKE_STATUS = 7;

    /**
     * Values for the "action" parameter of list requests; the list type decides which one is
     * chosen.
     */
    private final String ACTION_LIKE = "like";
    private final String ACTION_COLLECT = "collect";
    private final String ACTION_PUBLISH = "publish";

    public enum RequestMode {
        REFRESH_MODE,
        LOAD_MORE_MODE
    }

    /**
     * Requests one page of a member's products or albums. For example, PUBLISH_ALBUM with pageNo 2
     * gives action "publish", page "2", the ALBUM_LIST url and connection id 4. A type outside the
     * four handled ones, such as CHOICE_PRODUCT, gets no action key, the PRODUCT_LIST url and id
     * 1.
     */
    public void requestNetData(RequestMode requestMode, AlbumAndProductDataType actionType, int pageNo, String owner_member_id) {
        Map<String, String> maps = WLTTools.newDefaultHeaderMap();

        if (actionType == AlbumAndProductDataType.FAVORITE_PRODUCT) {
            maps.put("action", ACTION_LIKE);
        } else if (actionType == AlbumAndProductDataType.COLLECTED_ALBUM) {
            maps.put("action", ACTION_COLLECT);
        } else if (actionType == AlbumAndProductDataType.PUBLISH_ALBUM || actionType == AlbumAndProductDataType.PUBLISH_PRODUCT) {
            maps.put("action", ACTION_PUBLISH);
        }

        //处理分页
        maps.put("page", String.valueOf(pageNo));

        //PlatForm
        maps.put("platform","android");

        //MemberId
        UserBean userBean = UserInfoCommon.getInstance().getUserInfo();
        // Member id and token are each added only when a user exists and the value is non-empty,
        // so an anonymous request carries neither key.
        if(userBean != null && !TextUtils.isEmpty(userBean.getMemberId())) {
            maps.put("member_id",userBean.getMemberId());
        }

        //Token
        if(userBean != null && !TextUtils.isEmpty(userBean.token)) {
            maps.put("token",userBean.token);
        }

        // Added even when null, naming whose list is fetched. It must be put before the sign,
        // because the sign covers only the keys present when it is computed.
        maps.put("owner_member_id", owner_member_id);

        //sign
        maps.put("sign",
                EncryptUtils.encrypt(CommonHelper.sortParameters(MyApplication
                                .getInstance().getBaseContext(), maps)
                        + "YOUR_SIGN_SALT"));
        CommonNetHelper commonNetHelper = new CommonNetHelper(httpDataHandler);
        String url = CmsUrl.PRODUCT_LIST.getUrl();
        // Defaults used when actionType matches none of the branches below.
        int connectionId = REQUEST_LIKED_PRODUCTS;
        if (actionType == AlbumAndProductDataType.FAVORITE_PRODUCT) {
            url = CmsUrl.PRODUCT_LIST.getUrl();
            connectionId = REQUEST_LIKED_PRODUCTS;
        } else if (actionType == AlbumAndProductDataType.PUBLISH_PRODUCT) {
            url = CmsUrl.PRODUCT_LIST.getUrl();
            connectionId = REQUEST_PUBLISHED_PRODUCTS;
        } else if (actionType == AlbumAndProductDataType.COLLECTED_ALBUM) {
            url = CmsUrl.ALBUM_LIST.getUrl();
            connectionId = REQUEST_COLLECTED_ALBUMS;
        } else if (actionType == AlbumAndProductDataType.PUBLISH_ALBUM) {
            url = CmsUrl.ALBUM_LIST.getUrl();
            connectionId = REQUEST_PUBLISHED_ALBUMS;
        }
        // The context must be an AbsBaseActivity or this cast throws.
        commonNetHelper.requestNetData(maps, url, connectionId, (AbsBaseActivity)context);
    }


    /**
     * 设置关注某人的状态
     * @param isSetFollow 是否关注
     * @param followMemberId 要关注的人的唯一标识
     */
    public void setFollowStatus(boolean isSetFollow, String followMemberId) {
        // true sends action "set" and false sends "cancel". Member id and token are added under
        // the same non-empty checks as the list request, before signing.
        Map<String, String> maps = WLTTools.newDefaultHeaderMap();

        if(isSetFollow) {
            maps.put("action", "set");
        }else {
            maps.put("action", "cancel");
        }

        maps.put("follow_member_id", followMemberId);

        //PlatForm
        maps.put("platform","android");

        //MemberId
        UserBean userBean = UserInfoCommon.getInstance().getUserInfo();
        if(userBean != null && !TextUtils.isEmpty(userBean.getMemberId())) {
            maps.put("member_id", userBean.getMemberId());
        }

        //Token
        if(userBean != null && !TextUtils.isEmpty(userBean.token)) {
            maps.put("token",userBean.token);
        }

        //sign
        maps.put("sign",
                EncryptUtils.encrypt(CommonHelper.sortParameters(MyApplication
                        .getInstance().getBaseContext(), maps)
                        + "YOUR_SIGN_SALT"));
        // The result reaches the handler with connection id 5 (SET_FOLLOW_STATUS).
        CommonNetHelper commonNetHelper = new CommonNetHelper(httpDataHandler);
        commonNetHelper.requestNetData(maps, CmsUrl.FOLLOW_SOMEBODY.getUrl(), SET_FOLLOW_STATUS, (AbsBaseActivity)context);
    }

    /**
     * 收藏/取消收藏专辑
     * @param isSetFollow 是否收藏
     * @param albumId 专辑的唯一标识
     */
    public void setCollectStatus(boolean isSetFollow, String albumId) {
        // Same shape as setFollowStatus, but targets album_id on the album-collect url. The result
        // comes back with connection id 6.
        Map<String, String> maps = WLTTools.newDefaultHeaderMap();

        if(isSetFollow) {
            maps.put("action", "set");
        }else {
            maps.put("action", "cancel");
        }

        maps.put("album_id", albumId);

        //PlatForm
        maps.put("platform","android");

        //MemberId
        UserBean userBean = UserInfoCommon.getInstance().getUserInfo();
        if(userBean != null && !TextUtils.isEmpty(userBean.getMemberId())) {
            maps.put("member_id", userBean.getMemberId());
        }

        //Token
        if(userBean != null && !TextUtils.isEmpty(userBean.token)) {
            maps.put("token",userBean.token);
        }

        //sign
        maps.put("sign",
                EncryptUtils.encrypt(CommonHelper.sortParameters(MyApplication
                        .getInstance().getBaseContext(), maps)
                        + "YOUR_SIGN_SALT"));
        CommonNetHelper commonNetHelper = new CommonNetHelper(httpDataHandler);
        commonNetHelper.requestNetData(maps, CmsUrl.ALBUM_COLLECT.getUrl(), SET_COLLECT_STATUS, (AbsBaseActivity)context);
    }


    /**
     * Marks or unmarks a product as liked, with the result arriving under connection id 7. Unlike
     * the other methods, it checks isLogined instead of testing each value for emptiness.
     */
    public void setLikeStatus(boolean isFavorited, String itemId){
        Map<String, String> maps = WLTTools.newDefaultHeaderMap();

        if(isFavorited) {
            maps.put("action", "set");
        }else {
            maps.put("action", "cancel");
        }

        maps.put("item_id", itemId);

        //PlatForm
        maps.put("platform","android");

        //MemberId, Token
        if (UserInfoCommon.getInstance().isLogined()) {
            UserBean userBean = UserInfoCommon.getInstance().getUserInfo();
            if (userBean != null) {
                // Both keys are put as they are, so an empty or null member id or token is still
                // included in the signed map.
                maps.put("member_id", userBean.getMemberId());
                maps.put("token", userBean.token);
            }
        }

        //sign
        maps.put("sign",
                EncryptUtils.encrypt(CommonHelper.sortParameters(MyApplication
                        .getInstance().getBaseContext(), maps)
                        + "YOUR_SIGN_SALT"));
        CommonNetHelper commonNetHelper = new CommonNetHelper(httpDataHandler);
        commonNetHelper.requestNetData(maps, CmsUrl.LIKE_PRODUCT.getUrl(), UPLOAD_LIKE_STATUS, (AbsBaseActivity)context);
    }
}
