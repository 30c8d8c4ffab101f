package com.pingan.anydoor.common.model;

public class AnydoorInfo {
	public String fromAppId;
	/**app包名*/
	public String appPkgName;
	/**app activity*/
	public String appActivityName;
	/**app版本*/
	public String appVersion;
	/**设备id，IMEI*/
	public String devicedId;
	/**sdk版本*/
	public String sdkVersion;
	/**os版本*/
	public String osVersion;
	/**user Id*/
	public String userId;
	
	public String token;
	/**跳转的appId*/
	public String appId = "";
	
	/**本地任上offline缓存接口版本*/
	public String dataVersion;
	
	/**设备类型*/
	public String deviceType;
	
	/**上一个跳转的pageName*/
	public String lastActivityName;
	
	/**上一个跳转的app pkgName*/
	public String lastPkgName;
	
	public String appDevicedId;
	
	/**
	 * isPrd starts false, and appId starts as an empty string while the other strings start null.
	 */
	public boolean isPrd;
	/** "open" or "close": whether anydoor writes its logs. */
	public String logState;
	/** The server environment, "prd" or "stg2". */
	public String environment;
}
