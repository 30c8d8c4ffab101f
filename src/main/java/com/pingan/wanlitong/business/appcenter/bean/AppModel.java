/*
 * Defines the fixed catalogue of app-center entries as enum constants. Each one carries an id, a
 * display name, a drawable icon, a keyword string, a TalkingData event and a group number from 0
 * to 5, as listed in the header comment. The constructor sets the name, icon, keyword, id, group
 * and event once, while isDefault, isAdded, canShow and appState have setters. Each constant
 * exists once per process, so a setter call changes that entry for every reader until the process
 * ends, and nothing here saves those changes. TalkingDataBean is a separate pair of an id and a
 * name that cannot change.
 */
package com.pingan.wanlitong.business.appcenter.bean;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.talkingdata.TalkingDataEventData;

public enum AppModel {

	/*
	 * appGroup : 应用中心的分类, 1 娱乐游戏, 2 金融理财, 3 购物, 4 美食, 5 生活服务, 0 更多
	 * 
	 * canShow : 是否显示，true为正常显示 appState : 0 表示显示未登录的角标
	 * */

	LABA(true, 1, "拼人品", R.drawable.icon_appcenter_2, "slotsgame", TalkingDataEventData.APP_GAME_LABA, false, 1, true, 0),
	/**
	 * Constructor arguments come in this order: isDefault, id, name, icon, keyword, TalkingData
	 * event, isAdded, appGroup, canShow, appState. Every constant starts with isAdded false and
	 * appState 0.
	 */
	SHAKE(true, 2, "摇一摇", R.drawable.icon_appcenter_3, "shake", TalkingDataEventData.APP_GAME_SHAKE, false, 1, true, 0),
	LOTTERY(true, 3, "彩票", R.drawable.icon_appcenter_1, "caipiao", TalkingDataEventData.APP_GAME_CAIPIAO, false, 1, true, 0),

	/**
	 * Only LABA, SHAKE, LOTTERY and DA_ZHONG_DIAN_PING start with isDefault true, and all the
	 * others start false. Ids run from 1 to 31 without gaps, and MORE is set apart at 999.
	 */
	CRAZY_GUESS(false, 4, "猜大小", R.drawable.icon_appcenter_4, "caidaxiao", TalkingDataEventData.APP_GAME_CAIDAXIAO, false, 1, true, 0),

	LUCKY_DRAW(false, 5, "幸运抽奖", R.drawable.icon_appcenter_6, "lotterylist", TalkingDataEventData.APP_GAME_LUCKY_DRAW, false, 1, true, 0),

	MOVIE_TICKETS(false, 6, "电影票", R.drawable.icon_appcenter_7, "movietickets", TalkingDataEventData.APP_GAME_MOVIE_TICKET, false, 1, true, 0),

	GUA_GUA_LE(false, 7, "刮刮乐", R.drawable.icon_appcenter_5, "guaguale", TalkingDataEventData.APP_GAME_GUAGUALE, false, 1, true, 0),

	GAME_HALL(false, 8, "游戏大厅", R.drawable.icon_appcenter_8, "youxidating", TalkingDataEventData.APP_GAME_GAME_HALL, false, 1, true, 0),

	/**
	 * AIR_PLANE has an empty keyword and starts hidden (canShow false).
	 */
	AIR_PLANE(false, 9, "打飞机", R.drawable.icon_appcenter_9, "", TalkingDataEventData.APP_GAME_AIR_PLANE, false, 1, false, 0),

