/*
 * Describes each web game as an enum constant holding a numeric id, a title-bar flag, and main and
 * logout URLs, which are read from CommonUrl when the enum initializes. Enum constants are single
 * shared instances, so the public fields and setters change that game's values for every caller in
 * the process.
 */
package com.pingan.wanlitong.business.pingangame;

import com.pingan.wanlitong.common.url.CommonUrl;

public enum WebGameModel {
    /**
     * Every constant passes true here, so the false default of needTitleBar is always overwritten.
     */
    GUAGUALE(1, true, CommonUrl.GUA_GUA_LE_MIAN.getUrl(), CommonUrl.GUA_GUA_LE_LOGOUT.getUrl()),
    PAZHONGCHAO(2, true, CommonUrl.ZHONG_CHAO_JING_CAI_MAIN.getUrl(), CommonUrl.ZHONG_CHAO_JING_CAI_LOGOUT.getUrl()),
    CAIDAXIAO(3, true, CommonUrl.CAI_DA_XIAO_MAIN.getUrl(), CommonUrl.CAI_DA_XIAO_LOGOUT.getUrl()),
    DANZHUJI(4, true, CommonUrl.DAN_ZHU_JI_MAIN.getUrl(), CommonUrl.DAN_ZHU_JI_LOGOUT.getUrl()),
    ZHONGCHAOZHENGBA(5, true, CommonUrl.ZHONG_CHAO_ZHENG_BA_MAIN.getUrl(), CommonUrl.ZHONG_CHAO_ZHENG_BA_LOGOUT.getUrl()), 
    CRAZYAPPLE(6, true, CommonUrl.CRAZY_APPLE.getUrl(), CommonUrl.CRAZY_APPLE_LOGOUT.getUrl())
    ;

    public int id;
    public boolean needTitleBar = false;
    public String mainUrl = "";
    public String logoutUrl = "";
    
    
    private WebGameModel(int id, boolean needTitleBar, String mainUrl, String logoutUrl){
    	this.id = id;
    	this.needTitleBar = needTitleBar;
    	this.mainUrl = mainUrl;
    	this.logoutUrl = logoutUrl;
    }
    
	public int getId() {
		return id;
	}

	/**
	 * Reassigning an id can make two constants share one id.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public boolean isNeedTitleBar() {
		return needTitleBar;
	}

	public void setNeedTitleBar(boolean needTitleBar) {
		this.needTitleBar = needTitleBar;
	}

	public String getMainUrl() {
		return mainUrl;
	}

	public void setMainUrl(String mainUrl) {
		this.mainUrl = mainUrl;
	}

	public String getLogoutUrl() {
		return logoutUrl;
	}

	public void setLogoutUrl(String logoutUrl) {
		this.logoutUrl = logoutUrl;
	}
    
    
}
