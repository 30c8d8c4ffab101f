/*
 * Maps each web game id, 1 to 6, to whether its title bar shows and to its game and logout URLs
 * taken from CommonUrl. BaseWebGameActivity finds a constant by comparing the launch id with
 * getId.
 */
package com.pingan.wanlitong.business.pingangame;

import com.pingan.wanlitong.common.url.CommonUrl;

public enum GameType {
	GUAGUALE(1, true, CommonUrl.GUA_GUA_LE_MIAN.getUrl(), CommonUrl.GUA_GUA_LE_LOGOUT.getUrl()),
	PAZHONGCHAO(2, true, CommonUrl.ZHONG_CHAO_JING_CAI_MAIN.getUrl(), CommonUrl.ZHONG_CHAO_JING_CAI_LOGOUT.getUrl()),
	CAIDAXIAO(3, true, CommonUrl.CAI_DA_XIAO_MAIN.getUrl(), CommonUrl.CAI_DA_XIAO_LOGOUT.getUrl()),
	DANZHUJI(4, true, CommonUrl.DAN_ZHU_JI_MAIN.getUrl(), CommonUrl.DAN_ZHU_JI_LOGOUT.getUrl()),
	ZHONGCHAOZHENGBA(5, true, CommonUrl.ZHONG_CHAO_ZHENG_BA_MAIN.getUrl(), CommonUrl.ZHONG_CHAO_ZHENG_BA_LOGOUT.getUrl()),
	CRAZYAPPLE(6, true, CommonUrl.CRAZY_APPLE.getUrl(), CommonUrl.CRAZY_APPLE_LOGOUT.getUrl());

    public int getId() {
        return id;
    }

    public int id;

    GameType(int id, boolean isTitleShow, String gameUrl, String logoutUrl) {
        this.id = id;
        this.isTitleShow = isTitleShow;
        this.gameUrl = gameUrl;
        this.logoutUrl = logoutUrl;
    }

    /**
     * These initializers run before the constructor body, so the constructor's arguments replace
     * false and the empty string for every constant.
     */
    public boolean isTitleShow = false;
    public String gameUrl = "";
    public String logoutUrl = "";
}
