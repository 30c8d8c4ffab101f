/*
 * Defines a fixed set of named string values for the app, mostly web addresses, each holding one
 * value for production and one for test. Each constant is built by one of two constructors: the
 * one-argument form gives both environments the same string, and the two-argument form gives each
 * its own. Callers read a value only through getUrl, which asks Config.ENVIRONMENT on every call
 * which of the two strings to return. Some constants hold non-address data, such as the public key
 * and the test login and member IDs, but they are resolved the same way.
 */
package com.pingan.wanlitong.common.url;

import com.pingan.wanlitong.common.Config;

/**
 * Each constant's arguments are given in the order production, then test. Constants with a single
 * argument, such as WLT_WEIXIN or FINANCIAL_MALL, return the same string in every environment.
 * Some constants pass two identical strings, such as DAN_ZHU_JI_MAIN, and so behave like the
 * single-argument ones. The caption comments are in Chinese and state what each entry serves.
 */
public enum CommonUrl {
    /** 微信平台 */
    WLT_WEIXIN("http://www.points-mall.example/wap/wx/?WT.mc_id=00110B0202041702"),
    /** 在线客服 */
    ONLINE_SERVICE("http://kffz.points-mall.example/new/client.php?m=Mobile&arg=admin"),

    /** 游戏-刮刮乐-首页 */
    GUA_GUA_LE_MIAN("http://gameapp.points-mall.example/?act=guagualewap&st=main&track_u=wltggk2&from=wlt_android&haswltnativelogin=1",
                        "http://youxi9-wap.stg2.points-mall.example/index.php?act=guagualewap&st=main&from=wlt_android&haswltnativelogin=1"),
    /** 游戏-刮刮乐-退出 */
    GUA_GUA_LE_LOGOUT("http://gameapp.points-mall.example/index.php?act=login&st=wlt_app_logout&from=wlt_android",
                        "http://youxi9-wap.stg2.points-mall.example/index.php?act=login&st=wlt_app_logout&from=wlt_android"),
    /** 游戏-众彩竞彩-首页 */
    ZHONG_CHAO_JING_CAI_MAIN("http://gameapp.24caipiao.com/?act=activitywap&track_u=wltzc2&from=wlt_android", "http://youxi6-wap.stg2.points-mall.example/index.php?act=activitywap&st=main&from=wlt_android"),
    /** 游戏-众彩竞彩-退出 */
    ZHONG_CHAO_JING_CAI_LOGOUT("http://gameapp.points-mall.example/index.php?act=login&st=wlt_app_logout&from=wlt_android", "http://youxi6-wap.stg2.points-mall.example/index.php?act=login&st=wlt_app_logout&from=wlt_android"),
    /** 游戏-猜大小-首页 */
    CAI_DA_XIAO_MAIN("http://gameapp.points-mall.example/?act=guesswap&st=main&track_u=wltiosguess&from=wlt_android&haswltnativelogin=1",
                        "http://youxi9-wap.stg2.points-mall.example/?act=guesswap&st=main&from=wlt_android&haswltnativelogin=1"),
    /** 游戏-猜大小-退出 */
    CAI_DA_XIAO_LOGOUT("http://gameapp.points-mall.example/index.php?act=login&st=wlt_app_logout&from=wlt_android",
                        "http://youxi9-wap.stg2.points-mall.example/index.php?act=login&st=wlt_app_logout&from=wlt_android"),
    /** 游戏-弹珠机-首页 */
    DAN_ZHU_JI_MAIN("http://gameapp.points-mall.example/?act=pinballwap&track_u=wltdzj2", "http://gameapp.points-mall.example/?act=pinballwap&track_u=wltdzj2"),
    /** 游戏-弹珠机-退出 */
    DAN_ZHU_JI_LOGOUT("http://gameapp.points-mall.example/index.php?act=login&st=wlt_app_logout&from=wlt_android", "http://gameapp.points-mall.example/index.php?act=login&st=wlt_app_logout&from=wlt_android"),
    /** 游戏-众彩争霸-首页 */
    ZHONG_CHAO_ZHENG_BA_MAIN("http://gameapp.points-mall.example/?act=slot&track_u=wltzczb2", "http://gameapp.points-mall.example/?act=slot&track_u=wltzczb2"),
    /** 游戏-众彩争霸-退出 */
    ZHONG_CHAO_ZHENG_BA_LOGOUT("http://gameapp.points-mall.example/index.php?act=login&st=wlt_app_logout&from=wlt_android", "http://gameapp.points-mall.example/index.php?act=login&st=wlt_app_logout&from=wlt_android"),
    /** 游戏-疯狂苹果(XPG)-首页 */
    CRAZY_APPLE("http://gameapp.points-mall.example/?act=fruit&track_u=wltxpg1", "http://gameapp.points-mall.example/?act=fruit&track_u=wltxpg1"),
    /** 游戏-疯狂苹果(XPG)-退出 */
    CRAZY_APPLE_LOGOUT("http://gameapp.points-mall.example/index.php?act=login&st=wlt_app_logout&from=wlt_android", "http://gameapp.points-mall.example/index.php?act=login&st=wlt_app_logout&from=wlt_android"),

