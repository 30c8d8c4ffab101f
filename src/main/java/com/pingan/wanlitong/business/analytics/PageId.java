/*
 * Enum of page names reported to TalkingData; each constant wraps the display name that
 * EventTracker.startPageTrack and endPageTrack pass to TCAgent as the page identifier. The
 * constant name is only a handle in code, and what the SDK records is the string from getPageName.
 * Renaming a constant therefore leaves the reports unchanged, while editing its string changes the
 * name that is recorded. Constants are grouped loosely by feature: personal center and score
 * redemption, the home tabs, the registration and login flows, the score-wallet payment pages and
 * the 我的 section.
 */
package com.pingan.wanlitong.business.analytics;

public enum PageId {
    PERSONAL_CENTER_HOME("APP个人中心首页"),                              //APP个人中心首页
    PERSONAL_CENTER_DATA("APP个人中心首页_个人资料"),
    /**
     * SCORE_GIFT and SCORE_GIFT_HOME carry the identical name 积分换礼首页, so pages tracked with either
     * one are recorded under the same name.
     */
    SCORE_GIFT("积分换礼首页"),        //积分换礼首页
    SCORE_FILL_CALLS("积分充话费"),     //积分充话费
    SCORE_LOTTERY_DRAW("积分抽奖"),  //积分抽奖
    FILL_OIL_CARD("积分充油卡"),                   //积分充油卡
    FILL_OIL_CARD_RULES("积分充油卡_阅读油卡协议"),
    SCORE_BUY_CAIPIAO("积分换彩票"),  //积分换彩票
    SCORE_TICKET_HOME("积分券首页"),
    DELIVERY_ADDRESS("配送地址"),
    FEEDBACK_AND_HELP("意见反馈"),                         //意见反馈
    SETTING("APP设置"),                                    //APP设置
    SCORE_SHOP_CONSUME_SHOP_INFO("积分店面消费_店面信息"),
    SCORE_SHOP_CONSUME_OTHER_SHOP("积分店面消费_门店查询"),
    FILL_CALLS_CONFIRM("积分充话费_确认信息"),
    SHAKE("摇一摇页面"),
    LOTTERY_DRAW_HOME("抽奖记录首页"),
    SCORE_BUY_MOVIE_TICKET("积分看电影"),                  //积分看电影
    ORDER_CENTER_HOME("订单中心首页"),                     //订单中心首页
    AIR_TICKET_ORDER_ICON("机票_点击机票预订icon"),         //机票_点击机票预订icon
    ORDER_CENTER_TAOBAO_DETAIL("订单中心_淘宝订单详情页"),  //订单中心_淘宝订单详情页
    ORDER_CENTER_MOVIE_TICKET_DETAIL("订单中心_电影订单详情页"), //订单中心_电影订单详情页
    ORDER_CENTER_AIR_TICKET_DETAIL("订单中心_飞机票订单详情页"), //订单中心_飞机票订单详情页
    ELETRONIC_TICKET_DETAIL("电子券详情页"),                 //电子券详情页
    LOTTERY_DRAW_DETAIL_HOME("抽奖记录详情页首页"),                        //抽奖记录详情页首页
    /**
     * DELIVERY_ADDRESS and this constant use different names, so they are recorded as separate
     * pages.
     */
    MY_ACCOUNT_DELIVERY_ADDRESS("我的账户_配送地址"),
    FEEDBACK_FQA_HOME("意见反馈_常见问题首页"),
    FEEDBACK_FQA_DETAIL_HOME("意见反馈_常见问题详情页首页"),
    LABA_RANKING_HOME("拉霸排行榜首页"),
    TAOBAO_HOME20("淘宝返利首页2.0"),
    DIANPING_PRODUCT_DETAIL("点评商品详情页"),
    DIANPING_BUSINESS_DETAIL("点评商户详情页"),
    SCORE_GIFT_HOME("积分换礼首页"),
    SCORE_GIFT_CATEGERY("积分换礼分类页"),
    SCORE_GIFT_SEARCH_RESULT("积分换礼搜索结果页"),
    SCORE_GIFT_PRODUCT_DETAIL("积分换礼商品详情页"),
    MAIAH_REGISTRATION("买啊报名表页"),
    MAIAH_SIGN_UP("买啊报名页"),
    MAIAH_PRODUCT_DETAIL("买啊单品详情页"),
    MAIAH_PERSON_HOME("买啊他人主页"),
    SECURITY_CENTER_HOME("APP安全中心首页"),      //APP安全中心首页
    SECURITY_CENTER_PAY_LIMIT("APP安全中心_消费限额"),     //APP安全中心_消费限额
    APP_ABOUT("APP关于"),
    GESTURE_VERIFY("手势密码_验证"),
    GESTURE_SETTING("手势密码_设置"),
    SCAN_HOME("扫一扫扫描首页"),

