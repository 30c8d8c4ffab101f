package standin;

import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers of the games part (business/shake, laba, ...): the shake tree's state for a user on the second level
 * (grade 1, day 3 of the 2..5 day band, two shakes left) with one extra award on offer, and a shake that wins 20
 * points (day 4, one shake left); the user's raffle records (one page: a drawn iPad and a pending phone fee) and
 * the announced winners (one iPad draw, W1, won by 张**); the slot machine's result log, taken as it comes; the
 * user's tasks (one of two daily tasks and one of two title tasks done, the other title ready to claim, which the
 * award request grants); the score lottery's products (one iPhone draw, L1, 100 points a ticket, drawn 2027-01-01),
 * whose tickets the draw's order spends; the slot machine's rankings (one winner) and the user's awards (100 points
 * worth 1 yuan, a film ticket twice, an iPad). The slot machine plays on the member's points (MemberRoutes.points):
 * opening it gives no points and no levels, the CMS allows the iPad (id 5), the rules say stakes are multiples of
 * 50, and each spin of a stake wins twice the stake, echoing the spin's custString. The entertainment channel's
 * cube shows the slot machine and the shake. The lottery site says its new lottery is out; the games' sign-on hands
 * out the kuailelu game's address and the plane game's session. Products' comments are kept for the run (COMMENTS).
 */
public final class GamesRoutes {

    private GamesRoutes() {
    }

    /** The products' comments by product id, as JSON objects, newest first; the iPhone draw starts with one. */
    static final Map<String, List<String>> COMMENTS = new ConcurrentHashMap<String, List<String>>();

