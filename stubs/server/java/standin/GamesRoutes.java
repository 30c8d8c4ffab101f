package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers of the games part (business/shake, laba, ...), each member's games its own (Games): the shake tree's state,
 * for the stand-in's member on the second level (grade 1, day 3 of the 2..5 day band, two shakes left today), for a new
 * member on the first (day 0, two shakes left), with one extra award on offer; a shake wins 20 points
 * and counts today's shakes down (the first counts a day), and with none left it is refused with the offer to share
 * for another; the member's shakes (games.json's and the run's) are his shake records and his row in the rankings
 * beside games.json's top members; the shake's event card and an award's privileges are games.json's. The user's raffle records (data/games.json: a drawn iPad and pending phone fees, one page), to which
 * each score lottery order adds its tickets, and the announced winners (one iPad draw, W1, won by 张**); the slot
 * machine's result log, taken as it comes; the user's tasks (games.json: one of three daily tasks and one of two
 * titles done, the other title ready to claim, whose claim earns its award points (MemberRoutes.earn) and marks it done; a
 * shake, a score lottery order and a spin that succeed finish the day's task of their game, whose award points the
 * member earns once; a request without a token, a tourist's, reads a new member's tasks);
 * the score lottery's draws (games.json: an iPhone, L1, 100 points a ticket, and phone fees, L2, 20 a ticket), whose
 * orders charge the draw's points a ticket and are refused beyond the balance; the slot machine's rankings (one
 * winner) and the stand-in's member's awards (100 points worth 1 yuan, a film ticket twice, an iPad). The slot machine plays on
 * the member's points (LoginRoutes.Member.points): the CMS allows the iPad (id 5), the rules say stakes are multiples of 50,
 * and each spin of a stake wins twice the stake, echoing the spin's custString; the stakes count towards games.json's
 * levels, and a spin that passes a level promises its points, which the reward's claim (givePoints) gives, or else the
 * next opening (addPoints), through MemberRoutes.earn; its daily announcements, the plane's banners, the share texts
 * of the rankings and of a win (by prize) are games.json's, as are those of a group-buying deal, a merchant's coupon and
 * a merchant (games.json's shares, by the share request's type). A winning shake's report is answered with games.json's
 * shake ad, naming the points. The shake's share texts are games.json's (a result's with
 * its prize), and the day's first share gives one more shake. The entertainment channel's cube shows the slot machine and the shake. The lottery site says its new
 * lottery is out; the games' sign-on hands out the kuailelu game's address and the plane game's session; the logged-in
 * web games get the member's secret and sign on through the lottery passport, which hands out a sequence number and
 * the page that the game's sign-on is posted to, which forwards to the game. The game hall's page (data/gamehall.html)
 * lists games.json's hall games, whose packages it serves. Products' comments are kept for the run (COMMENTS).
 */
public final class GamesRoutes {

    private GamesRoutes() {
    }

    /** The products' comments by product id, as JSON objects, newest first; the iPhone draw starts with one. */
    static final Map<String, List<String>> COMMENTS = new ConcurrentHashMap<String, List<String>>();

    /** The score lottery's draws (data/games.json). */
    static JsonArray draws;
    /** The slot machine's levels (games.json). */
    static JsonArray labaLevels;

    /**
     * A member's games (LoginRoutes.Member.games), kept for the run: its raffle records and tasks, its shakes (newest
     * first), the days it has shaken, its shakes left today, whether today's first shake has counted its day and whether
     * it shared today (which gives one more shake once); the slot machine's stakes it played, the level points promised
     * and not given, and its awards. A daily task done (status 1) stays done for the day, which is the run here as for
     * today's shakes. A new member has done none of the tasks, has no records, no days, today's two shakes and no awards;
     * the stand-in's member (wltmember) starts with games.json's.
     */
    static final class Games {
        JsonArray raffleRecords = new JsonArray();
        JsonObject tasks = gamesData().getAsJsonObject("tasks");
        JsonArray shakeRecords = new JsonArray();
        int shakeDays;
        int shakesLeft = 2;
        boolean shookToday;
        boolean sharedToday;
        long labaUsed;
        long labaOwed;
        String labaAwards = "{\"userName\":\"\",\"awardPoints\":\"\",\"exchangeCash\":\"\",\"ranking\":\"\",\"goods\":[]}";

