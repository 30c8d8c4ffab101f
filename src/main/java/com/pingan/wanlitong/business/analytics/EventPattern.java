/*
 * Enum of analytics event-name templates that EventTracker fills with String.format before sending
 * them to TalkingData through TCAgent. Templates with %d take a numeric index such as a banner
 * frame or slot; those with %s take text such as a channel or category name. The filled string
 * becomes the event id, and for trackFormattedEvent it is the event name as well.
 */
package com.pingan.wanlitong.business.analytics;

/**
 * 自定义统计事件，一般是带参数的
 * eg:例如EventPattern.HOME_DISCOVER_BANNER，使用String.format()方法格式化事件,格式化后传入事件即可。
 */
public enum EventPattern {
    /** APP首页_精选_焦点图第%d帧*/
    TOP_CHOICE_BANNER("APP首页_精选_焦点图第%d帧"),
    /** APP首页_精选_%s_广告大图*/
    TOP_CHOICE_CHANNEL_BANNER_BIG("APP首页_精选_%s_广告大图"),
    /** APP首页_精选_%s_卡片*/
    TOP_CHOICE_CHANNEL_CARD("APP首页_精选_%s_卡片"),
    /** APP首页_精选_%s_卡片_置顶*/
    TOP_CHOICE_CHANNEL_CARD_TOP("APP首页_精选_%s_卡片_置顶"),
    /** APP首页_精选_%s_卡片_进入频道*/
    TOP_CHOICE_CHANNEL_CARD_ENTER_CHANNEL("APP首页_精选_%s_卡片_进入频道"),

    /** APP首页_发现_广告_第%d帧*/
    HOME_DISCOVER_BANNER("APP首页_发现_广告_第%d帧"),
    /** APP首页_钱包_兑换_%s*/
    HOME_WALLET_EXCHANGE("APP首页_钱包_兑换_%s"),
    /** APP首页_钱包_充值_%s*/
    HOME_WALLET_RECHAGE("APP首页_钱包_充值_%s"),
    /** 登录_TAB_%s*/
    LOGIN_TAB("登录_TAB_%s"),
    /** 点评频道首页导航_%s点击*/
    DIANPING_HOME_TAB("点评频道首页导航_%s点击"),
    /** 点评%s首页_banner*/
    DIANPING_CATEGORY_HOME_BANNER("点评%s首页_banner"),
    /** 买啊_专辑页面_广告位%d*/
    MAIAI_ALBUM_BANNER("买啊_专辑页面_广告位%d"),
    /** 积分换礼首页_焦点图第%d帧图点击*/
    SCORE_GIFT_HOME_BANNER("积分换礼首页_焦点图第%d帧图点击"),
    /** 淘宝首页_广告位%d点击*/
    TAOBAO_HOME_BANNER("淘宝首页_广告位%d点击"),
    /** APP首页_钱包_积分钱包_%s*/
    HOME_WALLET_SCORE_CARD("APP首页_钱包_积分钱包_%s"),

    /**
     * The share templates differ only in the trailing channel label, and each takes a single %s
     * placed right after 点评商户.
     */
    DIANPING_MERCHANT_DETAIL_SHARE_CLICK("点评商户%s详情页_点击分享"),
    DIANPING_MERCHANT_DETAIL_SHARE_WECHAT("点评商户%s详情页_微信朋友分享"),
    DIANPING_MERCHANT_DETAIL_SHARE_WECHAT_CICLE("点评商户%s详情页_微信朋友圈分享"),
    DIANPING_MERCHANT_DETAIL_SHARE_SINA("点评商户%s详情页_新浪微博分享"),
    DIANPING_MERCHANT_DETAIL_SHARE_QQ("点评商户%s详情页_QQ分享"),
    DIANPING_MERCHANT_DETAIL_SHARE_QZONE("点评商户%s详情页_QQ空间分享"),
    DIANPING_MERCHANT_DETAIL_SHARE_EMAIL("点评商户%s详情页_EMAIL分享"),
    DIANPING_MERCHANT_DETAIL_SHARE_MSG("点评商户%s详情页_短信分享"),
    /** 买啊-搜索-热门搜索%d*/
    BUYAH_SEARCH_HOT_KEY("买啊-搜索-热门搜索%d"),

    /**1点评团购首页_%s*/
    DIANPING_HOME_CATEGORY("点评团购首页_%s"),

    /** 2点评团购首页_热门活动第%d帧*/
    DIANPING_HOME_HOT("点评团购首页_热门活动第%d帧"),

    /** 3点评%s首页-城市点击*/
    DIANPING_CATEGORY_HOME_CITY("点评%s首页-城市点击"),

    /** 4点评%s首页-搜索按钮*/
    DIANPING_CATEGORY_HOME_SEARCH("点评%s首页-搜索按钮"),

    /** 5点评%s首页_附近团购*/
    DIANPING_CATEGORY_HOME_FUJIN("点评%s首页_附近团购"),

    /** 6点评%s首页_每周好评*/
    DIANPING_CATEGORY_HOME_HAOPING("点评%s首页_每周好评"),

    /** 7点评%s首页_折扣最大*/
    DIANPING_CATEGORY_HOME_ZHEKOU("点评%s首页_折扣最大"),

    /** 8点评%s首页_最佳商户*/
    DIANPING_CATEGORY_HOME_ZUIJIA("点评%s首页_最佳商户"),

    /** 9点评%s首页_分类推荐位%d*/
    DIANPING_CATEGORY_HOME_TOPIC("点评%s首页_分类推荐位%d")
    ;

    /**
     * Set once by the constructor; the placeholders inside it are left for the caller to fill.
     */
    private String pattern;

    EventPattern(String pattern) {
        this.pattern = pattern;
    }

    /**
     * Returns the raw template, e.g. HOME_DISCOVER_BANNER formatted with 3 yields APP首页_发现_广告_第3帧.
     */
    public String getPattern() {
        return pattern;
    }
}
