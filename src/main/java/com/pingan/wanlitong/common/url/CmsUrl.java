/*
 * Lists the server endpoints the app calls, each constant holding a relative path. getUrl builds a
 * full address by putting the current host in front of that path. The host is chosen on every call
 * from Config.ENVIRONMENT, so one enum serves both production and test builds without holding full
 * URLs.
 */
package com.pingan.wanlitong.common.url;

import com.pingan.wanlitong.common.Config;

public enum CmsUrl {
    /** 广告图片的主机: only its host is read. */
    ADVER_IMG_HOST(""),
    /**
     * Most paths follow the form /api/act/<module>/st/<action>. The three .php paths on this line
     * are plain scripts directly under /api.
     */
    USER_ADD("/api/act/user/st/user_add"), UPDATE_CLIENT("/api/edition.php"), MERCHANT_DETAILS(
            "/api/act/wlto2o/st/brand_detail"), RELEVANT("/api/relevant.php"), GET_PUSHNEWS_LIST("/api/main.php"), GET_POWER_DATA(
            "/api/act/yaoyiyao/st/get_power_data"), GET_EVENT_DATA("/api/act/yaoyiyao/st/get_event_data"), GET_PRI_SHARE_DATA(
            "/api/act/yaoyiyao/st/get_pri_share_data"), GET_SHARE_DATA("/api/act/yaoyiyao/st/get_share_data"), GET_GEWARA_INDEX(
            "/api/act/gewara/st/get_index_data_list"), GET_MOVIE_DETAIL("/api/act/gewara/st/get_movie_info"), GET_MOVIE_CINEMA_LIST(
            "/api/act/gewara/st/get_movie_cinema_list"), GET_CINEMA_MOVIE_LIST("/api/act/gewara/st/get_cinema_movie_list"), GET_MOVIE_PLAY_LIST(
            "/api/act/gewara/st/get_movie_play_list"), ORDER_POST("/api/act/alipay/st/orderpost"), GET_ORDER(
            "/api/act/alipay/st/get_order"), ADD_ORDER("/api/act/alipay/st/addorder"), CLIENT_NOTIFY(
            "/api/act/alipay/st/client_notify"), GET_WELCOME_AD("/api/act/activity/st/start_img_g3"), REQUEST_REDPOINTS(
            "/api/act/user/st/service_hint"),

    /**
     * Red-point and message endpoints share the user module with USER_ADD and the feedback calls.
     */
    REQUEST_CLEAR_REDPOINTS("/api/act/user/st/service_hint_clear"), REQUEST_MESSAGE_LIST(
            "/api/act/user/st/message_list"), REQUEST_MESSAGE_MANAGER("/api/act/user/st/message_manage"),

    /**
     * Feedback, FAQ, announcement and hot-keyword paths; the hot-keyword path sits in the activity
     * module, apart from TAOBAO_HOT_KEYWORDS further down.
     */
    REQUEST_SHARE_TEXT("/api/act/activity/st/share"), REQUEST_FEEDBACK_POST("/api/act/user/st/feedback_post"), REQUEST_FEEDBACK_LIST("/api/act/user/st/feedback_list"), REQUEST_CAT_LIST(
            "/api/act/faq/st/cat_list"), REQUEST_FAQ_LIST("/api/act/faq/st/faq_list"), LOTTERY_WINNERS(
            "/api/act/announce/st/award_list"), LOTTERY_WINNERS_LIST("/api/act/announce/st/award_detail"), REQUEST_SCORE_GIFT_ADS(
            "/api/act/activity/st/activity_ads"), GET_DIANPING_HOME_DATA("/api/act/dianping/st/channel"), GET_DIANPING_CITY_LIST(
            "/api/act/dianping/st/city_list"), HOT_KEYWORDS("/api/act/activity/st/hot_keywords"),

    /**
     * TUAN_INDEX_BUSINESS_LIST points at a path with a _v3 suffix, so the server-side action name
     * differs from the constant name.
     */
    DIANPING_BUSINESS_LIST("/api/act/dianping/st/business_list"), DIANPING_BUSINESS_DETAIL(
            "/api/act/dianping/st/business_detail"), DIANPING_DEAL_DETAIL("/api/act/dianping/st/deal_detail"), TUAN_INDEX_BUSINESS_LIST(
            "/api/act/dianping/st/business_deal_list_v3"), DIANPING_SEARCH_MATCH(
            "/api/act/dianping/st/search_deal_business"),

    // 老虎机的相关接口
    LABA_INIT_CMSLIST("/api/act/activity/st/slot_index"), LABA_SLOT_ADS("/api/act/activity/st/slot_ads"), LABA_SLOT_DAILY_ANNOUNCE(
            "/api/act/activity/st/slot_daily_announce"), LABA_GAME_RULE("/api/act/activity/st/slot_rules"),
    // 淘宝
    TAOBAO_HOT_KEYWORDS("/api/act/taobao/st/hot_keywords"), TAOBAO_INDEX("/api/act/taobao/st/index"), SUPER_REBATE_MERCHANTS(
            "/api/act/taobao/st/super_rebate_merchants"), DIANPING_PRODUCT_COMMENT(
            "/api/act/dianping/st/deal_reviews"),