        Games() {
            for (String kind : new String[] {"daliyTasks", "titleTasks"}) {
                for (JsonElement task : tasks.getAsJsonArray(kind)) {
                    task.getAsJsonObject().addProperty("status", 0);
                }
            }
        }
    }

    /** Finishes the member's daily task of games.json's id for the day: the first time, it is done and its award points are earned. */
    static void finishDailyTask(LoginRoutes.Member member, int taskId) {
        for (JsonElement element : member.games.tasks.getAsJsonArray("daliyTasks")) {
            JsonObject task = element.getAsJsonObject();
            if (task.get("taskId").getAsInt() == taskId && task.get("status").getAsInt() == 0) {
                task.addProperty("status", 1);
                MemberRoutes.earn(member, "K" + System.currentTimeMillis(), task.get("awardPoints").getAsLong(),
                        "每日任务-" + task.get("taskName").getAsString());
            }
        }
    }

    static JsonObject gamesData() {
        try {
            return JsonParser.parseString(Server.data("games.json")).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The shake tree's level of the days shaken: 树苗 from day 0, 小树 from 2, 中树 from 5, 大树 from 9, 摇钱树 from 14. */
    static int grade(int days) {
        int grade = 0;
        for (int from : new int[] {2, 5, 9, 14}) {
            grade += days >= from ? 1 : 0;
        }
        return grade;
    }
    /** The passport's sign-on sequence numbers, with the address each leads to. */
    static final Map<String, String> SIGN_ONS = new ConcurrentHashMap<String, String>();

    static void register() throws Exception {
        JsonObject games = gamesData();
        draws = games.getAsJsonArray("draws");
        Games wltmember = LoginRoutes.member("wltmember").games;
        wltmember.raffleRecords = games.getAsJsonArray("raffleRecords");
        wltmember.tasks = games.getAsJsonObject("tasks");
        wltmember.shakeRecords = games.getAsJsonArray("shakeRecords");
        wltmember.shakeDays = 3;
        wltmember.labaAwards = "{\"userName\":\"13800000000\",\"awardPoints\":\"100\",\"exchangeCash\":\"1\",\"ranking\":\"9\",\"goods\":["
                + "{\"productName\":\"电影券\",\"productType\":\"10\"},{\"productName\":\"iPad\",\"productType\":\"01\"},"
                + "{\"productName\":\"电影券\",\"productType\":\"10\"}]}";
        JsonObject shakeRanking = games.getAsJsonObject("shakeRanking");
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
        labaLevels = games.getAsJsonArray("labaLevels");
        JsonArray levelList = new JsonArray();
        for (JsonElement level : labaLevels) {
            levelList.add(level.getAsJsonObject().get("usedPoints"));
        }
        // Opening the slot machine gives the level points promised and not claimed ("0000"), and the levels.
        Server.route("/mobileapi/m2/games/tiger/addPoints.do", request -> {
            Games own = LoginRoutes.session(request).games;
            long present = own.labaOwed;
            if (present > 0) {
                own.labaOwed = 0;
                MemberRoutes.earn(LoginRoutes.session(request), "T" + System.currentTimeMillis(), present, "拼人品等级奖励");
            }
            return Server.Reply.json("{\"head\":" + Server.Reply.head("0", "success") + ",\"body\":{\"statusCode\":\""
                    + (present > 0 ? "0000" : "1001") + "\",\"message\":\"\",\"result\":{\"avaPoints\":\"" + LoginRoutes.session(request).points
                    + "\",\"presentPoints\":\"" + present + "\",\"tiger_level_switch\":true,\"useTotalPoints\":\"" + own.labaUsed
                    + "\",\"levelList\":" + levelList + "}}}");
        });
        // The reward's claim: the points asked for are given when a level promised them.
        Server.route("/mobileapi/m2/games/tiger/givePoints.do", request -> {
            String asked = String.valueOf(request.param("addPoints"));
            long points = asked.matches("\\d{1,18}") ? Long.parseLong(asked) : 0;
            Games own = LoginRoutes.session(request).games;
            boolean given = points > 0 && points <= own.labaOwed;
            if (given) {
                own.labaOwed -= points;
                MemberRoutes.earn(LoginRoutes.session(request), "T" + System.currentTimeMillis(), points, "拼人品等级奖励");
            }
            return Server.Reply.wlt("{\"isSuccess\":" + given + ",\"avaliblePoints\":\"" + LoginRoutes.session(request).points + "\"}");
        });
        // The share text of what the request's type names: 2 the slot machine, 3 a group-buying deal, 4 a merchant's
        // coupon, 7 a merchant; another type has none.
        JsonObject shares = games.getAsJsonObject("shares");
        Server.route("/api/act/activity/st/share", request -> Server.Reply.cms("\"result\":{\"detail\":"
                + (shares.has(String.valueOf(request.param("type"))) ? shares.get(request.param("type")) : new JsonObject()) + "}"));
        JsonObject labaWinShares = games.getAsJsonObject("labaWinShares");
        Server.route("/api/act/activity/st/slot_ads", request -> Server.Reply.cms("\"result\":"
                + (labaWinShares.has(String.valueOf(request.param("section")))
                ? labaWinShares.get(request.param("section")) : new JsonObject())));
        Server.route("/api/act/activity/st/slot_rules", request -> Server.Reply.cms("\"result\":{\"content\":"
                + "\"每次投注50积分的整数倍\"}"));
        Server.route("/api/act/activity/st/slot_index", request -> Server.Reply.cms("\"result\":{\"allow_list\":["
                + "{\"id\":\"5\",\"code\":\"1\"}]}"));
        Server.route("/mobileapi/m2/games/runTiger.do", GamesRoutes::runTiger);
        Server.route("/api/act/activity/st/slot_daily_announce", request -> Server.Reply.cms("\"result\":{\"announce\":"
                + games.get("labaAnnounce") + "}"));
        Server.route("/api/act/activity/st/activity_ads", request -> Server.Reply.cms("\"result\":{\"detail\":"
                + games.get("labaAds") + "}"));
        Server.route("/mobileapi/m2/games/shake/shakeUpgradeInit.do", request -> {
            Games own = LoginRoutes.session(request).games;
            return Server.Reply.wlt("{\"conDay\":" + own.shakeDays + ",\"grade\":" + grade(own.shakeDays) + ",\"remainNum\":"
                    + own.shakesLeft + ",\"mapGrade\":{\"树苗\":0,\"小树\":2,\"中树\":5,\"大树\":9,\"摇钱树\":14},\"extraAward\":["
                    + "{\"awardId\":\"A1\",\"awardName\":\"电影券\",\"awardType\":\"1\",\"flag\":1,\"pic1\":\"\",\"pic2\":\"\",\"pic3\":\"\"}],"
                    + "\"listCustomers\":[{\"LOGINNAME\":\"13800000000\",\"EARNDATE\":\"12-16\",\"EARNPOINTS\":\"20\"}]}");
        });
        Server.route("/mobileapi/m2/games/shake/bonusPointsUpgrade.do", request -> {
            Games own = LoginRoutes.session(request).games;
            if (own.shakesLeft == 0) {
                return Server.Reply.json("{\"head\":" + Server.Reply.head("0", "success") + ",\"body\":{\"statusCode\":\"1002\","
                        + "\"message\":\"今天的摇奖次数已用完\",\"result\":{\"remainNum\":0,\"doShare\":\"0\"}}}");
            }
            own.shakesLeft--;
            own.shakeDays += own.shookToday ? 0 : 1;
            own.shookToday = true;
            MemberRoutes.earn(LoginRoutes.session(request), "S" + System.currentTimeMillis(), 20, "摇一摇升级奖励");
            finishDailyTask(LoginRoutes.session(request), 101);
            JsonObject record = new JsonObject();
            record.addProperty("DATETIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            record.addProperty("BONUSPOINTS", "20");
            record.addProperty("EXTRA", "");
            JsonArray records = new JsonArray();
            records.add(record);
            records.addAll(own.shakeRecords);
            own.shakeRecords = records;
            return Server.Reply.wlt("{\"conDay\":" + own.shakeDays + ",\"grade\":" + grade(own.shakeDays) + ",\"remainNum\":"
                    + own.shakesLeft + ",\"points\":\"20\","
                    + "\"expoints\":\"0\",\"unusedPoints\":\"" + LoginRoutes.session(request).points + "\",\"mapGrade\":{\"树苗\":\"0\","
                    + "\"小树\":\"2\",\"中树\":\"5\",\"大树\":\"9\",\"摇钱树\":\"14\"}}");
        });
        // The shake rankings: the top members, and the member's own row from his shakes, not ranked.
        Server.route("/mobileapi/m2/games/shake/shakeUpgradeRank.do", request -> {
            JsonArray shakeRecords = LoginRoutes.session(request).games.shakeRecords;
            long earned = 0;
            for (JsonElement record : shakeRecords) {
                earned += record.getAsJsonObject().get("BONUSPOINTS").getAsLong();
            }
            String user = "{\"rum\":\"\",\"loginName\":\"" + MemberRoutes.loginId + "\",\"grade\":\"1\",\"shakeNum\":\""
                    + shakeRecords.size() + "\",";
            return Server.Reply.wlt("{\"Points\":{\"listTopPoints\":" + shakeRanking.get("listTopPoints") + ",\"userDto\":"
                    + user + "\"earnPoints\":\"" + earned + "\"}},\"Privilege\":{\"listTopPriv\":"
                    + shakeRanking.get("listTopPriv") + ",\"userDto\":" + user + "\"privilegeType\":\"\"}}}");
        });
        Server.route("/mobileapi/m2/games/shake/shakeUpgradeBonusRecord.do", request -> {
            JsonArray shakeRecords = LoginRoutes.session(request).games.shakeRecords;
            return Server.Reply.wlt("{\"total\":" + shakeRecords.size() + ",\"pageNo\":1,\"pageSize\":" + shakeRecords.size()
                    + ",\"AwardRecordList\":" + shakeRecords + "}");
        });
        Server.route("/api/act/yaoyiyao/st/get_share_data", request -> Server.Reply.cms("\"data\":" + games.get("shakeShare")));
        Server.route("/api/act/yaoyiyao/st/get_pri_share_data", request -> {
            JsonObject share = games.getAsJsonObject("shakePrizeShare").deepCopy();
            share.addProperty("content", String.format(share.get("content").getAsString(), request.param("prize")));
            return Server.Reply.cms("\"data\":" + share);
        });
        Server.route("/mobileapi/m2/games/shake/shakeUpgradeShare.do", request -> {
            Games own = LoginRoutes.session(request).games;
            if (own.sharedToday) {
                return Server.Reply.wltFailure("0001", "您今天已分享过");
            }
            own.sharedToday = true;
            own.shakesLeft++;
            return Server.Reply.wlt("{\"remainNum\":" + own.shakesLeft + "}");
        });
        // A winning shake's report (act=shake, st=getSuccess, with the points won): the answer is games.json's shake ad, which
        // names the points; a report without points is refused. No other act of this path is answered.
        JsonObject shakeAd = games.getAsJsonObject("shakeAd");
        Server.route("/api/main.php", request -> {
            if (!"shake".equals(request.param("act")) || !"getSuccess".equals(request.param("st"))) {
                return new Server.Reply(404, "text/plain", new byte[0]);
            }
            String point = String.valueOf(request.param("point"));
            if (!point.matches("\\d{1,9}")) {
                return Server.Reply.wltFailure("1001", "积分有误");
            }
            JsonObject ad = shakeAd.deepCopy();
            ad.addProperty("point", point);
            ad.addProperty("content", String.format(ad.get("content").getAsString(), point));
            return Server.Reply.cms("\"result\":" + ad);
        });
        Server.route("/api/act/yaoyiyao/st/get_event_data", request -> Server.Reply.cms("\"data\":" + games.get("shakeEvent")));
        Server.route("/api/act/yaoyiyao/st/get_power_data", request -> Server.Reply.cms("\"data\":" + games.get("shakePrivileges")));
        Server.route("/mobileapi/member/getMyRaffleRecords.do", request -> {
            JsonArray raffleRecords = LoginRoutes.session(request).games.raffleRecords;
            return Server.Reply.json("{\"statusCode\":\"0000\",\"message\":\"\",\"result\":{\"pageNo\":\"1\",\"totalPages\":\"1\","
                    + "\"totalCount\":\"" + raffleRecords.size() + "\",\"imgPath\":\"\",\"myRecords\":" + raffleRecords + "}}");
        });
        Server.route("/mobileapi/m2/games/tiger/saveClientLog.do", request -> String.valueOf(request.param("para")).startsWith("[")
                ? Server.Reply.wlt("{}") : Server.Reply.wltFailure("1001", "para"));
        // The task page sends the token only for a member that logged in: without one, a tourist's, a new member's tasks.
        Server.route("/mobileapi/m2s/task/queryTaskStatus.do", request -> Server.Reply.wlt((request.param("token") == null
                ? new Games() : LoginRoutes.session(request).games).tasks.toString()));
        Server.route("/mobileapi/m2/task/getTaskAwardPoints.do", request -> {
            for (JsonElement title : LoginRoutes.session(request).games.tasks.getAsJsonArray("titleTasks")) {
                JsonObject task = title.getAsJsonObject();
                if (task.get("taskId").getAsString().equals(request.param("taskId")) && task.get("status").getAsInt() == 2) {
                    task.addProperty("status", 1);
                    MemberRoutes.earn(LoginRoutes.session(request), "K" + System.currentTimeMillis(), task.get("awardPoints").getAsLong(),
                            "称号奖励-" + task.get("taskName").getAsString());
                    return Server.Reply.wlt("{\"awardPoints\":" + task.get("awardPoints") + "}");
                }
            }
            return Server.Reply.wltFailure("1001", "该称号暂不能领取");
        });
        Server.route("/mobileapi/spendpoints/luckydraw/getList.do", request -> Server.Reply.json("{\"statusCode\":\"0000\","
                + "\"message\":\"\",\"result\":{\"totalCount\":\"" + draws.size() + "\",\"pageCount\":\"1\",\"pageNo\":\"1\","
                + "\"imgPath\":\"\",\"productList\":" + draws + "}}"));
        Server.route("/mobileapi/prdtsExch/productDetailQry.do", request -> {
            JsonObject draw = draw(request.param("productId"));
            return draw == null ? Server.Reply.json("{\"statusCode\":\"1001\",\"message\":\"商品不存在\"}")
                    : Server.Reply.json("{\"statusCode\":\"0000\",\"message\":\"\",\"result\":{\"avaPoints\":\""
                    + LoginRoutes.session(request).points + "\",\"noteCount\":\"0\",\"imgPath\":\"\",\"productPointDetailDTO\":" + draw + "}}");
        });
        Server.route("/mobileapi/orderSubmitNoOtp.do", GamesRoutes::orderTickets);
        Server.route("/api/act/announce/st/award_list", request -> Server.Reply.cms("\"result\":{\"page\":1,\"page_count\":1,"
                + "\"detail\":[{\"id\":\"W1\",\"title\":\"iPad抽奖\",\"begin_time\":\"2026-12-01\","
                + "\"end_time\":\"2026-12-10\"}]}"));
        Server.route("/api/act/announce/st/award_detail", request -> Server.Reply.cms("\"result\":{\"page\":1,\"page_count\":1,"
                + "\"detail\":" + ("W1".equals(request.param("id")) ? "[{\"user\":\"张**\",\"goods\":\"iPad\","
                + "\"phone\":\"138****0000\"}]" : "[]") + "}"));
        Server.route("/api/act/channels_fun/st/index", request -> Server.Reply.cms("\"result\":{\"ads\":[["
                + "{\"pic\":\"" + Server.img("cube-laba", "拼人品") + "\",\"link\":\"slotsgame\"},"
                + "{\"pic\":\"" + Server.img("cube-shake", "摇一摇") + "\",\"link\":\"shake\"}]]}"));
        Server.route("/index.php", request -> "wltapp".equals(request.param("act")) && "check".equals(request.param("st"))
                ? Server.Reply.json("{\"body\":{\"hasRelease\":\"1\"}}") : new Server.Reply(404, "text/plain", new byte[0]));
        Server.route("/mobileapi/m2/sso/getGurlForSK.do", request -> Server.Reply.wlt("{\"URL\":"
                + "\"http://gameapp.points-mall.example/kuailelu/index.html\"}"));
        Server.route("/mobileapi/m2/member/getSecretInfo.do", request -> Server.Reply.wlt("{\"secretInfo\":\""
                + LoginRoutes.session(request).id + "\"}"));
        Server.route("/pass-info/oauth2/startSSO.do", request -> {
            String seqNo = "SSO" + (SIGN_ONS.size() + 1);
            SIGN_ONS.put(seqNo, request.param("targetUrl"));
            return Server.Reply.json("{\"appId\":" + new JsonPrimitive(String.valueOf(request.param("client_id")))
                    + ",\"backUrl\":\"" + URLEncoder.encode("http://" + request.host + "/pass-info/oauth2/signOn.do", "UTF-8")
                    + "\",\"seqNo\":\"" + seqNo + "\",\"targetUrl\":" + new JsonPrimitive(String.valueOf(request.param("targetUrl")))
                    + "}");
        });
        // The page the sign-on is posted to: a known sequence number and a member forward to the game.
        Server.route("/pass-info/oauth2/signOn.do", request -> {
            String target = SIGN_ONS.get(String.valueOf(request.param("seqNo")));
            return target == null || request.param("memberId") == null ? new Server.Reply(403, "text/plain", new byte[0])
                    : new Server.Reply(200, "text/html;charset=UTF-8", ("<html><head><meta http-equiv=\"refresh\" content=\"0;url="
                    + URLDecoder.decode(target, "UTF-8") + "\"></head></html>").getBytes("UTF-8"));
        });
        // The game hall: its page lists the hall's games, each downloadable from /standin/games/<package>.apk.
        Server.Route root = Server.routeAt("/");
        JsonArray hallGames = games.getAsJsonArray("hallGames");
        Server.route("/", request -> "partner_wlt_index".equals(request.param("act")) ? hallPage(hallGames, request.host)
                : root != null ? root.handle(request) : new Server.Reply(404, "text/plain", new byte[0]));
        Server.prefixRoute("/standin/games/", request -> {
            for (JsonElement game : hallGames) {
                String packageName = game.getAsJsonObject().get("packageName").getAsString();
                if (request.path.equals("/standin/games/" + packageName + ".apk")) {
                    return new Server.Reply(200, "application/vnd.android.package-archive", apk(packageName));
                }
            }
            return new Server.Reply(404, "text/plain", new byte[0]);
        });
        Server.route("/mobileapi/m2/login/ssoToLottery.do", request -> Server.Reply.wlt("{\"session_id\":\"S1\"}"));
        Server.route("/mobileapi/m2/games/tiger/findTopPointsAwardList.do", request -> Server.Reply.cms("\"result\":["
                + "{\"userName\":\"138****0000\",\"awardPoints\":\"5000\",\"exchangeCash\":\"50\",\"ranking\":\"1\"}]"));
        Server.route("/mobileapi/m2/games/tiger/findAward4User119.do", request -> Server.Reply.cms("\"result\":"
                + LoginRoutes.session(request).games.labaAwards));
    }

    static Server.Reply hallPage(JsonArray hallGames, String host) throws Exception {
        StringBuilder rows = new StringBuilder();
        for (JsonElement element : hallGames) {
            JsonObject game = element.getAsJsonObject();
            String packageName = game.get("packageName").getAsString();
            rows.append("<li id=\"").append(packageName).append("\" data-version=\"").append(game.get("versionCode").getAsInt())
                    .append("\" data-version-name=\"").append(game.get("versionName").getAsString()).append("\" data-url=\"http://").append(host)
                    .append("/standin/games/").append(packageName).append(".apk\"><span>").append(game.get("name").getAsString())
                    .append("</span><button onclick=\"tap(this)\">下载</button></li>\n");
        }
        return new Server.Reply(200, "text/html;charset=UTF-8",
                Server.data("gamehall.html").replace("<!--GAMES-->", rows.toString().trim()).getBytes("UTF-8"));
    }

    /** A game's package: a zip that names the package in its manifest entry. */
    static byte[] apk(String packageName) throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"" + packageName + "\" />").getBytes("UTF-8"));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    static JsonObject draw(String id) {
        for (JsonElement draw : draws) {
            if (draw.getAsJsonObject().get("productRowid").getAsString().equals(id)) {
                return draw.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A score lottery order ("id@tickets@1"): the draw's points a ticket, refused beyond the balance; a raffle record, which
     * the points detail lists among the points spent; the day's 积分抽奖 task.
     */
    static Server.Reply orderTickets(Server.Request request) {
        String[] entry = String.valueOf(request.param("productArray")).split("@");
        JsonObject draw = draw(entry[0]);
        if (draw == null) {
            return Server.Reply.json("{\"statusCode\":\"1001\",\"message\":\"商品不存在\"}");
        }
        LoginRoutes.Member member = LoginRoutes.session(request);
        long tickets = Long.parseLong(entry[1]);
        long cost = draw.get("usePoint").getAsLong() * tickets;
        if (cost > member.points) {
            return Server.Reply.json("{\"statusCode\":\"2001\",\"message\":\"积分余额不足\"}");
        }
        member.points -= cost;
        finishDailyTask(member, 102);
        JsonArray raffleRecords = member.games.raffleRecords;
        Date now = new Date();
        String orderNum = "D" + new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%03d", raffleRecords.size() + 1);
        JsonObject record = new JsonObject();
        record.addProperty("productId", entry[0]);
        record.add("prdName", draw.get("productName"));
        record.addProperty("prdCode", orderNum);
        record.add("smallPic", draw.get("smallPic"));
        record.addProperty("pointsCount", String.valueOf(cost));
        record.addProperty("attendCount", String.valueOf(tickets));
        record.addProperty("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        record.add("lotteryTime", draw.get("startTime"));
        record.addProperty("isOrNot", "待开奖");
        record.addProperty("changeTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        raffleRecords.add(record);
        return Server.Reply.json("{\"statusCode\":\"0000\",\"message\":\"\",\"result\":{\"orderNum\":\"" + orderNum
                + "\",\"orderTime\":\"" + new SimpleDateFormat("yyyyMMddHHmmss").format(now) + "\",\"availPoints\":\""
                + member.points + "\"}}");
    }

    /**
     * A spin: the stake comes off the member's points and twice the stake goes on, so the member earns the stake, its net
     * win, among the points received; it counts towards the levels: the points of each level it passes are promised
     * (earnPoints); it finishes the day's 拼人品 task. A test that replaces it puts it back.
     */
    public static Server.Reply runTiger(Server.Request request) {
        String stake = request.param("requestXML").replaceAll("\\D", "");
        LoginRoutes.Member member = LoginRoutes.session(request);
        MemberRoutes.earn(member, "T" + System.currentTimeMillis(), Long.parseLong(stake), "拼人品中奖");
        finishDailyTask(member, 103);
        Games own = member.games;
        long earned = 0;
        for (JsonElement element : labaLevels) {
            long level = element.getAsJsonObject().get("usedPoints").getAsLong();
            if (own.labaUsed < level && level <= own.labaUsed + Long.parseLong(stake)) {
                earned += element.getAsJsonObject().get("points").getAsLong();
            }
        }
        own.labaUsed += Long.parseLong(stake);
        own.labaOwed += earned;
        return Server.Reply.json("{\"head\":{\"rspCode\":\"0\",\"custString\":\"" + request.param("custString")
                + "\"},\"body\":{\"statusCode\":\"0000\",\"errorCode\":\"0000\",\"errorMessage\":\"\","
                + "\"isRedeemProduct\":\"false\",\"productId\":\"02\",\"productName\":\"2倍\",\"useTotalPoints\":\""
                + own.labaUsed + "\",\"earnPoints\":\"" + earned + "\",\"gameCash\":\"" + stake + "\",\"lotteryPoint\":\""
                + 2 * Long.parseLong(stake) + "\",\"pointScore\":\"" + member.points + "\"}}");
    }
}
