/*
 * Lists the page names that TalkingData receives when a screen opens and closes.
 * TalkingDataUtil.onPageStart and onPageEnd read getPageName and pass it to TCAgent, so each
 * constant's string is the name the analytics side sees. Two constants that hold the same string
 * report as one page. SCORE_GIFT and SCORE_GIFT_HOME both hold "积分换礼首页".
 */
package com.pingan.wanlitong.business.talkingdata;

public enum TalkingDataPageData {

	// 个人中心
	PERSONAL_CENTER_HOME("APP个人中心首页"),

	/**
	 * Its string differs from PERSONAL_CENTER_HOME's, so it is reported as a separate page.
	 */
	PERSONAL_CENTER_DATA("APP个人中心首页_个人资料"),

	// 积分换礼首页
	SCORE_GIFT("积分换礼首页"),

	// 积分充话费
	SCORE_FILL_CALLS("积分充话费"),

	// 积分抽奖
	SCORE_LOTTERY_DRAW("积分抽奖"),

	// 积分充油卡
	FILL_OIL_CARD("积分充油卡"),
	/**
	 * Separate from FILL_OIL_CARD, so reading the agreement counts as its own page visit.
	 */
	FILL_OIL_CARD_RULES("积分充油卡_阅读油卡协议"),

	// 积分换彩票
	SCORE_BUY_CAIPIAO("积分换彩票"),

	// 积分券首页
	SCORE_TICKET_HOME("积分券首页"),

	// 配送地址
	DELIVERY_ADDRESS("配送地址"),

	// 意见反馈
	FEEDBACK_AND_HELP("意见反馈"),

	// 设置
	SETTING("APP设置"),

	// 积分店面消费
	SCORE_SHOP_CONSUME_SHOP_INFO("积分店面消费_店面信息"),

	SCORE_SHOP_CONSUME_OTHER_SHOP("积分店面消费_其他门店"),

	/**
	 * Its string starts with the same prefix as SCORE_FILL_CALLS but is distinct, so it is tallied
	 * separately.
	 */
	FILL_CALLS_CONFIRM("积分充话费_确认信息"),

	// 特惠商户
	PREFERENTINAL_MERCHANT("特惠商户"),
	PREFERENTINAL_MERCHANT_DETAIL("特惠商户_店面详情"),

	// 摇一摇
	SHAKE("摇一摇页面"),

	// 抽奖记录首页
	LOTTERY_DRAW_HOME("抽奖记录首页"),

	// 包邮商品
	FREE_POSTAGE("99包邮商品"),

	// 附近特惠
	NEARBY_MERCHANT("附近特惠"),

	// 附近特惠首页(商户详情)
	NEARBY_MERCHANT_DETAIL("附近特惠_商户详情"),
	
	// 附近特惠(出示类优惠券详情)
	NEARBY_MERCHANT_SHOW_COUPON_DETAIL("附近特惠_出示类优惠券详情"),
	
	// 附近特惠(兑换类优惠券详情)
	NEARBY_MERCHANT_EXCHANGE_COUPON_DETAIL("附近特惠_兑换类优惠券详情"),

	// 积分看电影
	SCORE_BUY_MOVIE_TICKET("积分看电影"),

	// 订单中心首页
	ORDER_CENTER_HOME("订单中心首页"),

	// 点击机票预订icon
	AIR_TICKET_ORDER_ICON("机票_点击机票预订icon"),

	// 淘宝订单详情页
	ORDER_CENTER_TAOBAO_DETAIL("订单中心_淘宝订单详情页"),

	// 电影订单详情页
	ORDER_CENTER_MOVIE_TICKET_DETAIL("订单中心_电影订单详情页"),

	// 飞机票订单详情页
	ORDER_CENTER_AIR_TICKET_DETAIL("订单中心_飞机票订单详情页"),

	// 电子券详情页
	ELETRONIC_TICKET_DETAIL("电子券详情页"),

	// 抽奖详情首页
	LOTTERY_DRAW_DETAIL_HOME("抽奖记录详情页首页"),

