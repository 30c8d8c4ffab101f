package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;

/**
 * The member behind the session (LoginRoutes.session, each member its own): who logged in last, the points balance that
 * orders spend, the points detail (what the orders and score lottery tickets spent, what the member received), the
 * partners' points in the wallet and the address book that the address screens add to, edit and delete from. Each
 * member starts with the unbound partner of data/partners.json and 1000 points, the balance the login answer hands out;
 * the stand-in's member (wltmember) with the address book of data/addresses.json and the points received of
 * data/earned.json.
 */
public final class MemberRoutes {

    static String loginId = "";

    /** The login tickets that the token login issued (one a session token). */
    static final java.util.Set<String> loginTickets = java.util.concurrent.ConcurrentHashMap.newKeySet();

    static String issueLoginTicket(String token) {
        loginTickets.add("LT-" + token);
        return "LT-" + token;
    }

    /** The tickets that anydoor's single sign-on takes, the member's own: the login ticket is issued to the session's token. */
    static String tickets(LoginRoutes.Member member, String token) {
        return "\"accessTicket\":\"AT-" + member.id + "\",\"loginTicket\":\"" + issueLoginTicket(token) + "\",\"sessionSecret\":\"S-"
                + member.id + "\",\"mamcId\":\"" + member.id + "\"";
    }

    /** The id of the stand-in's member (wltmember, the first member). */
    static final String MEMBER_ID = "M0001";
    private static int nextAddress = 100;

    private MemberRoutes() {
    }

    /** The balance the stand-in keeps for its member (wltmember, whose session the tests' token T1 is). */
    public static long points() {
        return LoginRoutes.member("wltmember").points;
    }

