package standin;

import java.nio.charset.StandardCharsets;

/**
 * Answers of anydoor's server (the URLs in src/main/res/raw/anydoor_config.xml): the plugin list that fills
 * anydoor's panels, in the form PluginManager.handlePluginResponse reads ({"code":"0","body":{"dataVersion",
 * "data":[PluginInfo...]}}), and the plugin's H5 page.
 */
final class AnydoorRoutes {

    private static final String PLUGINS = "{\"code\":\"0\",\"body\":{\"appId\":\"YOUR_APP_ID_06\",\"dataVersion\":\"1\",\"data\":["
            + "{\"pluginUid\":\"PA00000000000001\",\"name\":\"mall\",\"title\":\"积分商城\",\"detail\":\"用积分换好礼\",\"category\":\"1\","
            + "\"colSpan\":\"1\",\"needLogin\":\"N\",\"displayScenarios\":\"RYM\",\"iconColor\":\"#1E88E5\","
            + "\"url\":\"http://127.0.0.1:4080/anydoor/plugin/mall.html\"},"
            + "{\"pluginUid\":\"PA00000000000002\",\"name\":\"help\",\"title\":\"帮助\",\"detail\":\"常见问题\",\"category\":\"1\","
            + "\"colSpan\":\"1\",\"needLogin\":\"N\",\"displayScenarios\":\"RYM\",\"iconColor\":\"#43A047\","
            + "\"url\":\"http://127.0.0.1:4080/anydoor/plugin/help.html\"}]}}";

    private AnydoorRoutes() {
    }

    static void register() {
        Server.route("/anydoor/getPluginList", request -> Server.Reply.json(PLUGINS));
        Server.route("/anydoor/plugin/mall.html", request -> page("积分商城"));
        Server.route("/anydoor/plugin/help.html", request -> page("帮助"));
    }

    private static Server.Reply page(String title) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
        return new Server.Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
