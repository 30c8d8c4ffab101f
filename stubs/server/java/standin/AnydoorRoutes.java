package standin;

import java.nio.charset.StandardCharsets;

/**
 * Answers of anydoor's server (the URLs in src/main/res/raw/anydoor_config.xml): the plugin list that fills
 * anydoor's panels, in the form PluginManager.handlePluginResponse reads ({"code":"0","body":{"dataVersion",
 * "data":[PluginInfo...]}}; iconColor is "r,g,b"; the WiFi plugin's url opens the WiFi module), the plugins' H5 pages,
 * the generic config that switches the message center on and names its page and the personal center's entries
 * (InitialConfigManager: {"code":"0","body":InitialConfigData}, each entry "type,title,needLogin,url"), the download
 * center's app list (ADAppManager: {"code":"0","body":Appdata}; the system's download manager fetches the APKs), and the message center's pull (the answer that
 * com.pingan.anydoor.jni.ADMessageCenterJNI stores: code, the user's clientNo/memberId and tickets, and the
 * public message list and the member's own messages, by the mamcId the pull names).
 */
final class AnydoorRoutes {

    private static final String PLUGINS = "{\"code\":\"0\",\"body\":{\"appId\":\"YOUR_APP_ID_06\",\"dataVersion\":\"1\",\"data\":["
            + "{\"pluginUid\":\"PA00000000000001\",\"name\":\"mall\",\"title\":\"积分商城\",\"detail\":\"用积分换好礼\",\"category\":\"1\","
            + "\"colSpan\":\"1\",\"needLogin\":\"N\",\"displayScenarios\":\"RYM\",\"iconColor\":\"30,136,229\","
            + "\"url\":\"http://127.0.0.1:4080/anydoor/plugin/mall.html\"},"
            + "{\"pluginUid\":\"PA00000000000002\",\"name\":\"help\",\"title\":\"帮助\",\"detail\":\"常见问题\",\"category\":\"1\","
            + "\"colSpan\":\"1\",\"needLogin\":\"N\",\"displayScenarios\":\"RYM\",\"iconColor\":\"67,160,71\","
            + "\"url\":\"http://127.0.0.1:4080/anydoor/plugin/help.html\"},"
            + "{\"pluginUid\":\"PA00000000000003\",\"name\":\"wifi\",\"title\":\"免费WiFi\",\"detail\":\"一键连网\",\"category\":\"1\","
            + "\"colSpan\":\"1\",\"needLogin\":\"N\",\"displayScenarios\":\"RYM\",\"iconColor\":\"251,140,0\","
            + "\"url\":\"redirecttosdknativeplugin://wifi\"}]}}";

    /** A pull's answer: the member's client number, id (empty for a tourist) and tickets, the public message, his private ones. */
    private static final String PULL_FORM = "{\"code\":\"0\",\"body\":{\"clientNo\":\"%3$s\",\"memberId\":\"%4$s\","
            + "\"accessTicket\":\"AT-%4$s\",\"mcSecret\":\"S-%4$s\",\"timestamp\":\"%2$s\",\"model\":\"3\","
            + "\"selfProtectedMsgSize\":\"0\",\"otherProtectedMsgSize\":\"0\","
            + "\"publicMsgList\":[{\"pullMessageId\":\"pub-1\",\"msgTitle\":\"积分活动\",\"msgContent\":\"本周兑换享八折\","
            + "\"businessType\":\"1\",\"businessTypeTxt\":\"活动\",\"msgTime\":\"%1$s\",\"isProtected\":\"0\"}],"
            + "\"privateMsgList\":[%5$s]}}";

    /** The members' own messages, by the member id (mamcId) that the token login hands anydoor: the stand-in's member has one. */
    private static final java.util.Map<String, String> PRIVATE_MESSAGES = java.util.Collections.singletonMap(MemberRoutes.MEMBER_ID,
            "{\"pullMessageId\":\"pri-1\",\"msgTitle\":\"积分到账\",\"msgContent\":\"您有100积分到账\","
            + "\"businessType\":\"2\",\"businessTypeTxt\":\"账户\",\"msgTime\":\"%2$s\",\"isProtected\":\"0\"}");

    private static final String GENERIC_CFG = "{\"code\":\"0\",\"body\":{\"msgCenterSwitch\":\"Y\","
            + "\"msgCenterUrl\":\"http://127.0.0.1:4080/anydoor/msgcenter.html\",\"messageCount\":20,\"messageTimeLimit\":600,"
            + "\"maskColor\":\"0,0,0\",\"maskRatio\":\"60\",\"personalCfgList\":\"GRZX01,GRZX02,GRZX03\","
            + "\"GRZX01\":\"1,个人信息,Y,http://127.0.0.1:4080/anydoor/plugin/myinfo.html\","
            + "\"GRZX02\":\"2,我的资产,Y,http://127.0.0.1:4080/anydoor/plugin/assets.html\","
            + "\"GRZX03\":\"3,我的消息,Y,http://127.0.0.1:4080/anydoor/msgcenter.html\"}}";

    private static final String APPS = "{\"code\":\"0\",\"body\":{\"cfgIsShow\":\"Y\",\"data\":["
            + "{\"appId\":\"PA00200000000_01\",\"appName\":\"平安好车主\",\"androidPkg\":\"com.standin.haochezhu\","
            + "\"androidUrl\":\"http://127.0.0.1:4080/anydoor/app/haochezhu.apk\",\"description\":\"车主服务\",\"bgColor\":\"46,109,180\",\"androidIsShow\":\"Y\",\"appSize\":\"1KB\"},"
            + "{\"appId\":\"PA00300000000_01\",\"appName\":\"平安金管家\",\"androidPkg\":\"com.standin.jinguanjia\","
            + "\"androidUrl\":\"http://127.0.0.1:4080/anydoor/app/jinguanjia.apk\",\"description\":\"保险服务\",\"bgColor\":\"67,160,71\",\"androidIsShow\":\"Y\",\"appSize\":\"1KB\"}]}}";

    private AnydoorRoutes() {
    }

    static void register() {
        Server.route("/anydoor/getPluginList", request -> Server.Reply.json(PLUGINS));
        // The messages are dated now and an hour ago: the message center drops what is older than six months. Each member
        // pulls the public message and his own.
        Server.route("/anydoor/pullMsg", request -> {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.US);
            long now = System.currentTimeMillis();
            String member = request.param("mamcId") == null ? "" : request.param("mamcId");
            String hourAgo = format.format(new java.util.Date(now - 3600000L)), justNow = format.format(new java.util.Date(now));
            return Server.Reply.json(String.format(PULL_FORM, hourAgo, justNow, member.isEmpty() ? "" : "C" + member, member,
                    String.format(PRIVATE_MESSAGES.getOrDefault(member, ""), hourAgo, justNow)));
        });
        Server.route("/anydoor/getGenericCfg", request -> Server.Reply.json(GENERIC_CFG));
        Server.route("/anydoor/getAppLoadingList", request -> Server.Reply.json(APPS));
        Server.route("/anydoor/msgcenter.html", request -> page("消息中心"));
        Server.route("/anydoor/plugin/mall.html", request -> page("积分商城"));
        Server.route("/anydoor/plugin/help.html", request -> page("帮助"));
        Server.route("/anydoor/plugin/myinfo.html", request -> page("个人信息"));
        Server.route("/anydoor/plugin/assets.html", request -> page("我的资产"));
    }

    private static Server.Reply page(String title) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
        return new Server.Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
