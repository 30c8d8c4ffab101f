package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;

/**
 * Answers of the message center (messages-settings-web): the red-point request returns the personal
 * (msgType 1) and public (msgType 2) messages of stubs/server/data/messages.json created after the
 * priTime and pubTime that the app sends, newest first. The about page's text, the feedback
 * form (which the run keeps), the score shaft's tiles (the member's points detail answers from MemberRoutes), the
 * app center's flags, the older message list and the FAQ (categories, and the questions of a
 * category id) answer from here too. A test that replaces one of these routes to see an error
 * path registers them again when it ends.
 */
public final class MessagesRoutes {

    /** The feedback that members sent, oldest first. */
    public static final JsonArray FEEDBACK = new JsonArray();

    private MessagesRoutes() {
    }

    public static void register() {
        Server.route("/mobileapi/m2/mpush/getUserMessageList.do", request -> {
            long priTime = parseLong(request.param("priTime"));
            long pubTime = parseLong(request.param("pubTime"));
            JsonArray pri = new JsonArray();
            JsonArray pub = new JsonArray();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (JsonElement element : JsonParser.parseString(Server.data("messages.json")).getAsJsonArray()) {
                JsonObject message = element.getAsJsonObject();
                long created = format.parse(message.get("createTime").getAsString()).getTime();
                boolean personal = message.get("msgType").getAsInt() == 1;
                if (created > (personal ? priTime : pubTime)) {
                    (personal ? pri : pub).add(message);
                }
            }
            JsonObject result = new JsonObject();
            result.add("priMsg", newestFirst(pri));
            result.add("pubMsg", newestFirst(pub));
            return Server.Reply.wlt(result.toString());
        });
        // The old CMS form (WltOldCmsRsp): the body's fields at the top, no head.
        Server.route("/api/relevant.php", request -> Server.Reply.json("{\"statusCode\":\"0000\",\"message\":\"\",\"result\":"
                + "{\"aboutus\":\"积分商城客户端，积分当钱花。\",\"hasNewVersion\":0,\"newVersionNum\":\"5.2.0\"}}"));
        // The feedback is kept with its member and device; the answer's message is what the form shows as it closes.
        Server.route("/api/act/user/st/feedback_post", request -> {
            JsonObject feedback = new JsonObject();
            for (String field : new String[] {"member_id", "member_name", "content", "platform", "model", "app_version"}) {
                feedback.addProperty(field, request.param(field));
            }
            FEEDBACK.add(feedback);
            return Server.Reply.json("{\"head\":" + Server.Reply.head("0", "success")
                    + ",\"body\":{\"statusCode\":\"0000\",\"message\":\"提交成功，感谢您的反馈！\"}}");
        });
        Server.route("/api/act/activity/st/score_axis_v4", request -> Server.Reply.cms("\"result\":["
                + "{\"score\":100,\"items\":[" + tile("shaft1", "ddmerchantlist", 1, 1) + "," + tile("shaft2", "specialmerchantlist", 1, 2)
                + "," + tile("shaft3", "maidanglao", 1, 1) + "]},"
                + "{\"score\":500,\"items\":[" + tile("shaft4", "patianxiatong", 2, 1) + "," + tile("shaft5", "mycouponlist", 1, 1)
                + "," + tile("shaft6", "99products", 1, 1) + "]},"
                + "{\"score\":1000,\"items\":[" + tile("shaft7", "giftlistindex", 1, 2) + "," + tile("shaft8", "more", 1, 1)
                + "," + tile("shaft9", "jifenqiang", 1, 1) + "," + tile("shaft10", "pinganjin", 1, 1)
                + "," + tile("movieorders", "ordercenter_movie", 1, 1) + "]}]"));
        Server.route("/api/act/appcenter/st/icon_flag", request -> Server.Reply.cms(
                "\"result\":{\"new_flag\":[\"tbrebate\"],\"hot_flag\":[\"slotsgame\"],\"hide_flag\":[\"caipiao\"]}"));
        Server.route("/api/act/user/st/message_list", request -> Server.Reply.cms("\"result\":{\"page\":\"1\",\"page_count\":\"1\","
                + "\"detail\":[{\"id\":\"m1\",\"title\":\"积分到账通知\",\"time\":\"2026-12-01 10:00\",\"content\":\"您的500积分已到账。\","
                + "\"link\":\"feedback\",\"is_read\":0},{\"id\":\"m2\",\"title\":\"订单发货\",\"time\":\"2026-11-30 09:00\","
                + "\"content\":\"您兑换的商品已发货。\",\"link\":\"\",\"is_read\":1}]}"));
        Server.route("/api/act/user/st/message_manage", request -> Server.Reply.cms(""));
        Server.route("/api/act/faq/st/cat_list", request -> Server.Reply.cms(
                "\"result\":{\"detail\":[{\"id\":1,\"name\":\"积分问题\"},{\"id\":2,\"name\":\"订单问题\"}]}"));
        Server.route("/api/act/faq/st/faq_list", request -> Server.Reply.cms("\"result\":{\"page\":1,\"page_count\":1,\"detail\":["
                + ("2".equals(request.param("id"))
                        ? "{\"question\":\"兑换的商品几天发货？\",\"answer\":\"下单后三个工作日内发货。\"}"
                        : "{\"question\":\"积分多久到账？\",\"answer\":\"消费后七日内到账。\"}")
                + "]}"));
    }

    /** The word of each score shaft tile's picture: its entry's name. */
    private static final java.util.Map<String, String> tileWords = java.util.Map.ofEntries(
            java.util.Map.entry("ddmerchantlist", "附近特惠"), java.util.Map.entry("specialmerchantlist", "特惠商户"),
            java.util.Map.entry("maidanglao", "麦当劳"), java.util.Map.entry("patianxiatong", "天下通"),
            java.util.Map.entry("mycouponlist", "我的券"), java.util.Map.entry("99products", "99积分购"),
            java.util.Map.entry("giftlistindex", "积分换礼"), java.util.Map.entry("more", "更多"),
            java.util.Map.entry("jifenqiang", "积分墙"), java.util.Map.entry("pinganjin", "平安金"),
            java.util.Map.entry("ordercenter_movie", "电影订单"));

    private static String tile(String picture, String link, int width, int height) {
        return "{\"pic\":\"" + Server.img(picture, tileWords.getOrDefault(link, picture)) + "\",\"link\":\"" + link
                + "\",\"width\":" + width + ",\"height\":" + height + "}";
    }

    private static JsonArray newestFirst(JsonArray messages) {
        JsonArray sorted = new JsonArray();
        for (int i = messages.size() - 1; i >= 0; i--) {
            sorted.add(messages.get(i));
        }
        return sorted;
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