	/**
	 * Its string differs from DELIVERY_ADDRESS's, so the two constants are counted as different
	 * pages.
	 */
	MY_ACCOUNT_DELIVERY_ADDRESS("我的账户_配送地址"),

	// 常见问题首页
	FEEDBACK_FQA_HOME("意见反馈_常见问题首页"),

	// 常见问题详情页首页
	FEEDBACK_FQA_DETAIL_HOME("意见反馈_常见问题详情页首页"),

	// 拉霸排行榜
	LABA_RANKING_HOME("拉霸排行榜首页"),

	// 淘宝返利首页2.0
	TAOBAO_HOME20("淘宝返利首页2.0"),

	// 点评商品详情页
	DIANPING_PRODUCT_DETAIL("点评商品详情页"),
	
	// 点评商户详情页
	DIANPING_BUSINESS_DETAIL("点评商户详情页"),
	
	// 积分换礼首页
	SCORE_GIFT_HOME("积分换礼首页"),
	
	// 积分换礼分类页
	SCORE_GIFT_CATEGERY("积分换礼分类页"),
	
	// 积分换礼搜索结果页
	SCORE_GIFT_SEARCH_RESULT("积分换礼搜索结果页"),
	
	// 积分换礼商品详情页
	SCORE_GIFT_PRODUCT_DETAIL("积分换礼商品详情页"),

	// 麦当劳活动详情页访问数
	MCDONALD_DETAIL("麦当劳活动详情页访问数"),
	
	/**
	 * The four MAIAH constants share the "买啊" prefix with BUYAH_SEARCH, which keeps them grouped
	 * by name.
	 */
	MAIAH_REGISTRATION("买啊报名表页"),
	
	MAIAH_SIGN_UP("买啊报名页"),
	
	MAIAH_PRODUCT_DETAIL("买啊单品详情页"),
	
	MAIAH_PERSON_HOME("买啊他人主页"),

	SECURITY_CENTER_HOME("APP安全中心首页"),

	SECURITY_CENTER_PAY_LIMIT("APP安全中心_消费限额"),

	APP_ABOUT("APP关于"),

	GESTURE_VERIFY("手势密码_验证"),

	GESTURE_SETTING("手势密码_设置"),

	SCAN_HOME("扫一扫扫描首页"),

	// 首页精选
	HOME_TOP_CHOICE("万里通APP首页_精选"),

	// 首页发现
	HOME_DISCOVER("万里通APP首页_发现"),

	// 首页钱包
	HOME_WALLET("万里通APP首页_钱包"),
	
	// 首页积分轴
	HOME_SCORE_SHAFT("APP积分轴"),
	
	// 积分钱包管理页
	SCORE_WALLET_MANAGER("积分钱包管理页"),

	/**
	 * Reported like any other page, through a start and end pair on the Activity that shows it.
	 */
	HOME_GUIDE_ANIMATION("万里通APP首页_启动动画"),
	
	// 注册登录
	LOGIN_SCORE_UNION("注册登录_积分联盟页面"),

	/**
	 * Each login constant shares the "注册登录_" prefix, so login screens group together by name.
	 */
	LOGIN_YZT_LOGIN("注册登录_一账通登录页面"),

	LOGIN_MSG_LOGIN("注册登录_短信登录页面"),

	LOGIN_RETRIEVE_PWD("注册登录_找回密码页面"),

	LOGIN_RETRIEVE_ACCOUNT("注册登录_找回用户名页面"),

	LOGIN_LOGIN("注册登录_登录页面"),

	LOGIN_REGISTER("注册登录_注册页面"),
	
	// 买啊
	BUYAH_SEARCH("买啊搜索");
	
	/**
	 * The exact string sent as the page name, used for both the start and the end call.
	 */
	private String pageName;

	private TalkingDataPageData(String pageName) {
		this.pageName = pageName;
	}

	public String getPageName() {
		return pageName;
	}

	/**
	 * Renaming a constant between onPageStart and onPageEnd makes the end call report a different
	 * name than the start.
	 */
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

}
