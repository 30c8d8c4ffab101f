/*
 * Defines a fixed set of analytics events for clicks and page actions. Each event is bound to a
 * readable label that says where in the app the interaction happened. A label is built from
 * segments, running from the screen or feature down to the specific control, joined by underscores
 * or hyphens. Callers pick a constant and read its text through getLabel. The constructor stores
 * the text once, and nothing shown changes it afterwards.
 */
package com.pingan.wanlitong.business.analytics;

/**
 * Constants are grouped by screen. Since ordinal() follows declaration order, inserting a constant
 * in the middle shifts the ordinal of every constant after it, while name() and getLabel() are
 * unaffected.
 */
public enum TrackingEvent {
    /**
     * Home screen events cover the two header buttons, the featured section entries and the wallet
     * shortcuts, and each label starts with the home page segment.
     */
    HOME_LEFT_BTN("APP首页_左上角快捷图标"),
    HOME_RIGHT_BTN("APP首页_右上角个人中心"),
    TOP_CHOICE_FAST_ENTRY_MORE("APP首页_精选_图标入口_更多"),
    TOP_CHOICE_FAST_ENTRY_OTHER("APP首页_精选_图标入口"),
    TOP_CHOICE_MAIAH_ALBUM("APP首页_精选_买啊模块_专辑"),
    TOP_CHOICE_MAIAH_PRODUCT("APP首页_精选_买啊模块_单品"),
    HOME_DISCOVER_ANNOUNCE("APP首页_发现_通知栏"),
    HOME_WALLET_SCAN("APP首页_钱包_扫码"),
    HOME_WALLET_RECHAGE("APP首页_钱包_充值"),
    HOME_WALLET_SEARCH("APP首页_钱包_搜索"),
    HOME_WALLET_SERVICE("APP首页_钱包_全部服务"),
    HOME_WALLET_ACCOUNT("APP首页_钱包_积分钱包账户"),
    HOME_WALLET_ORDER("APP首页_钱包_订单"),
    HOME_WALLET_COUPON("APP首页_钱包_电子券"),
    HOME_WALLET_DRAW_RECORD("APP首页_钱包_抽奖记录"),
    HOME_WALLET_SCORE_DETAIL("APP首页_钱包_使用明细"),
    HOME_WALLET_PAY_PWD("APP首页_钱包_支付密码"),
    HOME_WALLET_PAY_LIMIT("APP首页_钱包_支付限额"),
    HOME_WALLET_WITHOUT_PWD("APP首页_钱包_小额免密"),
    HOME_WALLET_POLICY("APP首页_钱包_校验策略"),

    /**
     * Side navigation drawer entries, one per menu item, all share the same leading segment.
     */
    NAVIGATION_REGISTER("左侧快捷区_注册"),
    NAVIGATION_LOGIN("左侧快捷区_登录"),
    NAVIGATION_PHOTO("左侧快捷区_个人头像"),
    NAVIGATION_HOME("左侧快捷区_首页"),
    NAVIGATION_MAIAH("左侧快捷区_买啊"),
    NAVIGATION_ABOUT("左侧快捷区_关于"),
    NAVIGATION_FEEDBACK("左侧快捷区_帮助与反馈"),
    NAVIGATION_SETTING("左侧快捷区_设置"),

