package standin;

/**
 * What the home screen asks for as it opens: its page (CMS index_v5, data/home.json), the version check
 * (no newer version), the member's CMS registration, the welcome poll and the Taobao limited-time rebate notice,
 * the points' coin unit (tongbi), each member's profile (avatar, nickname and gender), the 花积分 tab's page (its tiles and
 * bottom bar, each linking a keyword) and the member's points cards. A picture under /standin/img/<name>.png is a
 * plain placeholder drawn here: one solid colour that the name picks, carrying the word of the query's w (else the
 * name); /standin/merchant.html is the partner merchant's page that the exmerchant link opens.
 */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register() throws Exception {
        Server.prefixRoute("/standin/img/", request -> new Server.Reply(200, "image/png", picture(
                request.path.substring(request.path.lastIndexOf('/') + 1).replaceAll("\\.[^.]*$", ""), request.param("w"))));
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
        // The profile of the session's member (the token that the drawer, person info and the gesture screens send, with
        // the member's id), as person info last saved it.
        Server.route("/api/act/maia_member/st/get_profile", request -> {
            LoginRoutes.Member member = LoginRoutes.session(request);
            return Server.Reply.cms("\"result\":{\"profile\":{\"avatar\":\"" + member.avatar + "\",\"nick\":\"" + member.nick
                    + "\",\"gender\":\"" + member.gender + "\"}}");
        });
        Server.route("/api/act/maia_member/st/set_profile", request -> {
            LoginRoutes.Member member = LoginRoutes.session(request);
            if (request.param("imgFile") != null) {
                member.avatar = "http://appcms-stg.example/standin/img/" + request.param("imgFile");
            }
            member.nick = request.param("nick");
            member.gender = request.param("gender") == null ? member.gender : request.param("gender");
            return Server.Reply.cms("\"avatar\":\"" + member.avatar + "\"");
        });
        // The member's points cards: one per partner whose points the member has bound (LoginRoutes.Member.partners).
        Server.route("/mobileapi/m2/pointsCard/listCard.do", request -> {
            com.google.gson.JsonArray cards = new com.google.gson.JsonArray();
            for (com.google.gson.JsonElement partner : LoginRoutes.session(request).partners) {
                if ("Y".equals(partner.getAsJsonObject().get("bindingFlag").getAsString())) {
                    com.google.gson.JsonObject card = new com.google.gson.JsonObject();
                    card.addProperty("cardNumber", partner.getAsJsonObject().get("partnerNo").getAsString());
                    cards.add(card);
                }
            }
            return Server.Reply.wlt("{\"cartNumbers\":" + cards + "}");
        });
        Server.route("/api/act/channels_spend/st/index", request -> Server.Reply.cms("\"result\":{\"ads\":["
                + String.join(",", spendTile("slotsgame"), spendTile("lotterylist"), spendTile("lotteryticket"), spendTile("caidaxiao"),
                        spendTile("guaguale"), spendTile("yjfAct"), spendTile("youxidating"), spendTile("chargebycoupon"),
                        spendTile("exmerchant:http://appcms-stg.example/standin/merchant.html"),
                        spendTile("daodanbudui"), spendTile("dafeiji"))
                + "],\"menus\":{\"bgcolor\":\"#FFFFFF\",\"items\":[" + spendTile("movietickets") + "," + spendTile("kuanter") + "]}}"));
        Server.route("/standin/merchant.html", request -> new Server.Reply(200, "text/html;charset=UTF-8",
                "<html><head><meta charset=\"utf-8\"><title>合作商户</title></head><body><h1>合作商户</h1></body></html>"
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    private static final java.util.Map<String, byte[]> pictures = new java.util.concurrent.ConcurrentHashMap<>();

    /** A 240x160 PNG of the name's own colour with the word (the name when there is none) in white, centred. */
    static byte[] picture(String name, String word) {
        String text = word == null || word.isEmpty() ? name : word;
        return pictures.computeIfAbsent(name + "\n" + text, key -> {
            System.setProperty("java.awt.headless", "true");
            int hash = name.hashCode() * 0x9E3779B1;
            java.awt.Color colour = java.awt.Color.getHSBColor((hash >>> 16) / 65536f, 0.45f + (hash & 0xff) / 1024f,
                    0.5f + ((hash >>> 8) & 0xff) / 1280f);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(240, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(colour);
            g.fillRect(0, 0, 240, 160);
            g.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            java.awt.Font font = fontFor(text).deriveFont(java.awt.Font.BOLD, Math.min(56f, 210f / Math.max(1, text.length())));
            g.setFont(font);
            g.setColor(java.awt.Color.WHITE);
            java.awt.FontMetrics metrics = g.getFontMetrics();
            g.drawString(text, (240 - metrics.stringWidth(text)) / 2, (160 - metrics.getHeight()) / 2 + metrics.getAscent());
            g.dispose();
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(image, "png", png);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            return png.toByteArray();
        });
    }

    /** The machine's first font that shows the whole text (Chinese words need a CJK font, e.g. fonts-droid-fallback). */
    private static java.awt.Font fontFor(String text) {
        java.awt.Font font = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 12);
        if (font.canDisplayUpTo(text) < 0) {
            return font;
        }
        for (java.awt.Font each : java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts()) {
            if (each.canDisplayUpTo(text) < 0) {
                return each;
            }
        }
        return font;
    }

    /** The word of each 花积分 tile's picture: its entry's name. */
    private static final java.util.Map<String, String> spendWords = java.util.Map.ofEntries(java.util.Map.entry("slotsgame", "拼人品"),
            java.util.Map.entry("lotterylist", "幸运抽奖"), java.util.Map.entry("lotteryticket", "彩票"),
            java.util.Map.entry("caidaxiao", "猜大小"), java.util.Map.entry("guaguale", "刮刮乐"), java.util.Map.entry("yjfAct", "赚积分"),
            java.util.Map.entry("youxidating", "游戏大厅"), java.util.Map.entry("chargebycoupon", "积分券充值"),
            java.util.Map.entry("exmerchant", "合作商户"), java.util.Map.entry("movietickets", "电影票"), java.util.Map.entry("kuanter", "洗车服务"),
            java.util.Map.entry("daodanbudui", "捣蛋部队"), java.util.Map.entry("dafeiji", "大飞机"));

    private static String spendTile(String link) {
        String name = link.split(":")[0];
        return "{\"pic\":\"" + Server.img("spend-" + name, spendWords.getOrDefault(name, name)) + "\",\"link\":\"" + link + "\"}";
    }
}
