package standin;

import java.nio.file.Files;

/**
 * What the home screen asks for as it opens: its page (CMS index_v5, data/home.json), the version check
 * (no newer version), the member's CMS registration, the welcome poll and the Taobao limited-time rebate notice,
 * the points' coin unit (tongbi), the drawer's profile (avatar and nickname), the 花积分 tab's page (its tiles and
 * bottom bar, each linking a keyword) and the member's points cards. Pictures are one small PNG (data/img.png)
 * under /standin/img/; /standin/merchant.html is the partner merchant's page that the exmerchant link opens.
 */
final class HomeRoutes {

    /** The member's profile as the person info page last saved it: avatar, nickname, gender. */
    static final String[] profile = {"http://appcms-stg.example/standin/img/avatar.png", "积分达人", "1"};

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
        // The old flat form that TaobaoLimitRebateBean reads; the welcome keeps it when statusCode is "200".
        Server.route("/taobao/limit_rebate.do", request -> Server.Reply.json(
                "{\"statusCode\":\"200\",\"msg\":\"限时返利：淘宝购物最高返50%积分\"}"));
        Server.route("/mobileapi/m2s/tongbi/getTongBi.do", request -> Server.Reply.wlt("{\"tongbi\":\"通宝\"}"));
        Server.route("/api/act/maia_member/st/get_profile", request -> Server.Reply.cms("\"result\":{\"profile\":{"
                + "\"avatar\":\"" + profile[0] + "\",\"nick\":\"" + profile[1] + "\",\"gender\":\"" + profile[2] + "\"}}"));
        Server.route("/api/act/maia_member/st/set_profile", request -> {
            if (request.param("imgFile") != null) {
                profile[0] = "http://appcms-stg.example/standin/img/" + request.param("imgFile");
            }
            profile[1] = request.param("nick");
            profile[2] = request.param("gender") == null ? profile[2] : request.param("gender");
            return Server.Reply.cms("\"avatar\":\"" + profile[0] + "\"");
        });
        Server.route("/mobileapi/m2/pointsCard/listCard.do", request -> Server.Reply.wlt(
                "{\"cartNumbers\":[{\"cardNumber\":\"6200000000000001\"}]}"));
        Server.route("/api/act/channels_spend/st/index", request -> Server.Reply.cms("\"result\":{\"ads\":["
                + String.join(",", spendTile("slotsgame"), spendTile("lotterylist"), spendTile("lotteryticket"), spendTile("caidaxiao"),
                        spendTile("guaguale"), spendTile("yjfAct"), spendTile("youxidating"), spendTile("chargebycoupon"),
                        spendTile("exmerchant:http://appcms-stg.example/standin/merchant.html"),
                        spendTile("daodanbudui", "daodanbudui", "捣蛋部队"), spendTile("dafeiji", "dafeiji", "大飞机"))
                + "],\"menus\":{\"bgcolor\":\"#FFFFFF\",\"items\":[" + spendTile("movietickets") + "," + spendTile("kuanter") + "]}}"));
        Server.route("/standin/merchant.html", request -> new Server.Reply(200, "text/html;charset=UTF-8",
                "<html><head><meta charset=\"utf-8\"><title>合作商户</title></head><body><h1>合作商户</h1></body></html>"
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    private static String spendTile(String link) {
        return "{\"pic\":\"http://appcms-stg.example/standin/img/spend.png\",\"link\":\"" + link + "\"}";
    }

    /** A tile with its own picture, which says the word. */
    private static String spendTile(String link, String picture, String word) {
        return "{\"pic\":\"http://appcms-stg.example/standin/img/" + picture + ".png?w="
                + java.net.URLEncoder.encode(word, java.nio.charset.StandardCharsets.UTF_8) + "\",\"link\":\"" + link + "\"}";
    }
}
