package standin;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers of the WiFi module's server (com.pingan.wifi.ApiConfig, host test-api.example:61080): the host's ticket
 * login and the token login, the heartbeat, supplier and SSID config, portal info and cards (AES under the session's
 * secret key, as com.pingan.wifi.AttestUtils reads them), the net and anti-phishing checks, SMS codes (any code is
 * accepted: it travels RSA-encrypted), feedback, invitation codes (111111 is valid) and the version check.
 */
final class WifiRoutes {
    /** The session's secret key that the logins hand out; portal info and cards are encrypted with it. */
    static final String SECRET_KEY = "0123456789abcdef";

    private static final String CARDS = "[{\"wifiType\":\"10002\",\"cardList\":[{\"cardNum\":\"13800000000\",\"cardPwd\":\"123456\"}]}]";

    /** The logged-in user, with the operator cards encrypted as the login hands them over. */
    private static String user() throws Exception {
        return "{\"jsessionid\":\"wifi-session\",\"secretKey\":\"" + SECRET_KEY + "\",\"cardInfos\":\"" + encrypt(CARDS)
                + "\",\"loginToken\":{\"uid\":10001,\"loginToken\":\"wifi-token\",\"expire\":4102444800000}}";
    }

    private WifiRoutes() {
    }

    /** AES/ECB/PKCS5 with the key's first 16 UTF-8 bytes, Base64: the form AttestUtils decrypts. */
    static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(SECRET_KEY.getBytes(StandardCharsets.UTF_8), 16), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String field(byte[] json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(new String(json, StandardCharsets.UTF_8));
        return m.find() ? m.group(1) : "";
    }

    static void register() {
        String rest = "/pawf-core/rest/";
        Server.route(rest + "rymLogin", request -> Server.Reply.json("{\"code\":\"200\",\"success\":true,\"data\":" + user() + "}"));
        Server.route(rest + "persistLogin", request -> Server.Reply.json("{\"code\":\"200\",\"success\":true,\"data\":" + user() + "}"));
        Server.route(rest + "heartBeat", request -> Server.Reply.json("{\"code\":\"200\"}"));
        Server.route(rest + "getGlobalConfigV3", request -> Server.Reply.json("{\"code\":\"200\",\"body\":{\"appConfig\":["
                + "{\"supplier\":\"10002\",\"config\":{\"timeout\":3600}},{\"supplier\":\"10003\",\"config\":{\"timeout\":3600}}],"
                + "\"accountConfig\":{},\"dns\":[{\"dns\":\"localhost\"}]}}"));
        Server.route(rest + "getSsidV3", request -> Server.Reply.json("{\"code\":\"200\",\"body\":{\"lastUpdatedTime\":1,\"ssidList\":["
                + "{\"ssid\":\"ChinaNet\",\"supplierList\":[{\"supplier\":\"10002\",\"status\":1}]},"
                + "{\"ssid\":\"CMCC\",\"supplierList\":[{\"supplier\":\"10003\",\"status\":1}]}]}}"));
        Server.route(rest + "login/getPortalInfo", request -> Server.Reply.json("{\"code\":\"200\",\"portalInfos\":\"" + encrypt("[]") + "\"}"));
        Server.route(rest + "login/getCardInfoV4", request -> Server.Reply.json("{\"code\":\"200\",\"cardInfos\":\"" + encrypt(CARDS) + "\"}"));
        Server.route(rest + "checkNet", request -> Server.Reply.json("{\"code\":\"200\"}"));
        Server.route(rest + "verifySafety", request -> Server.Reply.json("{\"code\":\"200\",\"msg\":\"Y\",\"exparm\":\""
                + field(request.body, "exparm") + "\"}"));
        Server.route(rest + "sendMsg", request -> Server.Reply.json("{\"success\":true,\"code\":\"200\",\"msg\":\"验证码已发送\"}"));
        Server.route(rest + "validationMsg", request -> Server.Reply.json("{\"code\":\"200\",\"success\":true,\"msg\":\"验证成功\",\"data\":" + user() + "}"));
        Server.route(rest + "addFDBackQuestion", request -> Server.Reply.json("{\"success\":true,\"code\":\"200\"}"));
        Server.route(rest + "validationPromoCode", request -> Server.Reply.json("{\"header\":{\"success\":"
                + "111111".equals(request.param("promoCode")) + ",\"msg\":\"邀请码无效\"}}"));
        Server.route(rest + "checkVersion", request -> Server.Reply.json("{\"body\":{\"channelInfo\":{\"VersionCode\":1,\"VersionLog\":\"\","
                + "\"upgradeList\":[]}}}"));
        Server.route(rest + "loginLog", request -> Server.Reply.json("{\"code\":\"200\"}"));
    }
}
