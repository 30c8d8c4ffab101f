/*
 * Defines the string keywords that identify app pages and features, plus one shared table from
 * keyword to a Chinese display label. The constants are compile-time literals, so other code can
 * compare against them directly. The table is filled once, in the static initializer, when the
 * class is first loaded, and is then read by key. Lookups are exact and case-sensitive, so a
 * string that differs from a constant in case or spelling gets null from the table.
 */
package com.pingan.wanlitong.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 关键字列表
 */
public class KeyWord {

	/**
	 * These are compile-time constants, so their values are copied into every class that uses
	 * them. Changing a value therefore means rebuilding those classes too, or they keep matching
	 * the old string.
	 */
	public final static String LOGIN = "login";
	public final static String REGISTER = "register";
	public final static String HOME = "home";
	public final static String TAOBAO_REBATE_ORDERS = "taobaorebateorders";

	/**
	 * Values are mostly lowercase but not all: YJF_ACT is "yjfAct". Input must therefore not be
	 * lowercased before it is matched against these constants or against the table.
	 */
	public final static String SHAKE = "shake";
	public final static String CHONG_ZHI = "chongzhi";
	public final static String TB_REBATE = "tbrebate";
	public final static String WLT_WEIXIN = "wltweixin";
	public final static String PA_ZHONG_CHAO = "pazhongchao";
	public final static String KOU_DAI_YIN_HANG = "koudaiyinhang";
	public final static String ZHONG_CHAO_SHE_QU = "zhongchaoshequ";
	public final static String ORDER_CENTER = "ordercenter";
	public final static String PINGANJIN = "pinganjin";
	public final static String FEN_QI_SHANG_CHENG = "fenqishangcheng";
	public final static String YJF_ACT = "yjfAct";
	public final static String RADAR_ANIM = "radaranimation";
	public final static String GEWARA_H5 = "gewara_h5";
	public final static String POINTS_ACCOUNT = "pointsaccount";
	public final static String SECURITYCENTER = "securitycenter";
	public final static String TASK_HOME = "task_home";
	public final static String ELECTRONIC_VOUCHER_ADD = "electronic_voucher_add";

	/**
	 * Point, raffle and coupon history lists plus feedback; each of these has a label in
	 * keyWordMaps.
	 */
	public final static String USED_POINT_LIST = "usedpointlist";
	public final static String AVAIL_POINT_LIST = "availpointlist";
	public final static String RAFFLE_RECORD_LIST = "rafflerecordlist";
	public final static String MY_COUPON_LIST = "mycouponlist";
	public final static String FEEDBACK = "feedback";

	public final static String PHONE_FEE = "phonefee";
	public final static String OIL_CARD = "oilcard";
	public final static String MEI_SHI_ZHUAN_QU = "meishizhuanqu";
	public final static String TB_SEARCH = "tbsearch";
	public final static String KUANTER = "kuanter";
	// 捣蛋部队
	public final static String DAODANBUDUI = "daodanbudui";

	// 买啊
	public final static String BUYAH_CATEGORY_DETAIL = "buycategory_detail";
	/**
	 * Values here differ from their constant names: BUYAH_SIGN_UP is "buyzhaoshang" and
	 * BUY_PRODUCT_DETAIL is "buycommodity". When tracing a keyword, search for the literal rather
	 * than the name.
	 */
	public final static String BUYAH_SIGN_UP = "buyzhaoshang";
	public final static String BUYAH_SEARCH = "buy_search";
	public final static String BUY_ALBUM_DETAIL = "buyalbum";
	public final static String BUY_PRODUCT_DETAIL = "buycommodity";