    /** 通用-游戏退出 */
    COMMON_GAME_LOGOUT("http://gameapp.points-mall.example/index.php?act=login&st=wlt_app_logout&from=wlt_android", "http://gameapp.points-mall.example/index.php?act=login&st=wlt_app_logout&from=wlt_android"),
    /** 一账通-登陆 */
    YZT_LOGIN_URL("https://member.insurer-group.example/pinganone/pa/appLogin.view", "https://test-member.insurer-group.example:443/pinganone/pa/appLogin.view"),
    /** 一账通-图片验证码 */
    GET_YZT_IMAGE_VALIDATE_CODE("https://member.insurer-group.example/pinganone/pa/paic/common/vcode.do", "https://test-member.insurer-group.example:443/pinganone/pa/paic/common/vcode.do"),

    /** 公钥 */
    PUBLICKEY("BB955F6C6185B341C1A42EBF1FF9971B273878DBDAB252A0F1C305EBB529E116D807E0108BE6EDD47FF8DC5B6720FFE7F413CBB4ACDFB4C6BE609A5D60F5ADB261690A77755E058D4D9C0EC4FC2F5EB623DEBC88896003FBD8AFC4C3990828C66062A6D6CE509A2B0F8E06C4E332673FB86D235164B62B6110C1F1E0625B20ED",
                "D6D2402F1C98E208FF2E863AA29334BD65AE1932A821502D9E5673CDE3C713ACFE53E2103CD40ED6BEBB101B484CAE83D537806C6CB611AEE86ED2CA8C97BBE95CF8476066D419E8E833376B850172107844D394016715B2E47E0A6EECB3E83A361FA75FA44693F90D38C6F62029FCD8EA395ED868F9D718293E9C0E63194E87"),
    /** 格瓦拉选座 */
    GEWARA_SEATS("http://m.gewara.com", "http://testwap.gewala.net"),
    /** 　彩票-父地址 */
    CAIPIAO("http://cp.points-mall.example/?act=lottery&from=native&source=wlt_app_a", "http://cp3.stg2.points-mall.example/?act=lottery&from=native&source=wlt_app_a"),
    /** 新彩票 */
    CAIPIAO_NEW("http://cp.points-mall.example/?act=lottery&from=native&source=wlt_app_a", "http://cp3.stg2.points-mall.example/?act=lottery&from=native&source=wlt_app_a"),
    /** 彩票-check */
   CAIPIAO_CHECK("http://cp.points-mall.example/index.php?act=wltapp&st=check", "http://cp3.stg2.points-mall.example/index.php?act=wltapp&st=check"),
    /** 彩票-targetUrl */
    CAIPIAO_TARGETURL("http://cp.points-mall.example/?act=wltapp&st=login&source=wlt_app_a&from=native", "http://cp3.stg2.points-mall.example/?act=wltapp&st=login&source=wlt_app_a&from=native"),
    /** 彩票－sso */
    PASSPORT_CAIPIAO_GAME("https://passport.24cp.com/pass-info/oauth2/startSSO.do", "http://passport2.stg2.points-mall.example/pass-info/oauth2/startSSO.do"),
    /** 彩票登陆 */
    CAIPIAO_LOGIN("http://cp.points-mall.example/?act=index&st=nativeLogin", "http://cp3.stg2.points-mall.example/?act=index&st=nativeLogin"),
    /** 彩票登出 */
    CAIPIAO_LOGOUT("http://cp.points-mall.example/?act=index&st=logout&from=native", "http://cp3.stg2.points-mall.example/?act=index&st=logout&from=native"),
    /**彩票－假的接口测试号*/
    FAKE_LOGIN_ID("APPTESTUSER", "DEMOUSER0101"),
    /**彩票－假的接口测试号的会员号*/
    FAKE_MEMBER_ID("APPTESTMEMBER", "DEMOMEMBER0101"),
    /**彩票－游戏大厅*/
    GET_GAMEHALL_URL("http://gameapp.24caipiao.com/?act=partner_wlt_index",
            "http://gameapp.24caipiao.com/?act=partner_wlt_index"),
    /** 分期商城*/
    FEN_QI_SHANG_CHENG("http://cardmall.insurer-group.example/appemall/modules/index/index.html?saleChannelPhoneMall=wlt#index"),
    /** 理财商城*/
    FINANCIAL_MALL("http://www.points-mall.example/wap/event/2015/08/jfjr/index.shtml?WT.mc_id=00110B0Y03100801&channel=app"),
    /** 理财-投资理财-定期理财*/
    INVESTMENT_AND_FINANC("http://www.points-mall.example/wap/financialCentre/tab-info.shtml?WT.mc_id=00110B0H01081202&tag=3"),
    /** 理财-投资理财-理财管家*/
    FINANCIAL_MANAGEMENT("http://www.points-mall.example/wap/event/2015/08/jfjr/index.shtml?WT.mc_id=00110B0Y03100801&channel=app"),
    /** 理财-投资理财-银企直贷*/
    DIRECT_LOAN("http://www.points-mall.example/wap/financialCentre/tab-info.shtml?WT.mc_id=00110B0H01081201&tag=2"),
	/** 积分兑奖*/
	YIQIFA("http://www.points-mall.example/wap/buy/fanli.jsp?WT.mc_id=00110B0C01050602"),
    /** 宽投车险 */
    KUANTU("https://m.kuanter.com", "https://wlt.4006666377.com"),
    /**雷达*/
    RADAR("http://www.points-mall.example/wap/event/2015/08/pajf/index.shtml?channel=app", "http://lpms-cust-p5.dmzstg.insurer-group.example/wap/event/2015/08/pajf/index.shtml?channel=app"),
    /**问卷调查*/
    QUESTIONNAIRE_INVESTIGATE("http://www.points-mall.example/wap/event/2015/07/tianhui/index.shtml?WT.mc_id=0011022202072805","http://lpms-cust-p5.dmzstg.insurer-group.example/wap/event/2015/07/tianhui/index.shtml?WT.mc_id=0011022202072805"),