    /** A JSON array of the data (stubs/server/data). */
    static JsonArray array(String name) {
        try {
            return JsonParser.parseString(Server.data(name)).getAsJsonArray();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Binds the partner's points to the member; false when the stand-in has no such partner. */
    static boolean bind(LoginRoutes.Member member, String partnerNo) {
        for (JsonElement partner : member.partners) {
            if (partner.getAsJsonObject().get("partnerNo").getAsString().equals(partnerNo)) {
                partner.getAsJsonObject().addProperty("bindingFlag", "Y");
                partner.getAsJsonObject().addProperty("loginName", member.name);
                return true;
            }
        }
        return false;
    }

    /** Points the member receives: added to the balance and to the points detail. */
    static void earn(LoginRoutes.Member member, String orderId, long score, String desc) {
        member.points += score;
        JsonObject record = new JsonObject();
        record.addProperty("orderId", orderId);
        record.addProperty("score", String.valueOf(score));
        record.addProperty("desc", desc);
        record.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        member.earned.add(record);
    }

    /** The address fields that the add and edit forms send. */
    private static final String[] ADDRESS_FIELDS = {"name", "provinceId", "province", "cityId", "city", "areaId", "area",
            "address", "phone", "mobile", "zipcode", "isDefault"};

    static void register() throws Exception {
        // The points detail of this month: what the member's orders and tickets spent, what the member received.
        Server.route("/mobileapi/member/usedPointSch.do", request -> pointsPage(spent(LoginRoutes.session(request))));
        Server.route("/mobileapi/member/availPointSch.do", request -> pointsPage(LoginRoutes.session(request).earned));
        // The login answer of LoginRoutes, and the member remembers who logged in.
        String loginPath = "/mobileapi/m2s/login/loginByMailMobileUserId.do";
        Server.Route login = Server.routeAt(loginPath);
        Server.route(loginPath, request -> {
            Server.Reply reply = login.handle(request);
            if (new String(reply.body, "UTF-8").contains("\"statusCode\":\"0000\"")) {
                loginId = request.param("userName");
            }
            return reply;
        });
        // The token login (anydoor's single sign-on): the session's token stays, with the tickets anydoor needs; the login
        // ticket is kept for the WiFi server's ticket login.
        Server.route("/mobileapi/m2/login/loginByToken.do", request -> request.param("token") == null || request.param("token").isEmpty()
                ? Server.Reply.wltFailure("9010", "会话不合法")
                : Server.Reply.wlt("{\"token\":\"" + request.param("token") + "\","
                        + tickets(LoginRoutes.session(request), request.param("token")) + "}"));
        Server.route("/mobileapi/m2/login/logout.do", request -> {
            loginId = "";
            return Server.Reply.wlt("{}");
        });
        // The member's points: the balance, and what this month's records spent and received.
        Server.route("/mobileapi/m2/member/initMemberInfo.do", request -> {
            LoginRoutes.Member member = LoginRoutes.session(request);
            return Server.Reply.wlt("{\"availPoints\":\"" + member.points + "\",\"userTravelPoints\":\"0\",\"userUseMonthPoints\":\""
                    + thisMonth(spent(member)) + "\",\"userFrozenPoints\":\"0\",\"userAddMonthPoints\":\"" + thisMonth(member.earned)
                    + "\",\"userExpirePoints\":\"0\",\"ratio\":\"1:" + PayWalletRoutes.RATE + "\"}");
        });
        // The points wallet: the member's own points, then the partners' (data/partners.json), bound or not; what
        // the bound ones are worth together, the member's own at the one rate of the pay pages.
        Server.route("/mobileapi/m2/member/queryExWalletPoints.do", request -> {
            LoginRoutes.Member member = LoginRoutes.session(request);
            double all = (double) member.points / PayWalletRoutes.RATE;
            for (JsonElement partner : member.partners) {
                if ("Y".equals(partner.getAsJsonObject().get("bindingFlag").getAsString())) {
                    all += Double.parseDouble(partner.getAsJsonObject().get("amt").getAsString());
                }
            }
            return Server.Reply.wlt("{\"allAmt\":\"" + String.format("%.2f", all) + "\",\"exPointsList\":[{\"points\":\""
                    + member.points + "\",\"amt\":\"" + String.format("%.2f", (double) member.points / PayWalletRoutes.RATE) + "\",\"loginName\":\"" + member.name
                    + "\",\"isWltPoints\":true,\"partnerName\":\"积分\",\"pointsRate\":\"" + PayWalletRoutes.RATE + "\",\"bindingFlag\":\"Y\"}"
                    + (member.partners.size() > 0 ? "," : "") + member.partners.toString().substring(1) + "}");
        });
        // The account page's red points: nothing new.
        Server.route("/api/act/user/st/service_hint", request -> Server.Reply.cms("\"result\":{\"detail\":{\"message\":\"0\","
                + "\"privilege\":\"0\",\"feedback\":\"0\",\"config\":\"0\",\"unread_messages\":\"0\"}}"));
        Server.route("/mobileapi/m2/member/getSendAddress.do", request -> Server.Reply.wlt(LoginRoutes.session(request).addresses.toString()));
        Server.route("/mobileapi/m2/member/getMemberDefaultSendAddr.do", request -> {
            JsonElement chosen = null;
            for (JsonElement address : LoginRoutes.session(request).addresses) {
                if ("Y".equals(address.getAsJsonObject().get("isDefault").getAsString()) || chosen == null) {
                    chosen = address;
                }
            }
            return Server.Reply.wlt(chosen == null ? "{}" : chosen.toString());
        });
        Server.route("/mobileapi/member/addSendAddress.do", request -> {
            JsonObject address = new JsonObject();
            address.addProperty("addressId", "A" + nextAddress++);
            address.addProperty("deliveryTime", "");
            fill(address, request);
            LoginRoutes.session(request).addresses.add(address);
            return operation(request);
        });
        Server.route("/mobileapi/member/editSendAddress.do", request -> {
            JsonObject address = find(LoginRoutes.session(request).addresses, request.param("addressId"));
            if (address == null) {
                return Server.Reply.json("{\"statusCode\":\"1001\",\"message\":\"地址不存在\"}");
            }
            fill(address, request);
            return operation(request);
        });
        Server.route("/mobileapi/member/delSendAddress.do", request -> {
            JsonObject address = find(LoginRoutes.session(request).addresses, request.param("addressId"));
            if (address == null) {
                return Server.Reply.json("{\"statusCode\":\"1001\",\"message\":\"地址不存在\"}");
            }
            LoginRoutes.session(request).addresses.remove(address);
            return operation(request);
        });
    }

    private static void fill(JsonObject address, Server.Request request) {
        for (String field : ADDRESS_FIELDS) {
            String value = request.param(field);
            address.addProperty(field, value == null ? "" : value);
        }
        // The form sends the detail as "address"; the book keeps it as the street (which the form shows again) and the
        // region (province, city, district) as the address, which the app shows before the street.
        address.addProperty("street", address.get("address").getAsString());
        address.addProperty("address", address.get("province").getAsString() + address.get("city").getAsString()
                + address.get("area").getAsString());
        if ("Y".equals(request.param("isDefault"))) {
            for (Iterator<JsonElement> it = LoginRoutes.session(request).addresses.iterator(); it.hasNext(); ) {
                JsonObject other = it.next().getAsJsonObject();
                if (other != address) {
                    other.addProperty("isDefault", "N");
                }
            }
        }
    }

    private static JsonObject find(JsonArray addresses, String addressId) {
        for (JsonElement address : addresses) {
            if (address.getAsJsonObject().get("addressId").getAsString().equals(addressId)) {
                return address.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * What the member's orders (the mall's orders) and score lottery tickets (its raffle records) spent, as points
     * records, oldest first.
     */
    private static JsonArray spent(LoginRoutes.Member member) {
        java.util.TreeMap<String, JsonObject> byTime = new java.util.TreeMap<String, JsonObject>();
        for (JsonElement order : member.orders) {
            JsonObject o = order.getAsJsonObject();
            if (o.has("payPoints") && Long.parseLong(o.get("payPoints").getAsString()) > 0) {
                spend(byTime, o.get("orderId"), o.get("payPoints"), o.get("productName").getAsString(), o.get("createTime"));
            }
        }
        for (JsonElement ticket : member.games.raffleRecords) {
            JsonObject t = ticket.getAsJsonObject();
            spend(byTime, t.get("prdCode"), t.get("pointsCount"), "积分抽奖-" + t.get("prdName").getAsString(), t.get("startTime"));
        }
        JsonArray spent = new JsonArray();
        byTime.values().forEach(spent::add);
        return spent;
    }

    /** A spent points record, under its time ("yyyy-MM-dd HH:mm:ss"; those of one time in the order they come). */
    private static void spend(java.util.Map<String, JsonObject> byTime, JsonElement orderId, JsonElement score, String desc,
            JsonElement time) {
        JsonObject record = new JsonObject();
        record.add("orderId", orderId);
        record.add("score", score);
        record.addProperty("desc", desc);
        record.addProperty("date", time.getAsString().substring(0, 10));
        byTime.put(time.getAsString().substring(0, 19) + String.format("%06d", byTime.size()), record);
    }

    /** The points of this month's records. */
    private static long thisMonth(JsonArray records) {
        String month = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
        long sum = 0;
        for (JsonElement record : records) {
            if (record.getAsJsonObject().get("date").getAsString().startsWith(month)) {
                sum += Long.parseLong(record.getAsJsonObject().get("score").getAsString());
            }
        }
        return sum;
    }

    /** The points records, newest first, as one page in the flat form that ScoreDetailInfoResponse reads. */
    private static Server.Reply pointsPage(JsonArray records) {
        JsonArray list = new JsonArray();
        for (int i = records.size() - 1; i >= 0; i--) {
            list.add(records.get(i));
        }
        return Server.Reply.json("{\"statusCode\":\"0000\",\"message\":\"\",\"result\":{\"pageNo\":\"1\",\"totalPages\":\"1\","
                + "\"totalCount\":\"" + list.size() + "\",\"dateType\":\"0\",\"list\":" + list + "}}");
    }

    /** The flat answer of the address operations (AddressOperationResponse). */
    private static Server.Reply operation(Server.Request request) {
        return Server.Reply.json("{\"statusCode\":\"0000\",\"message\":\"\",\"memberId\":\"" + LoginRoutes.session(request).id + "\"}");
    }
}
