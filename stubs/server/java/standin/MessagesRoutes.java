package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;

/**
 * Answers of the message center (messages-settings-web): the red-point request returns the personal
 * (msgType 1) and public (msgType 2) messages of stubs/server/data/messages.json created after the
 * priTime and pubTime that the app sends, newest first.
 */
final class MessagesRoutes {

    private MessagesRoutes() {
    }

    static void register() {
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