    /** 格瓦拉H5 */
    GEWALA_H5("http://m.gewara.com/touch/partner/wltWap/jointLogin.xhtml", "http://test9.gewala.net/touch/partner/wltWap/jointLogin.xhtml"),

    //积分卡首页
    POINTS_CARD("http://www.points-mall.example/wap/event/prepaidcard/card_manage.shtml?login_type=02","http://lpms-cust-p5.dmzstg.insurer-group.example/wap/event/prepaidcard/card_manage.shtml?login_type=02"),
    /** 限时返利 */
    LIMIT_REBATE("http://www.points-mall.example/taobao/limit_rebate.do", "http://lpms-cust-p5.dmzstg.insurer-group.example/taobao/limit_rebate.do"),
    /** 包邮: 分类与商品 */
    URL_FREE_POSTAGE_CATEGORY("http://www.points-mall.example/freepostage/category.do", "http://lpms-cust-p5.dmzstg.insurer-group.example/freepostage/category.do"),
    /**
     * This is the last constant, and the semicolon after it closes the constant list. A new
     * constant must go before this point, with a comma after the entry before it, or the fields
     * and constructors below will not compile.
     */
    URL_FREE_POSTAGE_GOODS("http://www.points-mall.example/freepostage/goods.do", "http://lpms-cust-p5.dmzstg.insurer-group.example/freepostage/goods.do");

    /**
     * 生产的url
     */
    private String prodUrl;
    /**
     * 测试的url
     */
    private String testUrl;

    /**
     * Copies the one value into both fields so that getUrl needs no special case. For example,
     * YIQIFA resolves to the same fanli.jsp address whether or not the build is production.
     */
    CommonUrl(String url) {
        // Assigned without this because the parameter is named url, so the bare field names are
        // not shadowed.
        prodUrl = url;
        testUrl = url;
    }

    /**
     * The argument order is significant: the first string is used only when
     * Config.ENVIRONMENT.isProd() is true, and the second string in every other case. Swapping the
     * two strings in a constant would send production users to the test host. For example,
     * CAIPIAO_LOGIN would resolve to the cp3.stg2 address in production.
     */
    CommonUrl(String prodUrl, String testUrl) {
        // Uses this to qualify the fields because the parameters share their names, so a bare
        // prodUrl would assign the parameter to itself.
        this.prodUrl = prodUrl;
        this.testUrl = testUrl;
    }

    /**
     * Resolves the value for the current environment. The environment check is evaluated again on
     * each call rather than fixed when the enum loads, so the result follows whatever
     * Config.ENVIRONMENT reports at that moment. Tracing YZT_LOGIN_URL: if isProd() returns true,
     * the result is the member.insurer-group.example appLogin.view address. If it returns false,
     * the result is the test-member host on port 443.
     */
    public String getUrl() {
        // Any environment that is not production gets the test value. There is no third choice, so
        // every non-production setting shares the same test string.
        return Config.ENVIRONMENT.isProd() ? prodUrl : testUrl;
    }
}
