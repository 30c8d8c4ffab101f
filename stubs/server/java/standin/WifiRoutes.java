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
 * login (only a ticket that the app's token login issued, MemberRoutes.loginTickets; it signs on the member that the
 * ticket was issued to, issues that member its own ChinaNet card at its first login and a login token at each) and the
 * token login (only the member's last token: the param that the app RSA-encrypts is read with the
 * private half of its key, data/wifi-rsa-private.pem), the heartbeat, supplier and SSID config, portal info (ChinaNet's portal) and cards (AES
 * under the session's secret key, as com.pingan.wifi.AttestUtils reads them), the net and anti-phishing checks, SMS
 * codes (any code is accepted: it travels RSA-encrypted), feedback, invitation codes (111111 is valid) and the version
 * check. ChinaNet's portal (wlan.ct10000.com, the host the app names for it; the akazam SDK's stand-in logs in there)
 * logs in the card that this server issued to the member signed on and refuses another; until that card is logged in,
 * the portal holds the net check back (it answers its login page), so checkNet succeeds only once the portal has let
 * the device on for the member.
 */
final class WifiRoutes {
    /** The session's secret key that the logins hand out; portal info and cards are encrypted with it. */
    static final String SECRET_KEY = "0123456789abcdef";

    /** The member whose WiFi session the device holds (the last WiFi login; null: none yet). */
    private static volatile LoginRoutes.Member signedOn;

    /** The card logged in at ChinaNet's portal (null: the portal holds the device's requests back). */
    private static volatile String portalCard;

    private static String cards(LoginRoutes.Member member) {
        return member == null ? "[]" : "[{\"wifiType\":\"10002\",\"cardList\":[{\"cardNum\":\""
                + member.wifiCard[0] + "\",\"cardPwd\":\"" + member.wifiCard[1] + "\"}]}]";
    }

    /** The member whose WiFi login token or session id this is (null: none). */
    private static LoginRoutes.Member holder(String tokenOrSession) {
        for (LoginRoutes.Member member : LoginRoutes.MEMBERS.values()) {
            if (tokenOrSession.equals(member.wifiToken) || tokenOrSession.equals("wifi-session-" + member.id)) {
                return member;
            }
        }
        return null;
    }

    /**
     * Signs the member on: issues its own ChinaNet card at its first WiFi login and a new login token at each; the member
     * with its session, its cards encrypted as the login hands them over, and the token.
     */
    private static String user(LoginRoutes.Member member) throws Exception {
        if (member.wifiCard == null) {
            member.wifiCard = new String[] {String.format("1891234%04d", Integer.parseInt(member.id.substring(1))),
                    String.format("%06d", new java.util.Random().nextInt(1000000))};
        }
        member.wifiToken = "wifi-token-" + java.util.UUID.randomUUID();
        signedOn = member;
        return "{\"jsessionid\":\"wifi-session-" + member.id + "\",\"secretKey\":\"" + SECRET_KEY + "\",\"cardInfos\":\""
                + encrypt(cards(member)) + "\",\"loginToken\":{\"uid\":10001,\"loginToken\":\"" + member.wifiToken + "\",\"expire\":4102444800000}}";
    }

    /** The request's param as the app encrypts it (com.pingan.pinganwifi.RSAUtils: 128-byte RSA blocks, Base64), as JSON text. */
    private static String param(Server.Request request) throws Exception {
        return new String(LoginRoutes.decryptBlocks(Server.data("wifi-rsa-private.pem"),
                Base64.getDecoder().decode(String.valueOf(request.param("param")))), StandardCharsets.UTF_8);
    }

    /** The token login: the token that the member's last login issued keeps that member signed on; another answers 601 (log in again). */
    private static Server.Reply persistLogin(Server.Request request) throws Exception {
        LoginRoutes.Member member = holder(field(param(request).getBytes(StandardCharsets.UTF_8), "loginToken"));
        return member != null ? Server.Reply.json("{\"code\":\"200\",\"success\":true,\"data\":" + user(member) + "}")
                : Server.Reply.json("{\"code\":\"601\",\"success\":false,\"msg\":\"登录已失效\"}");
    }

    /**
     * The host's ticket login: a ticket that the token login issued (LT- and the session token, token- and the member's
     * name; a test's own T1 is the stand-in's member's) signs that member on; another is refused (700).
     */
    private static Server.Reply rymLogin(Server.Request request) throws Exception {
        String ticket = String.valueOf(request.param("ssoTicket"));
        if (!MemberRoutes.loginTickets.contains(ticket)) {
            return Server.Reply.json("{\"code\":\"700\",\"success\":false,\"msg\":\"票据无效\"}");
        }
        String token = ticket.substring("LT-".length());
        LoginRoutes.Member member = LoginRoutes.member(token.startsWith("token-") ? token.substring("token-".length()) : "wltmember");
        return Server.Reply.json("{\"code\":\"200\",\"success\":true,\"data\":" + user(member) + "}");
    }

