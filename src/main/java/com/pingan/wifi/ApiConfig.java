/*
 * Holds the server endpoint addresses as mutable static strings, each formed by appending a fixed
 * REST path to baseUrl. The fields are computed once, when the class is initialized, so assigning
 * baseUrl alone changes nothing else. After changing baseUrl, call refreshUrls() to rebuild every
 * derived field from the new value.
 */
package com.pingan.wifi;

public final class ApiConfig {
    public static boolean enabled = false;
    /**
     * 配置API的主地址，修改后需调用refreshUrls()重新生成各接口地址
     */
    public static String baseUrl = "http://test-api.example:61080";

    /**
     * These initializers read baseUrl by its simple name, which Java allows only because baseUrl
     * is declared above them, so that declaration must stay first.
     */
    public static String recyclingCardUrl = baseUrl
            + "/pawf-core/rest/recyclingCard";
    public static String loginLogUrl = baseUrl + "/pawf-core/rest/loginLog";
    public static String validationMsgUrl = baseUrl
            + "/pawf-core/rest/validationMsg";
    public static String sendMsgUrl = baseUrl + "/pawf-core/rest/sendMsg";
    public static String persistLoginUrl = baseUrl
            + "/pawf-core/rest/persistLogin";
    public static String placeholderUrl = "";
    public static String checkNetUrl = baseUrl
            + "/pawf-core/rest/checkNet";
    public static String addFeedbackQuestionUrl = baseUrl
            + "/pawf-core/rest/addFDBackQuestion";
    public static String validationPromoCodeUrl = baseUrl
            + "/pawf-core/rest/validationPromoCode";
    public static String connectV4Url = baseUrl
            + "/pawf-core/rest/connectV4";
    public static String disconnectUrl = baseUrl
            + "/pawf-core/rest/disconnect";
    public static String globalConfigUrl = baseUrl
            + "/pawf-core/rest/getGlobalConfigV3";
    public static String cardInfoUrl = baseUrl
            + "/pawf-core/rest/login/getCardInfoV4";
    /**
     * Resolves to the same path as connectV4Url, and refreshUrls() keeps the two identical.
     */
    public static String connectV4AltUrl = baseUrl
            + "/pawf-core/rest/connectV4";
    public static String portalInfoUrl = baseUrl
            + "/pawf-core/rest/login/getPortalInfo";
    public static String verifySafetyUrl = baseUrl
            + "/pawf-core/rest/verifySafety";
    public static String ssidUrl = baseUrl + "/pawf-core/rest/getSsidV3";
    public static String rymLoginUrl = baseUrl + "/pawf-core/rest/rymLogin";
    public static String heartBeatUrl = baseUrl + "/pawf-core/rest/heartBeat";
    public static String checkVersionUrl = baseUrl + "/pawf-core/rest/checkVersion";

    /**
     * 根据当前baseUrl重新生成各接口地址
     */
    public static void refreshUrls() {
        recyclingCardUrl = baseUrl + "/pawf-core/rest/recyclingCard";
        loginLogUrl = baseUrl + "/pawf-core/rest/loginLog";
        validationMsgUrl = baseUrl + "/pawf-core/rest/validationMsg";
        sendMsgUrl = baseUrl + "/pawf-core/rest/sendMsg";
        persistLoginUrl = baseUrl + "/pawf-core/rest/persistLogin";
        checkNetUrl = baseUrl + "/pawf-core/rest/checkNet";
        addFeedbackQuestionUrl = baseUrl + "/pawf-core/rest/addFDBackQuestion";
        validationPromoCodeUrl = baseUrl
                + "/pawf-core/rest/validationPromoCode";
        connectV4Url = baseUrl + "/pawf-core/rest/connectV4";
        disconnectUrl = baseUrl + "/pawf-core/rest/disconnect";
        globalConfigUrl = baseUrl + "/pawf-core/rest/getGlobalConfigV3";
        cardInfoUrl = baseUrl + "/pawf-core/rest/login/getCardInfoV4";
        connectV4AltUrl = baseUrl + "/pawf-core/rest/connectV4";
        portalInfoUrl = baseUrl + "/pawf-core/rest/login/getPortalInfo";
        verifySafetyUrl = baseUrl + "/pawf-core/rest/verifySafety";
        ssidUrl = baseUrl + "/pawf-core/rest/getSsidV3";
        rymLoginUrl = baseUrl + "/pawf-core/rest/rymLogin";
        heartBeatUrl = baseUrl + "/pawf-core/rest/heartBeat";
        checkVersionUrl = baseUrl + "/pawf-core/rest/checkVersion";
    }

}
