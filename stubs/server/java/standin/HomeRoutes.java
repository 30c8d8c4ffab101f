package standin;

import java.nio.file.Files;

/**
 * What the home screen asks for as it opens: its page (CMS index_v5, data/home.json), the version check
 * (no newer version), the member's CMS registration and the welcome poll. Pictures are
 * one small PNG (data/img.png) under /standin/img/.
 */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register() throws Exception {
        byte[] image = Files.readAllBytes(new java.io.File(Server.dataDir(), "img.png").toPath());
        Server.prefixRoute("/standin/img/", request -> new Server.Reply(200, "image/png", image));
        Server.route("/api/act/index/st/index_v5", request -> Server.Reply.cms("\"result\":" + Server.data("home.json")));
        // The old CMS form (WltOldCmsRsp): the body's fields at the top, no head.
        Server.route("/api/edition.php", request -> Server.Reply.json("{\"statusCode\":\"0000\",\"message\":\"\",\"result\":"
                + "{\"isNeedUpdate\":\"0\",\"updateType\":\"\",\"updateURL\":\"\",\"updateMessage\":\"\",\"currentVersion\":\"5.2.0\"}}"));
        Server.route("/api/act/user/st/user_add", request -> Server.Reply.cms(""));
        // The welcome poll (PollingService): no welcome ad, the anydoor shown, and the score union's bind pages (the zip
        // PayWalletRoutes serves) with no merchant disabled.
        Server.route("/api/act/activity/st/start_img_g3", request -> Server.Reply.cms("\"result\":{\"anyDoorFlag\":true,"
                + "\"scoreunion\":{\"zip_url\":\"http://appcms-stg.example/standin/bindScore_1.zip\",\"disabled_merchants\":[]}}"));
    }
}
