package com.pingan.anydoor.common;

/**
 * 配置参数的key值常量 该文件不能移动到有混淆的类当中
 */
public class AnydoorConfigConstants {

	/**
	 * 通用的
	 */
	/**
	 * 日志开关状态
	 */
	public static final String COMMON_CONFIG_LOG_SWITCH = "logSwitch";

	/**
	 * 当前环境参数
	 */
	public static final String COMMON_CONFIG_ENVIRONMENT = "environment";

	/**
	 * 获取在线参数地址的参数
	 */
	public static final String URL_ONLINE_CONFIG = "AnyDoorRequestConfig";

	/**
	 * 获取个人中心静态资源key
	 */
	public static final String URL_PCENTER_ASSETS = "pcenter_assert_url_default";

	/**
	 * 获取个人中心消息key
	 */
	public static final String URL_PCENTER_MESSAGE = "pcenter_message_url_default";

	/**
	 * 在线参数
	 */
	public static class OnlineURL {
		/**
		 * android 侧定制开关key
		 */
		public static final String URL_ANYDOOR_SWITCH_XML_ANDROID = "anydoor_config_android";

		/**
		 * ios 侧定制开关key
		 */
		public static final String URL_ANYDOOR_SWITCH_XML_IOS = "anydoor_config_ios";

		/**
		 * 在线控制开关key
		 */
		public static final String URL_ANYDOOR_SWITCH_MAAM = "isOpen";

		/**
		 * getuserprincipalbysign <br>
		 * sig值获取用户信息
		 */
		public static String CHECK_LOGIN_STATUS = "getuserprincipalbysign";

		/**
		 * URL : 应用空间(获取应用列表数据)
		 */
		public static final String URL_PLUGIN_LIST = "getPluginList";

		/**
		 * URL : 应用空间(智能语音插件数据映射列表)
		 */
		public static final String URL_VOICE_PLATEFORM = "";

		/**
		 * URL : 应用空间(获取语音插件数据)
		 */
		public static final String URL_VOICE_COMMAND = "getVoiceCommandMapperList";

		/**
		 * URL : 应用空间(获取磁铁的接口)
		 */
		public static final String URL_OPERATE_MAGNET = "getOperationMagnet";

		/**
		 * URL : 应用空间(获取蓝条infolist)
		 */
		public static final String URL_APP_LOADING_LIST = "getAppLoadingList";

		/**
		 * URL : 应用空间(获取蓝条infomsg)
		 */
		public static final String URL_BULE_OPERATE_MSG = "getBlueOperationMsg";

		/**
		 * URL : 应用空间(H5登录)
		 */
		public static final String URL_H5_LOGIN = "toaLogin";

		/**
		 * URL : 应用空间(H5无密码登录PC专属的)
		 */
		public final static String URL_H5_LOGIN_BY_PHONENUMBER = "toaUpgrade";

		/**
		 * URL : 获取初始化配置 意义：
		 * 开启个人中心消息/获取最少消息条数/时间间隔/个人中心消息弹框背景色透明度
		 */
		public final static String URL_GENERICCFG = "getGenericCfg";

		/**
		 * 个人中心信息
		 */
		public static final String URL_PERSON_CENTER_INFO = "getuserInfo_center";

		/**
		 * 消息中心拉取和下载的url
		 */
		public static final String URL_PULL_MSG = "pullMsg";
	}

}