    /**
     * Entries from the all-services grid use a second segment for the category before the service
     * itself; the entries from APP_FOOD_DIANPING on have only two segments and no category.
     */
    APP_LIFE_MOBILE_CHARGE("全部服务_便民_手机充值"),
    APP_LIFE_OIL_CHARGE("全部服务_便民_油卡充值"),
    APP_LIFE_FILLSCORE_BY_TICKET("全部服务_便民_积分券充值"),
    APP_LIFE_AIRTICKET("全部服务_便民_机票"),
    APP_LIFE_TIANXIATONG("全部服务_便民_天下通"),
    APP_LIFE_ONLINE_SERVICE("全部服务_便民_在线客服"),
    APP_LIFE_WEIXIN("全部服务_便民_万里通微信"),
    APP_LIFE_KUANTER("全部服务_便民_宽途"),
    APP_GAME_CAIPIAO("全部服务_娱乐_彩票"),
    APP_GAME_LABA("全部服务_娱乐_拼人品"),
    APP_GAME_SHAKE("全部服务_娱乐_摇一摇"),
    APP_GAME_CAIDAXIAO("全部服务_娱乐_疯狂猜大小"),
    APP_GAME_GUAGUALE("全部服务_娱乐_刮刮乐"),
    APP_GAME_LUCKY_DRAW("全部服务_娱乐_幸运抽奖"),
    APP_GAME_MOVIE_TICKET("全部服务_娱乐_电影票"),
    APP_GAME_GAME_HALL("全部服务_娱乐_游戏大厅"),
    APP_GAME_AIR_PLANE(""),
    APP_SHOPPING_FENQI("全部服务_购物_分期商城"),
    APP_SHOPPING_TAOBAO("全部服务_购物_淘宝"),
    APP_SHOPPING_SCORE_GIFT("全部服务_购物_积分换礼"),
    APP_SHOPPING_MALL_SHOPPING("全部服务_购物_商城购物"),
    APP_SHOPPING_MAIAH("全部服务_购物_买啊"),
    APP_FINANCE_INVESTMENT("全部服务_金融_投资理财"),
    APP_FINANCE_LOAN("全部服务_金融_直通贷款"),
    APP_FINANCE_FINANCE_MALL("全部服务_金融_金融商城"),
    APP_FINANCE_PA_BANK("全部服务_金融_平安银行"),
    APP_FINANCE_PINGANJIN("全部服务_金融_平安金"),
    APP_FINANCE_APP("全部服务_金融_平安应用汇"),
    APP_FINANCE_TAOKE("全部服务_金融_金融淘客"),
    APP_FOOD_DIANPING("全部服务_点评团"),
    APP_FOOD_SHOP_SCORE("全部服务_店面兑换"),
    APP_MORE("全部服务_更多"),
    APP_HOTEL("全部服务_酒店"),
    APP_XIUXIAN_TUANGOU("全部服务_休闲团购"),
    APP_TUANGOU_MEISHI("全部服务_团购美食"),

    /**
     * Personal center events; the entries from PERSONAL_CENTER_DATA_PHOTO on go one level deeper,
     * into the profile editing screens, with a segment per field or action.
     */
    PERSONAL_CENTER_DATA("个人中心_资料"),
    PERSONAL_CENTER_SETTING("个人中心_设置"),
    PERSONAL_CENTER_MESSAGE("个人中心_消息"),
    PERSONAL_CENTER_JFQB("个人中心_积分钱包"),
    PERSONAL_CENTER_SECURITY("个人中心_安全"),
    PERSONAL_CENTER_MAIAH("个人中心_我的买啊"),
    PERSONAL_CENTER_ORDER("个人中心_我的订单"),
    PERSONAL_CENTER_MY_TICKET("个人中心_我的电子券"),
    PERSONAL_CENTER_FEEDBACK_AND_HELP("个人中心_帮助与反馈"),
    PERSONAL_CENTER_LOTTERY_DRAW("个人中心_我的抽奖记录"),
    PERSONAL_CENTER_WLT_SCORE("个人中心_万里通积分"),
    PERSONAL_CENTER_DATA_PHOTO("个人中心_个人资料_头像"),
    PERSONAL_CENTER_DATA_PHOTO_ALBUM("个人中心_个人资料_修改头像_相册选取"),
    PERSONAL_CENTER_DATA_TAKE_PHOTO("个人中心_个人资料_修改头像_拍照"),
    PERSONAL_CENTER_DATA_NICK("个人中心_个人资料_昵称"),
    PERSONAL_CENTER_DATA_GENDER("个人中心_个人资料_性别"),
    PERSONAL_CENTER_DATA_PHONE("个人中心_个人资料_手机号"),
    PERSONAL_CENTER_DATA_UPDATE_PHONE_BTN("个人中心_我的信息_手机_“提交”按钮"),
    PERSONAL_CENTER_DATA_ADDRESS("个人中心_个人资料_收货地址"),

    //积分充话费2.0首页
    FILL_CALLS_FILL("积分充话费2.0_首页_立即充值"),
    FILL_CALLS_CONTACT("积分充话费2.0_首页_通讯录"),

    /**
     * Rating-prompt events come in triples per screen, with the same three choices repeated for
     * each of the three screens.
     */
    PINRENPIN_COMMENT_GUIDE_NEXT_TIME("评论_拼人品_引导评价_下次再说"),
    PINRENPIN_COMMENT_GUIDE_FEEDBACK("评论_拼人品_引导评价_我要反馈"),
    PINRENPIN_COMMENT_GUIDE_LIKE("评论_拼人品_引导评价_赏个好评"),

    SHAKE_COMMENT_GUIDE_NEXT_TIME("评论_摇一摇_引导评价_下次再说"),
    SHAKE_COMMENT_GUIDE_FEEDBACK("评论_摇一摇_引导评价_我要反馈"),
    SHAKE_COMMENT_GUIDE_LIKE("评论_摇一摇_引导评价_赏个好评"),