    HOME_TOP_CHOICE("万里通APP首页_精选"),
    HOME_DISCOVER("万里通APP首页_发现"),
    HOME_WALLET("万里通APP首页_钱包"),
    HOME_SCORE_SHAFT("APP积分轴"),
    SCORE_WALLET_MANAGER("积分钱包管理页"),
    HOME_GUIDE_ANIMATION("万里通APP首页_启动动画"),

    LOGIN_SCORE_UNION("注册登录_积分联盟页面"),
    LOGIN_YZT_LOGIN("注册登录_一账通登录页面"),
    LOGIN_MSG_LOGIN("注册登录_短信登录页面"),
    LOGIN_RETRIEVE_PWD("注册登录_找回密码页面"),
    LOGIN_RETRIEVE_ACCOUNT("注册登录_找回用户名页面"),
    LOGIN_LOGIN("注册登录_登录页面"),
    LOGIN_REGISTER("注册登录_注册页面"),
    LOGIN_ABNORMAL_FILL_PHONE("注册登录_补手机页面"),
    LOGIN_ABNORMAL_SET_NAME_PASSWORD("注册登录_强制修改用户名和密码"),
    LOGIN_ABNORMAL_RESET_PASSWORD("注册登录_强制重置登录密码页"),
    /**
     * The 一账通绑定 names carry their step number inside the string, so the order of the binding steps
     * shows in the recorded page names themselves.
     */
    LOGIN_BIND_YZT_OTP("一账通绑定_1 手机otp页"),
    LOGIN_BIND_YZT_USER_INFO("一账通绑定_2 手机号已存在页"),
    LOGIN_BIND_YZT_SET_PASSWORD_MODEL("一账通绑定_3 注册选择页"),
    LOGIN_BIND_YZT_SET_PASSWORD("一账通绑定_4 注册设置密码页"),
    LOGIN_REGISTER_OTP("注册_otp验证页面"),
    LOGIN_REGISTER_SET_NAME_PASSWORD("注册_设置用户名密码页面"),
    LOGIN_REGISTER_SUCCESS("注册_注册结果页面"),
    LOGIN_REGISTER_CHECK_CERTIFICATES("注册_验证证件号页面"),
    LOGIN_REGISTER_CHECK_CERTIFICATES_FAILED("注册_证件号验证结果页面"),
    BUYAH_SEARCH("买啊搜索"),
    DIANPING_HOME("点评团购首页"),
    DIANPING_SEARCH("点评搜索页"),
    STORE_EXCHANGE("店面兑换页"),
    // 积分钱包--------------------------
    JFQB_POPUP_PAY_MODE("提交订单页面-付款方式弹框"),
    JFQB_POPUP_ALL_SCORE("全积分支付-积分抵扣弹层"),
    JFQB_SCORE_CASH("积分+现金支付页"),
    JFQB_POPUP_SCORE_CASH_VERIFY("积分+现金支付页-积分验证及扣分弹框"),
    JFQB_SELECT_CASH_MODE("现金选择付款页面"),
    JFQB_RESULT_SUCCESS("付款完成页面"),
    JFQB_RESULT_FAIL("付款失败页面"),
    JFQB_CONTINUE_PAY("继续付款页面"),
    JFQB_RESULT_PAYING("付款中页面"),
    // 我的------------------
    MINE_COUPON_LIST("我的-电子券"),
    MINE_TASK("我的-任务")
    ;

    /**
     * Set once by the constructor; this exact string is sent to the SDK for both the start call
     * and the end call.
     */
    private String pageName;

    PageId(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }
}