	// 酒店
	public final static String JIUDIAN = "jiudian";
	// 新积分商城
	public final static String SCORE_MALL = "jifenmall";
	// 找积分
	public final static String ZHAO_JI_FEN = "zhaojifen";
	// 机票
	public final static String AIR_TICKTES = "airtickets";
	public final static String ORDER_AIR = "ordercenter_air";
	// 积分充值
	public final static String CHARGE_BY_COUPON = "chargebycoupon";
	// 电影
	public final static String MOVIE_TICKETS = "movietickets";
	public final static String ORDER_MOVIE = "ordercenter_movie";
	// 积分抽奖
	public final static String LOTTERY_LIST = "lotterylist";
	public final static String LOTTERY_DETAIL = "lotterydetail";
	public final static String LOTTERY_TICKET = "lotteryticket";
	public final static String CAI_PIAO = "caipiao";

	public final static String GUA_GUA_LE = "guaguale";
	// 积分商品详情
	public final static String SCORE_MALL_DETAIL = "score_mall_detail";
	// 积分商城 o2o
	public final static String SCORE_MALL_O2O = "jifenmall_o2o";

	// 团购美食
	public static final String TUANGOU_MEISHI = "tuangou_meishi";

	// 休闲团购
	public static final String XIUXIAN_TUANGOU = "xiuxian_tuangou";
	// 中超争霸
	public static final String ZHONG_CHAO_ZHENG_BA = "zhongchaozhengba";
	public static final String CRAZY_GUESS = "caidaxiao";
	// 弹珠机
	public static final String DAN_ZHU_JI = "danzhuji";
	// 直通贷款
	public static final String DIRECT_LOAN = "service_loan";
	/**
	 * DIRECT_LOAN, FINANCIAL_MALL, ONLINE_SERVICE and INVESTMENT_AND_FINANC all share the
	 * "service_" value prefix.
	 */
	public static final String FINANCIAL_MALL = "service_finance";
	public static final String ONLINE_SERVICE = "service_onlinekf";

	/**
	 * Most order entries are "ordercenter_" plus a kind, e.g. ORDER_OIL is "ordercenter_oil".
	 * ORDER_TUANGOU ("tuangoudingdan") and ORDER_KUANTU ("kuantudingdan") break that pattern, so
	 * prefix matching on "ordercenter_" misses them.
	 */
	public static final String ORDER_TUANGOU = "tuangoudingdan";
	public static final String ORDER_WANGGOU = "ordercenter_wanggou";
	public static final String ORDER_TAOBAO = "ordercenter_taobao";
	public static final String ORDER_QUAN = "ordercenter_quan";
	public static final String ORDER_SHIWU = "ordercenter_shiwu";
	public static final String ORDER_OIL = "ordercenter_oil";

	// 亿起发
	public static final String YIQIFA = "yiqifa";
	public static final String CRAZY_APPLE = "crazyapple";

	// 宽途
	public static final String ORDER_KUANTU = "kuantudingdan";

	// 买啊
	public static final String BUY_MARKET = "buymarket";
	public static final String BUY_PRODUCT = "buyproduct";
	// 游戏大厅
	public final static String GAME_CENTER = "youxidating";
	// 老虎机
	public final static String SLOTS_GAME = "slotsgame";
	// 超级返
	public final static String SUPER_REBATE = "superrebate";
	// 娱乐频道
	public final static String ENTERTAINMENT_CHANNEL = "3dgame";
	// 投资理财
	public final static String INVESTMENT_AND_FINANC = "service_investment";
	// 生活
	public final static String LIFE = "convenienceorder";

	// 点评
	public final static String DIANPING_TUANGOU = "dianpingtuangou";
	public final static String DIANPING_CATEGORY_HOME = "dianpingcategoryhome";
	/**
	 * DIANPING_TOPICS has the bare value "category", without the dianping prefix its neighbours
	 * use. Any other keyword given the same value would share its table entry, and whichever put
	 * runs later would replace this label.
	 */
	public final static String DIANPING_TOPICS = "category";
	public final static String DIANPING_SHANGPIN = "dianpingshangpin";
	public final static String DIANPING_SHANGHU = "dianpingshanghu";
	// 金融理财 （金融频道）
	public final static String FINANCIAL_MANAGEMENT = "financial_management";