    PERSONAL_CENTER_COMMENT_GUIDE_NEXT_TIME("评论_个人中心_引导评价_下次再说"),
    PERSONAL_CENTER_COMMENT_GUIDE_FEEDBACK("评论_个人中心_引导评价_我要反馈"),
    PERSONAL_CENTER_COMMENT_GUIDE_LIKE("评论_个人中心_引导评价_赏个好评"),
    /**
     * A single event that counts product clicks on the score timeline segments.
     */
    SCORE_SHAFT_PRODUCT("积分轴_积分段_商品点击数"),

    /**
     * Login screen controls; quoted button captions in these labels use full-width quotation
     * marks, matching the on-screen text.
     */
    LOGIN_X_BTN("登录_“×”按钮"),
    LOGIN_HAS_SCORE_BTN("登录_“已有商家发积分？”按钮"),
    LOGIN_REGISTER_TAB("登录_TAB“注册”"),
    LOGIN_LOGIN_TAB("登录_TAB“登录”"),
    LOGIN_LOGIN_BTN("登录_“登录”按钮"),
    LOGIN_FORGET_PWD_BTN("登录_“忘记密码”按钮"),
    LOGIN_YZT_LOGIN_BTN("登录_“平安一账通登录”按钮"),
    LOGIN_SCORE_UNION_BTN("登录_“积分联盟登录”按钮"),
    LOGIN_MSG_LOGIN_BTN("登录_“用短信快速登录”按钮"),

    //忘记密码
    LOGIN_FORGET_USER_NAME_BTN("登录_“忘记用户名”按钮"),
    /**
     * Recovery flows for user name and password; from here the first segment switches from the
     * login screen to the recovery screen.
     */
    LOGIN_RETRIEVE_PWD_BTN("登录_“找回密码”按钮"),
    LOGIN_RETRIEVT_ACCOUNT_BY_PHONE_BTN("找回用户名_“通过手机找回”按钮"),
    LOGIN_RETRIEVT_ACCOUNT_BY_PHONE_SUBMIT_BTN("找回用户名_“通过手机找回”_“提交”按钮"),
    LOGIN_RETRIEVT_ACCOUNT_BY_ID_CARD_BTN("找回用户名_“通过证件找回”按钮"),
    LOGIN_RETRIEVT_ACCOUNT_BY_ID_CARD_START_BTN("找回用户名_“通过证件找回”_“开始”按钮"),
    LOGIN_RETRIEVT_ACCOUNT_BY_ID_CARD_SUBMIT_BTN("找回用户名_“通过证件找回”_“提交”按钮"),
    LOGIN_RETRIEVT_PWD_RESET_PWD_SUBMIT_BTN("找回密码_重置密码_“提交”按钮"),
    /**
     * These record outcomes rather than clicks: success of forced account fixes, and failed logins
     * split by password versus one-time code login.
     */
    LOGIN_ABNORMAL_FILL_PHONE_SUCCESS("注册登录_补手机成功"),
    LOGIN_ABNORMAL_SET_NAME_PASSWORD_SUCCESS("注册登录_强制修改用户名密码成功"),
    LOGIN_COMMON_FAILED("注册登录_账号登录失败"),
    LOGIN_OTP_FAILED("注册登录_otp登录失败"),

    /**
     * Registration steps in the order the user passes through them, plus the two choices offered
     * when the phone number is already registered.
     */
    LOGIN_REGISTER_GET_OTP("注册_otp验证_获取"),
    LOGIN_REGISTER_OTP_NEXT("注册_otp验证_下一步"),
    LOGIN_REGISTER_SET_NAME_PASSWORD_SUBMIT("注册_设置用户名密码_提交"),
    LOGIN_REGISTER_PHONE_NUMBER_REGISTERED_LOGIN("注册_手机被占用_登录"),
    LOGIN_REGISTER_PHONE_NUMBER_REGISTERED_REGISTER_CONTINUE("注册_手机被占用_继续注册"),
    LOGIN_BIND_YZT_SUCCESS("一账通绑定_5 绑定成功"),

    FILL_CALLS_ORDER_SUBMIT("话费充值_订单页面_提交"),