	/**
	 * These are the group 2 finance entries. PA_BANK and FINANCIAL_GUEST start hidden, and
	 * FINANCIAL_GUEST also has an empty keyword.
	 */
	INVESTMENT_AND_FINANC(false, 10, "投资理财", R.drawable.icon_appcenter_10, "service_investment", TalkingDataEventData.APP_FINANCE_INVESTMENT, false, 2, true, 0),
	DIRECT_LOAN(false, 11, "直通贷款", R.drawable.icon_appcenter_11, "service_loan", TalkingDataEventData.APP_FINANCE_LOAN, false, 2, true, 0),
	FINANCIAL_MALL(false, 12, "保险产品", R.drawable.icon_appcenter_12, "service_finance", TalkingDataEventData.APP_FINANCE_FINANCE_MALL, false, 2, true, 0),
	PA_BANK(false, 13, "平安银行", R.drawable.icon_appcenter_13, "koudaiyinhang", TalkingDataEventData.APP_FINANCE_PA_BANK, false, 2, false, 0),
	FINANCIAL_GUEST(false, 14, "金融淘客", R.drawable.icon_appcenter_14, "", TalkingDataEventData.APP_FINANCE_TAOKE, false, 2, false, 0),
	PA_GOLD(false, 15, "平安金", R.drawable.icon_appcenter_15, "pinganjin", TalkingDataEventData.APP_FINANCE_PINGANJIN, false, 2, true, 0),

	/**
	 * Group 3 shopping entries come first, then group 4 food from DA_ZHONG_DIAN_PING, then group 5
	 * life services from MOBILE_CHARGE. TIANXIATONG is the only entry in these three groups that
	 * starts hidden.
	 */
	MAI_A(false, 16, "买啊", R.drawable.icon_appcenter_20, "buyfresh", TalkingDataEventData.APP_SHOPPING_MAIAH, false, 3, true, 0),
	FENQI_SHANGCHENG(false, 17, "分期商城", R.drawable.icon_appcenter_16, "fenqishangcheng", TalkingDataEventData.APP_SHOPPING_FENQI, false, 3, true, 0),
	TAOBAO(false, 18, "淘频道", R.drawable.icon_appcenter_17, "tbrebate", TalkingDataEventData.APP_SHOPPING_TAOBAO, false, 3, true, 0),
	YIQIFA(false, 19, "商城购物", R.drawable.icon_appcenter_19, "yiqifa", TalkingDataEventData.APP_SHOPPING_MALL_SHOPPING, false, 3, true, 0),
	STORE_GIFT(false, 20, "积分换礼", R.drawable.icon_appcenter_18, "giftlistindex", TalkingDataEventData.APP_SHOPPING_SCORE_GIFT, false, 3, true, 0),
	DA_ZHONG_DIAN_PING(true, 21, "大众点评", R.drawable.icon_appcenter_21, "dianpingtuangou", TalkingDataEventData.APP_FOOD_DIANPING, false, 4, true, 0),
	STORE_SCORE(false, 22, "店面消费", R.drawable.icon_appcenter_22, "merchantlist", TalkingDataEventData.APP_FOOD_SHOP_SCORE, false, 4, true, 0),
	NEARBY_MERCHANT(false, 23, "附近特惠", R.drawable.icon_appcenter_23, "ddmerchantlist", TalkingDataEventData.APP_FOOD_FUJIN, false, 4, true, 0),
	MOBILE_CHARGE(false, 24, "充话费", R.drawable.icon_appcenter_24, "phonefee", TalkingDataEventData.APP_LIFE_MOBILE_CHARGE, false, 5, true, 0),
	OIL_RECHARGE(false, 25, "充油卡", R.drawable.icon_appcenter_25, "oilcard", TalkingDataEventData.APP_LIFE_OIL_CHARGE, false, 5, true, 0),
	FILLSCORE_BY_TICKET(false, 26, "积分券充值", R.drawable.icon_appcenter_26, "chargebycoupon", TalkingDataEventData.APP_LIFE_FILLSCORE_BY_TICKET, false, 5, true, 0),
	AIR_TICKETS(false, 27, "机票", R.drawable.icon_appcenter_27, "airtickets", TalkingDataEventData.APP_LIFE_AIRTICKET, false, 5, true, 0),
	XICHE(false, 28, "洗车服务", R.drawable.icon_appcenter_31, "kuanter", TalkingDataEventData.APP_LIFE_KUANTER, false, 5, true, 0),
	TIANXIATONG(false, 29, "天下通", R.drawable.icon_appcenter_28, "patianxiatong", TalkingDataEventData.APP_LIFE_TIANXIATONG, false, 5, false, 0),
	ONLINE_SERVICE(false, 30, "在线客服", R.drawable.icon_appcenter_29, "service_onlinekf", TalkingDataEventData.APP_LIFE_ONLINE_SERVICE, false, 5, true, 0),// 在线客服
	WLT_WEIXIN(false, 31, "万里通微信", R.drawable.icon_appcenter_30, "wltweixin", TalkingDataEventData.APP_LIFE_WEIXIN, false, 5, true, 0),// 万里通微信