	/**
	 * STORE_DETAIL is STORE_LIST's value with "Detail" appended, capital D included. A caller that
	 * lowercases input before lookup would miss this key.
	 */
	public static final String STORE_DETAIL = "dianmianduihuanDetail";

	public final static String AIR_PLANE = "dafeiji";
	public static final String STORE_LIST = "dianmianduihuan";

	/**
	 * 关键字列表
	 */
	public static Map<String, String> keyWordMaps = new HashMap<String, String>();
	static {
		// Each put adds one keyword-to-label pair, and every key here is a distinct string, so no
		// entry overwrites another. SCORE_MALL_O2O is the one constant given no label, so
		// keyWordMaps.get returns null for it.
		keyWordMaps.put(SHAKE, "摇一摇");
		keyWordMaps.put(PINGANJIN, "海星金");
		keyWordMaps.put(TAOBAO_REBATE_ORDERS, "淘宝返利订单");
		// LOTTERY_TICKET and CAI_PIAO are separate keys whose labels differ only by the trailing 1
		// or 2.
		keyWordMaps.put(LOTTERY_TICKET, "彩票1");
		keyWordMaps.put(CAI_PIAO, "彩票2");
		keyWordMaps.put(PHONE_FEE, "积分充话费");
		keyWordMaps.put(OIL_CARD, "积分充油卡");
		keyWordMaps.put(REGISTER, "注册");
		keyWordMaps.put(LOGIN, "登录");
		keyWordMaps.put(TB_REBATE, "淘宝返利");
		keyWordMaps.put(SLOTS_GAME, "拉霸");
		keyWordMaps.put(STORE_LIST, "店面兑换列表");
		keyWordMaps.put(CHARGE_BY_COUPON, "积分券充值");
		keyWordMaps.put(FEEDBACK, "意见反馈");
		keyWordMaps.put(USED_POINT_LIST, "积分使用明细");
		keyWordMaps.put(AVAIL_POINT_LIST, "积分累积明细");
		keyWordMaps.put(RAFFLE_RECORD_LIST, "我的抽奖记录");
		keyWordMaps.put(MY_COUPON_LIST, "我兑换的电子券");
		keyWordMaps.put(HOME, "主页");
		keyWordMaps.put(MOVIE_TICKETS, "格瓦拉");
		keyWordMaps.put(ZHONG_CHAO_ZHENG_BA, "中超争霸");
		keyWordMaps.put(AIR_TICKTES, "机票");
		keyWordMaps.put(LOTTERY_LIST, "积分抽奖列表页");
		keyWordMaps.put(LOTTERY_DETAIL, "积分抽奖商品详情页");
		keyWordMaps.put(DIANPING_TOPICS, "点评团购专题");
		keyWordMaps.put(STORE_DETAIL, "店面兑换详情");
		keyWordMaps.put(YJF_ACT, "一积分消费");
		keyWordMaps.put(MEI_SHI_ZHUAN_QU, "美食专区");
		keyWordMaps.put(PA_ZHONG_CHAO, "中超竞猜");
		keyWordMaps.put(ZHONG_CHAO_SHE_QU, "中超社区");
		keyWordMaps.put(WLT_WEIXIN, "云帆微信");
		keyWordMaps.put(KOU_DAI_YIN_HANG, "口袋银行");
		// ORDER_CENTER's label is the prefix of the order sub-entries that follow. Each of those
		// labels is that prefix, an underscore and the kind.
		keyWordMaps.put(ORDER_CENTER, "订单中心");
		keyWordMaps.put(ORDER_QUAN, "订单中心_优惠券");
		keyWordMaps.put(GUA_GUA_LE, "刮刮乐");
		keyWordMaps.put(ORDER_TAOBAO, "订单中心_淘宝");
		keyWordMaps.put(ORDER_MOVIE, "订单中心_电影票");
		keyWordMaps.put(ORDER_AIR, "订单中心_机票");
		keyWordMaps.put(ORDER_SHIWU, "订单中心_实物");
		keyWordMaps.put(ORDER_TUANGOU, "订单中心_团购");
		keyWordMaps.put(ORDER_WANGGOU, "订单中心_网购");
		keyWordMaps.put(ORDER_KUANTU, "订单中心_宽途");
		// LIFE gets an order-centre label even though its keyword is "convenienceorder", not an
		// ordercenter_ value.
		keyWordMaps.put(LIFE, "订单中心_便民");
		keyWordMaps.put(ORDER_OIL, "订单中心_油卡");
		keyWordMaps.put(FEN_QI_SHANG_CHENG, "分期商城");
		keyWordMaps.put(DIANPING_TUANGOU, "点评团购");
		keyWordMaps.put(DIANPING_SHANGPIN, "点评商品详情");
		keyWordMaps.put(DIANPING_SHANGHU, "点评商户详情");
		keyWordMaps.put(DIANPING_CATEGORY_HOME, "点评分类推广首页");
		keyWordMaps.put(CRAZY_GUESS, "疯狂猜大小");
		keyWordMaps.put(DAN_ZHU_JI, "弹珠机");
		keyWordMaps.put(INVESTMENT_AND_FINANC, "投资理财");
		keyWordMaps.put(FINANCIAL_MANAGEMENT, "金融理财（金融频道）");
		keyWordMaps.put(DIRECT_LOAN, "直通贷款");
		keyWordMaps.put(FINANCIAL_MALL, "金融商城");
		keyWordMaps.put(ONLINE_SERVICE, "在线客服");
		keyWordMaps.put(YIQIFA, "亿起发");
		keyWordMaps.put(CRAZY_APPLE, "CrazyApple");
		keyWordMaps.put(KUANTER, "宽途");
		keyWordMaps.put(DAODANBUDUI, "捣蛋部队");
		keyWordMaps.put(BUY_PRODUCT, "买啊精品");
		keyWordMaps.put(BUY_MARKET, "买啊专区");
		keyWordMaps.put(BUY_ALBUM_DETAIL, "买啊专辑详情页");
		keyWordMaps.put(BUY_PRODUCT_DETAIL, "买啊商品详情页");
		keyWordMaps.put(GAME_CENTER, "游戏大厅");
		keyWordMaps.put(TB_SEARCH, "淘宝频道搜索");
		keyWordMaps.put(SUPER_REBATE, "超级返");
		keyWordMaps.put(ENTERTAINMENT_CHANNEL, "娱乐频道");
		keyWordMaps.put(BUYAH_SIGN_UP, "买啊招商报名");
		keyWordMaps.put(BUYAH_SEARCH, "买啊搜索");
		keyWordMaps.put(BUYAH_CATEGORY_DETAIL, "买啊分类");
		keyWordMaps.put(XIUXIAN_TUANGOU, "休闲团购");
		keyWordMaps.put(TUANGOU_MEISHI, "团购美食");
		keyWordMaps.put(JIUDIAN, "酒店");
		keyWordMaps.put(SCORE_MALL_DETAIL, "新积分商城 商品详情页面");
		keyWordMaps.put(SCORE_MALL, "新积分商城");
		keyWordMaps.put(ZHAO_JI_FEN, "找积分");
		keyWordMaps.put(RADAR_ANIM, "雷达动画");
		keyWordMaps.put(GEWARA_H5, "格瓦拉H5");
		keyWordMaps.put(AIR_PLANE, "打飞机");
		keyWordMaps.put(CHONG_ZHI, "充值");
		keyWordMaps.put(POINTS_ACCOUNT, "积分账户页面");
		keyWordMaps.put(SECURITYCENTER, "安全中心");
		keyWordMaps.put(TASK_HOME, "任务");
		// HashMap iteration order is unrelated to the order of these puts, so code that lists the
		// labels must sort them itself.
		keyWordMaps.put(ELECTRONIC_VOUCHER_ADD, "添加电子券");
	}
}