    //V2.0APP收银台 快捷支付弹窗
    JFQB_FAST_PAY_FAST_PAY("提交订单页面_V2.0APP收银台快捷弹框_全积分支付"),
    /**
     * Unlike the first entry of this group, this label and those after it separate segments with
     * hyphens, so code splitting labels must handle both separators.
     */
    JFQB_FAST_PAY_CHANGE("提交订单页面-V2.0APP收银台快捷弹框-切换为积分+现金支付"),
    JFQB_FAST_PAY_OPT_INPUT("提交订单页面-V2.0APP收银台积分抵扣弹层-输入短信验证码文本框点击"),
    JFQB_FAST_PAY_PWD_INPUT("提交订单页面-V2.0APP收银台积分抵扣弹层-支付密码录入点击"),
    JFQB_FAST_PAY_GET_VERIFY_CODE("提交订单页面-V2.0APP收银台积分抵扣弹层-获取验证码按钮"),
    JFQB_FAST_PAY_CONFIRM("提交订单页面-V2.0APP收银台积分抵扣弹层-确认"),
    JFQB_FAST_PAY_CANCEL("提交订单页面-V2.0APP收银台积分抵扣弹层-取消"),
    JFQB_FAST_PAY_VERIFY_CANCEL("提交订单页面-V2.0APP收银台积分抵扣弹层-验证取消"),

    //积分+现金支付
    JFQB_SCORE_CASH_PAY_OPT_INPUT("V2.0APP收银台-输入短信验证码文本框点击"),
    /**
     * Cash-plus-points checkout events; this group also mixes underscores and hyphens.
     */
    JFQB_SCORE_CASH_PAY_OPT_FIRST_TIME("V2.0APP收银台_发送OTP码按钮点击"),
    JFQB_SCORE_CASH_PAY_OPT_AGAIN("V2.0APP收银台_OTP重新获取"),
    JFQB_SCORE_CASH_PAY_CONFIRM("V2.0APP收银台_验证并去支付"),
    JFQB_SCORE_CASH_PAY_PAY_SCORE_BUTTON("V2.0APP收银台_支付积分"),
    JFQB_SCORE_CASH_PAY_INPUT("V2.0APP收银台_点击修改"),
    JFQB_SCORE_CASH_PAY_BACK("V2.0APP收银台_返回按钮"),
    JFQB_SCORE_CASH_PAY_BACK_CONFIRM("V2.0APP收银台-返回确认按钮"),
    JFQB_SCORE_CASH_PAY_BACK_CANCEL("V2.0APP收银台-返回取消按钮"),
    JFQB_SCORE_CASH_PAY_PWD_INPT("V2.0APP收银台_支付密码录入点击"),
    JFQB_SCORE_CASH_PAY_SELECT_CASH("V2.0APP收银台_选择现金"),
    /**
     * This label is identical to the one for JFQB_FAST_PAY_VERIFY_CANCEL, so a label alone cannot
     * tell the two constants apart; use the constant itself where the source matters.
     */
    JFQB_SCORE_CASH_PAY_VERIFY_CANCEL("提交订单页面-V2.0APP收银台积分抵扣弹层-验证取消"),

    /**
     * Result page actions after payment; success offers two actions, and failure adds a retry.
     */
    JFQB_SUCCESS_VIEW_ORDER("V2.0APP收银台_付款成功_查看订单"),
    JFQB_SUCCESS_BACK_MERCHANT("V2.0APP收银台_付款成功_返回商户"),

    JFQB_FAIL_VIEW_ORDER("V2.0APP收银台_付款失败_查看订单"),
    JFQB_FAIL_BACK_MERCHANT("V2.0APP收银台_付款失败_返回商户"),
    JFQB_FAIL_CONTINUE_PAY("V2.0APP收银台_付款失败_继续支付"),

    //买啊搜索
    BUYAH_SEARCH_EDIT("买啊-搜索-搜索框"),
    /**
     * Search events for the shopping section, hyphen-separated like the later groups.
     */
    BUYAH_SEARCH_CLEAR_HISTORY("买啊-搜索-清空历史记录"),

    //买啊首页精选
    BUYAH_CHOSEN_ALBUM("买啊-精选"),

    //点评团购首页
    DIANPING_HOME_SEARCH("点评团购首页-搜索按钮"),
    /**
     * The last constant has no trailing comma, and the lone semicolon below closes the list; add
     * new constants before it and put a comma here.
     */
    DIANPING_HOME_CITY("点评团购首页-城市点击")
    ;

    /**
     * Display text for the event, assigned only in the constructor and exposed read-only through
     * getLabel.
     */
    private String label;

    /**
     * Enum constructors are implicitly private, so labels can only come from the constant
     * declarations above.
     */
    TrackingEvent(String label) {
        this.label = label;
    }

    /**
     * Returns the label given at declaration; this is the only way the text leaves the enum.
     */
    public String getLabel() {
        return label;
    }

}