    static void register() {
        COMMENTS.put("L1", new ArrayList<String>(Collections.singletonList("{\"productCode\":\"L1\",\"note\":\"中过一次\","
                + "\"username\":\"139****1111\",\"commentTime\":\"2026-12-02 08:00:00\"}")));
        Server.route("/mobileapi/prdtsExch/qryProductCommentM.do", request -> {
            List<String> comments = COMMENTS.getOrDefault(String.valueOf(request.param("productId")), new ArrayList<String>());
            return Server.Reply.json("{\"statusCode\":\"0000\",\"message\":\"\",\"result\":{\"totalCount\":\"" + comments.size()
                    + "\",\"pageSize\":\"1\",\"pageNo\":\"1\",\"productCommendList\":" + comments + "}}");
        });
        Server.route("/mobileapi/prdtsExch/submitCommentM.do", request -> {
            COMMENTS.computeIfAbsent(String.valueOf(request.param("productId")), id -> new ArrayList<String>()).add(0,
                    "{\"productCode\":" + new JsonPrimitive(String.valueOf(request.param("productId")))
                    + ",\"note\":" + new JsonPrimitive(String.valueOf(request.param("comment")))
                    + ",\"username\":\"138****0000\",\"commentTime\":\"2026-12-16 10:00:00\"}");
            return Server.Reply.json("{\"statusCode\":\"0000\",\"message\":\"评论成功\"}");
        });
        Server.route("/mobileapi/m2/games/tiger/addPoints.do", request -> Server.Reply.json("{\"head\":"
                + Server.Reply.head("0", "success") + ",\"body\":{\"statusCode\":\"1001\",\"message\":\"\",\"result\":{"
                + "\"avaPoints\":\"" + MemberRoutes.points + "\",\"presentPoints\":\"0\",\"tiger_level_switch\":false,"
                + "\"useTotalPoints\":\"0\"}}}"));
        Server.route("/api/act/activity/st/slot_rules", request -> Server.Reply.cms("\"result\":{\"content\":"
                + "\"每次投注50积分的整数倍\"}"));
        Server.route("/api/act/activity/st/slot_index", request -> Server.Reply.cms("\"result\":{\"allow_list\":["
                + "{\"id\":\"5\",\"code\":\"1\"}]}"));
        Server.route("/mobileapi/m2/games/runTiger.do", GamesRoutes::runTiger);
        Server.route("/mobileapi/m2/games/shake/shakeUpgradeInit.do", request -> Server.Reply.wlt("{\"conDay\":3,\"grade\":1,"
                + "\"remainNum\":2,\"mapGrade\":{\"树苗\":0,\"小树\":2,\"中树\":5,\"大树\":9,\"摇钱树\":14},"
                + "\"extraAward\":[{\"awardId\":\"A1\",\"awardName\":\"电影券\",\"awardType\":\"1\",\"flag\":1,"
                + "\"pic1\":\"\",\"pic2\":\"\",\"pic3\":\"\"}],"
                + "\"listCustomers\":[{\"LOGINNAME\":\"13800000000\",\"EARNDATE\":\"12-16\",\"EARNPOINTS\":\"20\"}]}"));
        Server.route("/mobileapi/m2/games/shake/bonusPointsUpgrade.do", request -> {
            MemberRoutes.earn("S" + System.currentTimeMillis(), 20, "摇一摇升级奖励");
            return Server.Reply.wlt("{\"conDay\":4,\"grade\":1,\"remainNum\":1,\"points\":\"20\",\"expoints\":\"0\","
                    + "\"unusedPoints\":\"" + MemberRoutes.points + "\",\"mapGrade\":{\"树苗\":\"0\",\"小树\":\"2\","
                    + "\"中树\":\"5\",\"大树\":\"9\",\"摇钱树\":\"14\"}}");
        });
        Server.route("/mobileapi/member/getMyRaffleRecords.do", request -> Server.Reply.json("{\"statusCode\":\"0000\","
                + "\"message\":\"\",\"result\":{\"pageNo\":\"1\",\"totalPages\":\"1\",\"totalCount\":\"2\",\"imgPath\":\"\","
                + "\"myRecords\":[{\"productId\":\"P1\",\"prdName\":\"iPad\",\"startTime\":\"2026-12-01 10:00:00\","
                + "\"isOrNot\":\"已中奖\"},{\"productId\":\"P2\",\"prdName\":\"50元话费\",\"startTime\":\"2026-12-10 09:00:00\","
                + "\"isOrNot\":\"待开奖\"}]}}"));
        Server.route("/mobileapi/m2/games/tiger/saveClientLog.do", request -> String.valueOf(request.param("para")).startsWith("[")
                ? Server.Reply.wlt("{}") : Server.Reply.wltFailure("1001", "para"));
        Server.route("/mobileapi/m2s/task/queryTaskStatus.do", request -> Server.Reply.wlt("{\"daliyTasks\":["
                + "{\"taskId\":1,\"taskName\":\"摇一摇\",\"desc\":\"摇一次\",\"status\":1,\"awardPoints\":10,\"link\":\"shake\"},"
                + "{\"taskId\":2,\"taskName\":\"拼人品\",\"desc\":\"玩一次\",\"status\":0,\"awardPoints\":10,\"link\":\"laba\"}],"
                + "\"titleTasks\":[{\"taskId\":1001,\"taskName\":\"我是吃货\",\"desc\":\"\",\"status\":1,\"awardPoints\":50,"
                + "\"link\":\"\",\"progressDesc\":\"1/1\"},{\"taskId\":1002,\"taskName\":\"多收无悔\",\"desc\":\"\",\"status\":2,"
                + "\"awardPoints\":50,\"link\":\"\",\"progressDesc\":\"3/3\"}]}"));
        Server.route("/mobileapi/m2/task/getTaskAwardPoints.do", request -> Server.Reply.wlt("{}"));
        Server.route("/mobileapi/spendpoints/luckydraw/getList.do", request -> Server.Reply.json("{\"statusCode\":\"0000\","
                + "\"message\":\"\",\"result\":{\"totalCount\":\"1\",\"pageCount\":\"1\",\"pageNo\":\"1\",\"imgPath\":\"\","
                + "\"productList\":[{\"productRowid\":\"L1\",\"productName\":\"iPhone\",\"usePoint\":\"100\","
                + "\"endTime\":\"2026-12-31 23:59:59\",\"rewardNum\":\"1\",\"lotteryNum\":\"36\","
                + "\"startTime\":\"2027-01-01 10:00:00\",\"smallPic\":\"\"}]}}"));
        Server.route("/mobileapi/prdtsExch/productDetailQry.do", request -> Server.Reply.json("{\"statusCode\":\"0000\","
                + "\"message\":\"\",\"result\":{\"avaPoints\":\"" + MemberRoutes.points + "\",\"noteCount\":\"0\","
                + "\"imgPath\":\"\",\"productPointDetailDTO\":{\"productRowid\":\"L1\",\"productName\":\"iPhone\","
                + "\"productRule\":\"每人每期限投1次\",\"productMsg\":\"\",\"endTime\":\"2026-12-31 23:59:59\","
                + "\"usePoint\":\"100\",\"rewardNum\":\"1\",\"lotteryNum\":\"36\",\"startTime\":\"2027-01-01 10:00:00\"}}}"));
        Server.route("/mobileapi/orderSubmitNoOtp.do", request -> {
            String[] entry = request.param("productArray").split("@");
            MemberRoutes.points -= 100 * Long.parseLong(entry[1]);
            return Server.Reply.json("{\"statusCode\":\"0000\",\"message\":\"\",\"result\":{\"orderNum\":\"D20261216001\","
                    + "\"orderTime\":\"20261216000000\",\"availPoints\":\"" + MemberRoutes.points + "\"}}");
        });
        Server.route("/api/act/announce/st/award_list", request -> Server.Reply.cms("\"result\":{\"page\":1,\"page_count\":1,"
                + "\"detail\":[{\"id\":\"W1\",\"title\":\"iPad抽奖\",\"begin_time\":\"2026-12-01\","
                + "\"end_time\":\"2026-12-10\"}]}"));
        Server.route("/api/act/announce/st/award_detail", request -> Server.Reply.cms("\"result\":{\"page\":1,\"page_count\":1,"
                + "\"detail\":" + ("W1".equals(request.param("id")) ? "[{\"user\":\"张**\",\"goods\":\"iPad\","
                + "\"phone\":\"138****0000\"}]" : "[]") + "}"));
        Server.route("/api/act/channels_fun/st/index", request -> Server.Reply.cms("\"result\":{\"ads\":[["
                + "{\"pic\":\"http://appcms-stg.example/standin/img/cube-laba.png\",\"link\":\"slotsgame\"},"
                + "{\"pic\":\"http://appcms-stg.example/standin/img/cube-shake.png\",\"link\":\"shake\"}]]}"));
        Server.route("/index.php", request -> "wltapp".equals(request.param("act")) && "check".equals(request.param("st"))
                ? Server.Reply.json("{\"body\":{\"hasRelease\":\"1\"}}") : new Server.Reply(404, "text/plain", new byte[0]));
        Server.route("/mobileapi/m2/sso/getGurlForSK.do", request -> Server.Reply.wlt("{\"URL\":"
                + "\"http://gameapp.points-mall.example/kuailelu/index.html\"}"));
        Server.route("/mobileapi/m2/login/ssoToLottery.do", request -> Server.Reply.wlt("{\"session_id\":\"S1\"}"));
        Server.route("/mobileapi/m2/games/tiger/findTopPointsAwardList.do", request -> Server.Reply.cms("\"result\":["
                + "{\"userName\":\"138****0000\",\"awardPoints\":\"5000\",\"exchangeCash\":\"50\",\"ranking\":\"1\"}]"));
        Server.route("/mobileapi/m2/games/tiger/findAward4User119.do", request -> Server.Reply.cms("\"result\":{"
                + "\"userName\":\"13800000000\",\"awardPoints\":\"100\",\"exchangeCash\":\"1\",\"ranking\":\"9\",\"goods\":["
                + "{\"productName\":\"电影券\",\"productType\":\"10\"},{\"productName\":\"iPad\",\"productType\":\"01\"},"
                + "{\"productName\":\"电影券\",\"productType\":\"10\"}]}"));
    }

    /** A spin: the stake comes off the member's points and twice the stake goes on; a test that replaces it puts it back. */
    public static Server.Reply runTiger(Server.Request request) {
        String stake = request.param("requestXML").replaceAll("\\D", "");
        MemberRoutes.points += Long.parseLong(stake);
        return Server.Reply.json("{\"head\":{\"rspCode\":\"0\",\"custString\":\"" + request.param("custString")
                + "\"},\"body\":{\"statusCode\":\"0000\",\"errorCode\":\"0000\",\"errorMessage\":\"\","
                + "\"isRedeemProduct\":\"false\",\"productId\":\"02\",\"productName\":\"2倍\",\"useTotalPoints\":\""
                + stake + "\",\"earnPoints\":\"0\",\"gameCash\":\"" + stake + "\",\"lotteryPoint\":\""
                + 2 * Long.parseLong(stake) + "\",\"pointScore\":\"" + MemberRoutes.points + "\"}}");
    }
}