    /** ChinaNet's portal: logs in the card issued to the member signed on (0); another card is refused as invalid (-2). */
    private static Server.Reply portalLogin(Server.Request request) {
        String[] given = {request.param("user"), request.param("password")};
        boolean issued = signedOn != null && Arrays.equals(signedOn.wifiCard, given);
        portalCard = issued ? given[0] : portalCard;
        return Server.Reply.json("{\"code\":" + (issued ? 0 : -2) + "}");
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
        Server.route(rest + "rymLogin", WifiRoutes::rymLogin);
        Server.route(rest + "persistLogin", WifiRoutes::persistLogin);
        Server.route(rest + "heartBeat", request -> Server.Reply.json("{\"code\":\"200\"}"));
        Server.route(rest + "getGlobalConfigV3", request -> Server.Reply.json("{\"code\":\"200\",\"body\":{\"appConfig\":["
                + "{\"supplier\":\"10002\",\"config\":{\"timeout\":3600}},{\"supplier\":\"10003\",\"config\":{\"timeout\":3600}}],"
                + "\"accountConfig\":{},\"dns\":[{\"dns\":\"localhost\"}]}}"));
        Server.route(rest + "getSsidV3", request -> Server.Reply.json("{\"code\":\"200\",\"body\":{\"lastUpdatedTime\":1,\"ssidList\":["
                + "{\"ssid\":\"ChinaNet\",\"supplierList\":[{\"supplier\":\"10002\",\"status\":1}]},"
                + "{\"ssid\":\"CMCC\",\"supplierList\":[{\"supplier\":\"10003\",\"status\":1}]}]}}"));
        Server.route(rest + "login/getPortalInfo", request -> Server.Reply.json("{\"code\":\"200\",\"portalInfos\":\""
                + encrypt("[{\"appid\":10002,\"portalUrl\":\"http://wlan.ct10000.com/portal/login\",\"status\":1}]") + "\"}"));
        Server.route(rest + "login/getCardInfoV4", request -> Server.Reply.json("{\"code\":\"200\",\"cardInfos\":\""
                + encrypt(cards(holder(field(request.body, "jsessionId")))) + "\"}"));
        // The portal lets the device on while the card of the member signed on is logged in there.
        Server.route(rest + "checkNet", request -> signedOn == null || !signedOn.wifiCard[0].equals(portalCard) ? new Server.Reply(200, "text/html;charset=UTF-8",
                "<form action=\"http://wlan.ct10000.com/portal/login\">".getBytes(StandardCharsets.UTF_8)) : Server.Reply.json("{\"code\":\"200\"}"));
        Server.route("/portal/login", WifiRoutes::portalLogin);
        Server.route("/portal/logout", request -> {
            portalCard = null;
            return Server.Reply.json("{\"code\":0}");
        });
        Server.route(rest + "verifySafety", request -> Server.Reply.json("{\"code\":\"200\",\"msg\":\"Y\",\"exparm\":\""
                + field(request.body, "exparm") + "\"}"));
        Server.route(rest + "sendMsg", request -> Server.Reply.json("{\"success\":true,\"code\":\"200\",\"msg\":\"验证码已发送\"}"));
        Server.route(rest + "validationMsg", request -> Server.Reply.json("{\"code\":\"200\",\"success\":true,\"msg\":\"验证成功\",\"data\":"
                + user(LoginRoutes.member(field(param(request).getBytes(StandardCharsets.UTF_8), "mobile"))) + "}"));
        Server.route(rest + "addFDBackQuestion", request -> Server.Reply.json("{\"success\":true,\"code\":\"200\"}"));
        Server.route(rest + "validationPromoCode", request -> Server.Reply.json("{\"header\":{\"success\":"
                + "111111".equals(request.param("promoCode")) + ",\"msg\":\"邀请码无效\"}}"));
        Server.route(rest + "checkVersion", request -> Server.Reply.json("{\"body\":{\"channelInfo\":{\"VersionCode\":1,\"VersionLog\":\"\","
                + "\"upgradeList\":[]}}}"));
        Server.route(rest + "loginLog", request -> Server.Reply.json("{\"code\":\"200\"}"));
    }
}