	/**
	 * MORE is the only group 0 entry. Its id 999 keeps it apart from the 1 to 31 range, and it
	 * starts hidden.
	 */
	MORE(false, 999, "更多", R.drawable.icon_app_more, "more", TalkingDataEventData.APP_MORE, false, 0, false, 0);

	/**
	 * 是否默认app
	 * */
	private boolean isDefault;
	/**
	 * app id
	 * */
	private int id;
	/**
	 * app 名称
	 * */
	private String app_name;
	/**
	 * app 图标
	 * */
	private int iconId;

	/**
	 * 是否需要登陆
	 * */
	private boolean isNeedLogin;
	/**
	 * 关键字
	 * */
	private String keyword;
	/**
	 * 用于 TalkingData统计
	 * */
	private TalkingDataEventData talkingData;
	/**
	 * 是否添加到主页 true -- 已经添加, false -- 未添加到主页
	 * 
	 * */
	private boolean isAdded;

	/**
	 * 应用分组
	 * */
	private int appGroup = 0;

	/** 是否显示 */
	private boolean canShow = true;

	/** 应用状态 */
	private int appState = 0;

	/**
	 * Enum constructors are implicitly private. The field initializers for appGroup, canShow and
	 * appState are overwritten here for every constant.
	 */
	private AppModel(boolean isDefault, int id, String app_name, int iconId, String keyword, TalkingDataEventData talkingData, boolean isAdded, int appGroup, boolean canShow, int appState) {
		this.isDefault = isDefault;
		this.id = id;
		this.app_name = app_name;
		this.iconId = iconId;
		this.keyword = keyword;
		this.talkingData = talkingData;
		this.isAdded = isAdded;
		this.appGroup = appGroup;
		this.canShow = canShow;
		this.appState = appState;
	}

	public boolean isAdded() {
		return isAdded;
	}

	/**
	 * This changes the shared constant, so the flag applies to the app everywhere in the process,
	 * not to one list or screen.
	 */
	public void setAdded(boolean isAdded) {
		this.isAdded = isAdded;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public int getId() {
		return id;
	}

	public String getApp_name() {
		return app_name;
	}

	public int getIconId() {
		return iconId;
	}

	public boolean getIsNeedLogin() {
		return isNeedLogin;
	}

	public String getKeyword() {
		return keyword;
	}

	public int getAppGroup() {
		return appGroup;
	}

	public boolean isCanShow() {
		return canShow;
	}

	/**
	 * This overrides the starting visibility for the whole process. For example,
	 * SHAKE.setCanShow(false) hides it for every reader until it is set back.
	 */
	public void setCanShow(boolean canShow) {
		this.canShow = canShow;
	}

	public int getAppState() {
		return appState;
	}

	/**
	 * The header comment says appState 0 shows the not-logged-in badge. Any other value is simply
	 * stored.
	 */
	public void setAppState(int appState) {
		this.appState = appState;
	}

	@Override
	public String toString() {
		// Only the id, name, icon and login flag are printed. The group, keyword and the
		// changeable flags are left out.
		return "AppModel [id=" + id + ", app_name=" + app_name + ", iconId=" + iconId + ", isNeedLogin=" + isNeedLogin + "]";
	}

	public TalkingDataEventData getTalkingData() {
		return talkingData;
	}

	/**
	 * 用于 TalkingData统计使用的表格
	 * */

	public static class TalkingDataBean {
		/**
		 * Both values are final and set only through the constructor, so an instance cannot change
		 * after it is created.
		 */
		private final String talkingId;
		private final String talkingName;

		public TalkingDataBean(String talkingId, String talkingName) {
			this.talkingId = talkingId;
			this.talkingName = talkingName;
		}

		public String getTalkingId() {
			return talkingId;
		}

		public String getTalkingName() {
			return talkingName;
		}

	}
}