    /**
     * BUYAH_ constants map to several maia_ modules (category, index, album), so a single screen
     * may call more than one module.
     */
    BUYAH_CATEGORY_ITEMS("/api/act/maia_category/st/items"), BUYAH_CHOICE_PRODUCTS("/api/act/maia_index/st/choice_items"), BUYAH_FRESH_ALBUMS(
            "/api/act/maia_index/st/fresh_albums"), BUYAH_CHOSEN_ALBUMS("/api/act/maia_album/st/recommend_list"), BUYAH_MERCHANT(
            "/api/act/maia_index/st/merchants_area"), BUYAH_CHOSEN_ALBUMS_DETAIL("/api/act/maia_album/st/recommend_detail"),

    BUYAH_SEARCH_MATCH_KEYWORDS("/api/act/maia_item/st/search"), BUYAH_SEARCH_RESULT("/api/act/maia_item/st/search_result"),

    /**
     * Profile, album and item endpoints; the constant names do not contain the module name, which
     * only appears in the path.
     */
    SET_USER_INFO("/api/act/maia_member/st/set_profile"), GET_USER_INFO("/api/act/maia_member/st/get_profile"), ALBUM_LIST(
            "/api/act/maia_member/st/albums"), ALBUM_DETAIL("/api/act/maia_album/st/detail"), ALBUM_COLLECT(
            "/api/act/maia_album/st/collect"), PRODUCT_LIST("/api/act/maia_member/st/items"), LIKE_PRODUCT(
            "/api/act/maia_item/st/like"), PRODUCT_DETAIL("/api/act/maia_item/st/detail"),

    BUSINESS_SIGNUP("/api/act/maia_member/st/business_signup"),

    FOLLOW_SOMEBODY("/api/act/maia_member/st/follow"), RELATIONSHIP_LIST("/api/act/maia_member/st/relationship_list"),
    /**
     * BUYAH_CATEGORY_V3 and SCORE_INDEX belong to different modules even though they share a line.
     */
    BUYAH_CATEGORY_V3("/api/act/maia_category/st/index_v3"), SCORE_INDEX("/api/act/wlto2o/st/score_index"),

    /**
     * Score-mall paths all live in the wltmall module; SCORE_MALL_BRAND_DETAIL_BANNER reads
     * brand_detail, a different module from MERCHANT_DETAILS.
     */
    SCORE_MALL_INDEX("/api/act/wltmall/st/index"), SCORE_MALL_BRANDS("/api/act/wltmall/st/brands"), SCORE_MALL_CATEGORIES(
            "/api/act/wltmall/st/categories"), SCORE_MALL_BRAND_DETAIL_BANNER("/api/act/wltmall/st/brand_detail"),

    /**
     * SCORE_SHAFT points at a _v4 action, so the suffix must change with the server when it moves
     * to a newer version.
     */
    SCORE_SHAFT("/api/act/activity/st/score_axis_v4"), ENTERTAINMENT_CHANNEL("/api/act/channels_fun/st/index"), NOTICE(
            "/api/act/activity/st/notice"), DIANPING_HOME("/api/act/dianping/st/index"),

    /**
     * HOME_5_0 maps to index_v5 in the index module, the same module as TOP_CHOICE and
     * TOP_DISCOVER.
     */
    STORE_EXCHANGE_HOME("/api/act/wlto2o/st/brand_list"), STORE_EXCHANGE_STORES("/api/act/wlto2o/st/brand_merchants"), SPEND_SCORE(
            "/api/act/channels_spend/st/index"), HOME_5_0("/api/act/index/st/index_v5"),

    // 首页精选与发现
    TOP_CHOICE("/api/act/index/st/top_choice"), TOP_DISCOVER("/api/act/index/st/top_discover"),
    // 意见反馈详情
    REQUEST_FEEDBACK_DETAIL("/api/act/user/st/feedback_detail"), REQUEST_FEEDBACK_RESOLVED("/api/act/user/st/feedback_resolved"),
    // 周边商户与优惠券
    MERCHANT_URL("/api/act/wlto2o/st/merchant_list"), GET_ABOUT_LIST("/api/act/ddmap/st/about_list"),
    /**
     * ddmap endpoints for merchants, coupons and usage guides continue through
     * WLT_PROMOTION_COUPON_DETAIL.
     */
    GET_DD_MERCHANT_LIST("/api/act/ddmap/st/merchant_list"), GET_DD_MERCHANT_INFO("/api/act/ddmap/st/merchant_info"),
    GET_DD_USABLE_MERCHANT("/api/act/ddmap/st/usable_merchants"), GET_DD_CONSUME_GUIDE("/api/act/ddmap/st/consume_guide"),
    GET_DDSHOW_COUPON("/api/act/ddmap/st/show_coupon"), GET_DDEXCHANGE_COUPON_INFO("/api/act/ddmap/st/exchange_coupon_info"),
    WLT_PROMOTION_COUPON_DETAIL("/api/act/ddmap/st/promotion_coupon_detail"),
    // 应用中心图标
    APP_ICON_FLAG("/api/act/appcenter/st/icon_flag");

    /**
     * Neither host ends in a slash and every path starts with one, so plain concatenation gives
     * exactly one separator.
     */
    private static final String PROD_HOST = "http://appcms.example";

    private static final String TEST_HOST = "http://appcms-stg.example";

    /**
     * The relative path fixed for each constant; it never changes after construction.
     */
    private String subUrl;

    private CmsUrl(String surl) {
        subUrl = surl;
    }

    /**
     * 取得url
     */
    public String getUrl() {
        // Example: HOME_5_0 yields the chosen host followed by /api/act/index/st/index_v5.
        return getHost() + subUrl;
    }

    public static String getHost() {
        // The host is decided at call time, so a URL built before an environment change keeps the
        // old host.
        return Config.ENVIRONMENT.isProd() ? PROD_HOST : TEST_HOST;
    }
}
