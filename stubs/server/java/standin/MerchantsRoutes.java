package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers for group buying, nearby merchants, points-coupon recharge and their lists, from data/merchants.json: the
 * deals and businesses of the city asked for, each by its id; the nearby merchants of a city with their coupons (each
 * coupon's days left, views and stores from its entry; a third party's coupon's price check); the points coupon's and the
 * preferential merchants of a city with their other stores and the merchants around them; the coupon check
 * (checkAccAndPwd: a recharge password of the data is valid for 2 years, given in the form "N年", any other or one already
 * used is refused) and the recharge (submitCharge: each password once, its points added to the member's balance, answered
 * in the flat form TicketRechargeSubmitResponse reads); the electronic coupons that the member binds, past the image code,
 * join the member's list. A deal's points are its price at PayWalletRoutes.RATE.
 * The member's coupons and electronic coupons are the session member's (LoginRoutes.Member): a new member has none.
 */
final class MerchantsRoutes {
    /** data/merchants.json: deals, businesses, nearby merchants, the points coupon's and the preferential merchants, recharge passwords, e-coupons. */
    private static JsonObject data;

    /** The recharge passwords used in this run. */
    private static final Set<String> USED_PASSWORDS = ConcurrentHashMap.newKeySet();

    /** A show coupon's QR code (HomeRoutes serves it). */
    private static final String QR_IMG = Server.img("qrcode", "二维码");

    private MerchantsRoutes() {
    }

    static void register() throws Exception {
        data = JsonParser.parseString(Server.data("merchants.json")).getAsJsonObject();
        // A deal's points are its price at the one rate that every page converts at.
        for (JsonElement deal : data.getAsJsonArray("deals")) {
            deal.getAsJsonObject().addProperty("wlt_score", String.valueOf(Math.round(deal.getAsJsonObject().get("current_price").getAsDouble()
                    * PayWalletRoutes.RATE)));
        }
        // The stand-in's member starts with its coupons by order (0 unused, 1 used, 4 refunding) and one electronic coupon.
        LoginRoutes.Member wltmember = LoginRoutes.member("wltmember");
        wltmember.couponStates.putAll(Map.of("O1", "0", "O100", "0", "O101", "0", "O4", "1"));
        wltmember.eCoupons.add(eCoupon("V2", "66661234", "全家20元电子券", "2027-12-31"));
        // The group-buying home and a category's home: the deals of the city asked for.
        Server.route("/api/act/dianping/st/index", request -> Server.Reply.cms("\"result\":{"
                + "\"categories\":[{\"name\":\"美食\",\"pic\":\"" + Server.img("meishi", "美食") + "\"}],"
                + "\"activities\":[{\"pic\":\"" + Server.img("meishi-tuangou", "美食团购") + "\",\"link\":\"tuangou_meishi\"}],\"deals\":" + deals(city(request), null) + "}"));
        Server.route("/api/act/dianping/st/channel", request -> Server.Reply.cms("\"result\":{\"banner\":[],\"topics\":[],"
                + "\"hot\":" + deals(city(request), null) + "}"));
        Server.route("/api/act/dianping/st/city_list", request -> Server.Reply.cms("\"result\":{\"current_city\":\"深圳\","
                + "\"hot\":[{\"name\":\"深圳\",\"pinyin\":\"shenzhen\",\"abbr\":\"sz\"}],"
                + "\"all\":[{\"name\":\"北京\",\"pinyin\":\"beijing\",\"abbr\":\"bj\"},"
                + "{\"name\":\"深圳\",\"pinyin\":\"shenzhen\",\"abbr\":\"sz\"}]}"));
        // The city's businesses of the subcategory asked for (any, when none or 全部…) with their deals.
        Server.route("/api/act/dianping/st/business_deal_list_v3", request -> {
            String sub = String.valueOf(request.param("sub_category"));
            JsonArray businesses = new JsonArray();
            for (JsonElement business : data.getAsJsonArray("businesses")) {
                JsonObject row = business.getAsJsonObject().deepCopy();
                row.add("deals", dealsOf(row.get("business_id").getAsString(), city(request)));
                if (row.getAsJsonArray("deals").size() > 0 && (sub.matches("null|全部.*") || sub.equals(row.get("category").getAsString()))) {
                    row.addProperty("distance", "500");
                    businesses.add(row);
                }
            }
            JsonObject first = businesses.size() > 0 ? businesses.get(0).getAsJsonObject() : null;
            return Server.Reply.cms("\"result\":{\"page\":1,\"page_count\":1,\"business\":" + businesses + ",\"deals\":"
                    + (first == null ? "[]" : first.get("deals")) + ",\"category\":[{\"name\":\"美食\",\"deal_count\":\"" + businesses.size()
                    + "\",\"sub_category\":[{\"name\":\"" + (first == null ? "火锅" : first.get("category").getAsString()) + "\",\"deal_count\":\""
                    + businesses.size() + "\"}]}],\"district\":[{\"name\":\"" + (first == null ? "福田区" : first.get("region").getAsString())
                    + "\",\"deal_count\":\"" + businesses.size() + "\",\"circle\":[{\"name\":\"华强北\",\"deal_count\":\"1\"}]}]}");
        });
        // A deal by its id: its first business, how many take it, and the other deals of that business.
        Server.route("/api/act/dianping/st/deal_detail", request -> {
            JsonObject deal = find("deals", "deal_id", request.param("deal_id"));
            if (deal == null) {
                return Server.Reply.wltFailure("1001", "该团购不存在");
            }
            JsonArray ids = deal.getAsJsonArray("businesses");
            JsonObject info = deal.deepCopy();
            info.remove("businesses");
            info.addProperty("status", "1");
            info.addProperty("image_url", Server.img("deal-" + request.param("deal_id"), info.get("title").getAsString()));
            info.addProperty("notice", "\n需预约\n");
            info.addProperty("special_tips", "购买须知\n使用时间 10:00-22:00");
            info.addProperty("purchase_deadline", "2027-12-31");
            info.addProperty("is_refundable", 1);
            info.addProperty("business_count", ids.size());
            info.addProperty("reviews_count", 1);
            JsonArray others = dealsOf(ids.get(0).getAsString(), null);
            for (int i = others.size() - 1; i >= 0; i--) {
                if (others.get(i).getAsJsonObject().get("deal_id").equals(deal.get("deal_id"))) {
                    others.remove(i);
                }
            }
            return Server.Reply.cms("\"result\":{\"info\":" + info + ",\"businesses\":[" + find("businesses", "business_id", ids.get(0).getAsString())
                    + "],\"other_deals\":" + others + "}");
        });
        // All the businesses where a deal can be used.
        Server.route("/api/act/dianping/st/business_list", request -> {
            JsonObject deal = find("deals", "deal_id", request.param("deal_id"));
            JsonArray rows = new JsonArray();
            for (JsonElement id : deal == null ? new JsonArray() : deal.getAsJsonArray("businesses")) {
                rows.add(find("businesses", "business_id", id.getAsString()));
            }
            return Server.Reply.cms("\"result\":{\"page\":1,\"page_count\":1,\"detail\":" + rows + "}");
        });
        // The search's matches: the city's deals whose title holds the typed words, each with its businesses' count, and
        // how many businesses take them.
        Server.route("/api/act/dianping/st/search_deal_business", request -> {
            JsonArray matches = new JsonArray();
            Set<String> businesses = new java.util.HashSet<String>();
            for (JsonElement deal : deals(city(request), request.param("query_string"))) {
                JsonObject match = deal.getAsJsonObject();
                JsonArray ids = match.remove("businesses").getAsJsonArray();
                match.addProperty("business_count", ids.size());
                matches.add(match);
                businesses.addAll(ids.asList().stream().map(JsonElement::getAsString).toList());
            }
            return Server.Reply.cms("\"result\":{\"business_count\":" + businesses.size() + ",\"deal_list\":" + matches + "}");
        });
        // The deal's consumer reviews (deal 1-100 has one).
        Server.route("/api/act/dianping/st/deal_reviews", request -> Server.Reply.cms("\"result\":{\"reviews\":["
                + ("1-100".equals(request.param("deal_id")) ? "{\"content\":\"锅底很鲜\",\"date\":\"2026-12-01\",\"rate\":\"5\",\"state\":0}" : "")
                + "]}"));
        // A nearby merchant's other stores (bybrand 1) or the merchants around it (bybrand 0); a promotion merchant's are
        // the points coupon's stores in its city. The list holds the merchant itself too.
        Server.route("/api/act/ddmap/st/about_list", request -> {
            JsonObject promotion = find("promotionMerchants", "merchant_id", request.param("merchant_id"));
            JsonArray rows = promotion != null
                    ? rowsAround(data.getAsJsonArray("promotionMerchants"), promotion, (other, km) -> sameCity(other, promotion))
                    : about(data.getAsJsonArray("ddMerchants"), find("ddMerchants", "merchant_id", request.param("merchant_id")),
                            "1".equals(request.param("bybrand")));
            return Server.Reply.json("{\"head\":" + Server.Reply.head("0", "success") + ",\"body\":{\"statusCode\":\"0000\",\"page\":\"1\","
                    + "\"pageCount\":\"1\",\"totalCount\":\"" + rows.size() + "\",\"rows\":" + rows + "}}");
        });
        // A merchant's consumer guide (its hours, transport and other information), in the flat form UsableMerchantsListActivity
        // reads, with its distance from the member.
        Server.route("/api/act/ddmap/st/consume_guide", request -> {
            JsonObject merchant = find("ddMerchants", "merchant_id", request.param("merchant_id"));
            if (merchant == null) {
                return Server.Reply.wltFailure("1001", "无此商户");
            }
            JsonObject guide = guideRow(merchant, km(request, merchant));
            guide.addProperty("statusCode", "0000");
            return Server.Reply.json("{\"head\":" + Server.Reply.head("0", "success") + ",\"body\":" + guide + "}");
        });
        // A coupon to show at the merchant (type 1): the show coupon of that id, with its QR code.
        Server.route("/api/act/ddmap/st/show_coupon", request -> {
            JsonObject detail = couponDetail(request, "hui_info");
            if (detail == null) {
                return Server.Reply.wltFailure("1001", "无此优惠券");
            }
            detail.addProperty("coupon_qrimg", QR_IMG);
            detail.addProperty("statusCode", "0000");
            return Server.Reply.json("{\"head\":" + Server.Reply.head("0", "success") + ",\"body\":" + detail + "}");
        });
        // The stores where a coupon can be used, each with its guide and its distance from the member.
        Server.route("/api/act/ddmap/st/usable_merchants", request -> {
            JsonArray rows = new JsonArray();
            JsonObject coupon = coupon("coupon_id", request.param("coupon_id"));
            for (JsonElement id : coupon == null ? new JsonArray() : coupon.getAsJsonArray("merchants")) {
                JsonObject merchant = find("ddMerchants", "merchant_id", id.getAsString());
                rows.add(guideRow(merchant, km(request, merchant)));
            }
            return Server.Reply.json("{\"head\":" + Server.Reply.head("0", "success") + ",\"body\":{\"statusCode\":\"0000\",\"pageCount\":1,"
                    + "\"rows\":" + rows + "}}");
        });
        // The points coupon of the "maidanglao" keyword: the merchants of the city asked for take it, nearest first, each with
        // its distance from the member as the list shows it (as the app's other lists show theirs: 408.0m, 13.4km, 附近).
        Server.route("/api/act/ddmap/st/promotion_coupon_detail", request -> {
            String city = request.param("city") == null ? "深圳市" : request.param("city");
            java.util.List<JsonObject> sorted = new java.util.ArrayList<JsonObject>();
            for (JsonElement element : data.getAsJsonArray("promotionMerchants")) {
                if (city.equals(element.getAsJsonObject().get("city").getAsString())) {
                    sorted.add(element.getAsJsonObject());
                }
            }
            sorted.sort(java.util.Comparator.comparingDouble(merchant -> km(request, merchant)));
            JsonArray merchants = new JsonArray();
            for (JsonObject merchant : sorted) {
                JsonObject row = merchant.deepCopy();
                double metres = 1000 * km(request, merchant);
                row.addProperty("distance", request.param("lat") == null ? "" : metres >= 1000 ? String.format(java.util.Locale.ROOT, "%.1fkm", metres / 1000)
                        : metres > 10 ? String.format(java.util.Locale.ROOT, "%.1fm", metres) : "附近");
                merchants.add(row);
            }
            JsonObject info = data.getAsJsonObject("promotionCoupon").deepCopy();
            info.addProperty("image_url", Server.img("promotion", "优惠券"));
            info.addProperty("merchant_count", sorted.size());
            return Server.Reply.cms("\"result\":{\"info\":" + info + ",\"merchants\":" + merchants + ",\"other_coupons\":[]}");
        });
        // The purchase hands back the partner's order page.
        Server.route("/mobileapi/m2/dp/tobuy.do", request -> Server.Reply.wlt("\"http://appcms-stg.example/standin/dianping/order?dealId="
                + request.param("dealId") + "\""));
        // A business by its id, with the deals it takes.
        Server.route("/api/act/dianping/st/business_detail", request -> {
            JsonObject business = find("businesses", "business_id", request.param("business_id"));
            if (business == null) {
                return Server.Reply.wltFailure("1001", "该商户不存在");
            }
            JsonObject detail = business.deepCopy();
            detail.addProperty("product_score", 8.5);
            detail.addProperty("decoration_score", 8.0);
            detail.addProperty("service_score", 9.0);
            detail.addProperty("photo_url", Server.img("business-" + request.param("business_id"), "商户"));
            return Server.Reply.cms("\"result\":{\"detail\":" + detail + ",\"deals\":" + dealsOf(request.param("business_id"), null)
                    + ",\"reviews\":[]}");
        });
        // Nearby merchants (ddmap), in the flat form NearbyMerchantsParser reads: those of the city asked for (Shenzhen, 2, when
        // none) whose name holds the name searched, with their distance from the member and what they offer.
        Server.route("/api/act/ddmap/st/merchant_list", request -> {
            String cityId = "1".equals(request.param("cityId")) ? "1" : "2";
            String name = request.param("merchantName") == null ? "" : request.param("merchantName");
            JsonArray rows = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("ddMerchants")) {
                JsonObject merchant = element.getAsJsonObject();
                if (cityId.equals(merchant.get("city_id").getAsString()) && merchant.get("merchant_name").getAsString().contains(name)) {
                    JsonObject row = merchantRow(merchant, km(request, merchant));
                    row.addProperty("merchant_discount", merchant.get("zhe_info").getAsString());
                    row.addProperty("zhe", merchant.get("zhe_info").getAsString().isEmpty() ? "0" : "1");
                    row.addProperty("hui", merchant.getAsJsonArray("hui_info").isEmpty() ? "0" : "1");
                    row.addProperty("dui", merchant.getAsJsonArray("dui_info").isEmpty() ? "0" : "1");
                    rows.add(row);
                }
            }
            return Server.Reply.json("{\"head\":" + Server.Reply.head("0", "success") + ",\"body\":{\"statusCode\":\"0000\",\"cityId\":\""
                    + cityId + "\",\"nowCity\":\"2\",\"page\":\"1\",\"pageCount\":\"1\",\"totalCount\":\"" + rows.size() + "\","
                    + "\"cityFilterList\":[{\"cityId\":\"1\",\"cityName\":\"北京市\",\"pinyin\":\"beijing\"},"
                    + "{\"cityId\":\"2\",\"cityName\":\"深圳市\",\"pinyin\":\"shenzhen\"}],"
                    + "\"rangeFilterList\":[{\"rangeId\":\"1000\",\"rangeName\":\"1千米\"}],"
                    + "\"categoryList\":[{\"categoryId\":\"c1\",\"categoryName\":\"美食\"}],"
                    + "\"prefType\":[{\"prefId\":\"p1\",\"prefName\":\"折扣\"}],\"sortType\":[{\"sortId\":\"s1\",\"sortName\":\"从近到远\"}],"
                    + "\"merchantList\":" + rows + "}}");
        });
        // A nearby merchant by its id: its offers, the coupons to show (hui_info) and to exchange (dui_info), the entries
        // it has (consumer guide, other stores, merchants around, exchange help).
        Server.route("/api/act/ddmap/st/merchant_info", request -> {
            JsonObject merchant = find("ddMerchants", "merchant_id", request.param("merchant_id"));
            if (merchant == null) {
                return Server.Reply.wltFailure("1001", "无此商户");
            }
            JsonObject info = merchant.deepCopy();
            info.addProperty("special_flag", "2");
            info.addProperty("merchant_img_640x960", Server.img("merchant-" + info.get("merchant_id").getAsString(), info.get("merchant_name").getAsString()));
            String fields = info.toString();
            return Server.Reply.cms(fields.substring(1, fields.length() - 1));
        });
        // Preferential merchants: one path, the st parameter names the call; the old flat form.
        Server.route("/api/act/wlto2o/st/merchant_list", request -> {
            String answer = preferentialMerchants(request);
            return Server.Reply.json(answer == null ? "{\"statusCode\":\"1001\",\"message\":\"无此商户\"}"
                    : "{\"statusCode\":\"0000\",\"result\":{\"data\":" + answer + "}}");
        });
        // The member's coupons in the state asked for (0 unused, 1 used, 2 unavailable: none).
        Server.route("/mobileapi/m2/mine/myVouchers.do", request -> {
            StringBuilder list = new StringBuilder();
            Map<String, String> states = LoginRoutes.session(request).couponStates;
            for (Map.Entry<String, String> coupon : coupons().entrySet()) {
                if (String.valueOf(request.param("voucherState")).equals(states.get(coupon.getKey()))) {
                    list.append(list.length() == 0 ? "" : ",").append(coupon.getValue()).append(",\"orderId\":\"").append(coupon.getKey())
                            .append("\",\"status\":\"").append(states.get(coupon.getKey())).append("\"}");
                }
            }
            return Server.Reply.wlt("{\"pageNo\":\"1\",\"totalPages\":\"1\",\"list\":[" + list + "]}");
        });
        // Marking a coupon used or unused; the lists show it in its new state from then on.
        Server.route("/mobileapi/gewala/changeCouponStatus.do", request -> {
            Map<String, String> states = LoginRoutes.session(request).couponStates;
            if (!states.containsKey(request.param("orderId"))) {
                return Server.Reply.json("{\"head\":" + Server.Reply.head("0", "success") + ",\"body\":{\"statusCode\":\"1001\",\"message\":\"无此电子券\"}}");
            }
            states.put(request.param("orderId"), request.param("couponStatus"));
            return Server.Reply.json("{\"head\":" + Server.Reply.head("0", "success") + ",\"body\":{\"statusCode\":\"0000\",\"message\":\"\"}}");
        });
        // The session member's electronic coupons (VALID or the others): those it had and those it bound in this run.
        Server.route("/mobileapi/m2/mine/newMyVouchers.do", request -> Server.Reply.wlt("{\"pageNo\":\"1\",\"totalPages\":\"1\","
                + "\"couponStatus\":\"" + request.param("couponStatus") + "\",\"list\":"
                + ("VALID".equals(request.param("couponStatus")) ? LoginRoutes.session(request).eCoupons : "[]") + "}"));
        // Adding an electronic coupon: the check takes the image code that /paic/common/vcode.do draws and knows the coupon
        // numbers of the data that no member bound yet, the bind takes one to the session member and names its account.
        Server.route("/mobileapi/m2/pointsmall/card/queryCardDetail.do", request -> {
            if (!LoginRoutes.imageCodeRight(request.param("vcode"))) {
                return LoginRoutes.wrongImageCode();
            }
            JsonObject coupon = find("eCoupons", "couponNo", request.param("couponNo"));
            if (coupon == null) {
                return Server.Reply.wltFailure("2001", "券码不存在");
            }
            if (bound(coupon.get("couponNo").getAsString())) {
                return Server.Reply.wltFailure("2002", "该券已绑定");
            }
            JsonObject detail = coupon.deepCopy();
            detail.addProperty("couponNoDis", spaced(coupon.get("couponNo").getAsString()));
            detail.addProperty("couponType", "1");
            detail.addProperty("couponTypeName", "电子券");
            return Server.Reply.wlt(detail.toString());
        });
        Server.route("/mobileapi/m2/pointsmall/card/bindCardToUser.do", request -> {
            JsonObject coupon = find("eCoupons", "couponNo", request.param("couponNo"));
            LoginRoutes.Member member = LoginRoutes.session(request);
            synchronized (MerchantsRoutes.class) {
                if (coupon == null || bound(coupon.get("couponNo").getAsString())) {
                    return Server.Reply.wltFailure("2002", coupon == null ? "券码不存在" : "该券已绑定");
                }
                member.eCoupons.add(eCoupon("B" + coupon.get("couponNo").getAsString(), coupon.get("couponNo").getAsString(),
                        coupon.get("couponName").getAsString(), coupon.get("couponValidDate").getAsString()));
            }
            // The account: the member's mobile, else (none bound) its login name; its middle four digits hidden.
            String account = member.mobile.isEmpty() ? member.name : member.mobile;
            return Server.Reply.wlt("{\"couponNoDis\":\"" + spaced(coupon.get("couponNo").getAsString()) + "\",\"couponType\":\"1\","
                    + "\"couponTypeName\":\"电子券\",\"couponValidDate\":\"" + coupon.get("couponValidDate").getAsString() + "\",\"loginName\":\""
                    + account.replaceAll("^(\\d{3})\\d{4}(\\d{4})$", "$1****$2") + "\"}");
        });
        // A coupon to exchange for points at the merchant, by its id; the exchange goes through the points coupon route.
        Server.route("/api/act/ddmap/st/exchange_coupon_info", request -> {
            JsonObject detail = couponDetail(request, "dui_info");
            if (detail == null) {
                return Server.Reply.wltFailure("1001", "无此优惠券");
            }
            detail.addProperty("wlt_coupon_id", "W" + request.param("coupon_id"));
            detail.addProperty("merchant_name", find("ddMerchants", "merchant_id", request.param("merchant_id")).get("merchant_name")
                    .getAsString());
            detail.addProperty("cash_flag", 0);
            detail.addProperty("newinterface_flag", 1);
            String fields = detail.toString();
            return Server.Reply.cms(fields.substring(1, fields.length() - 1));
        });
        // A third party's coupon's price check: its price and points now, as the data holds them; when the price differs from
        // the one the app sends (the price its page showed) the points are adjusted (0001).
        Server.route("/mobileapi/m2s/ddmap/searchPrice.do", request -> {
            JsonObject coupon = coupon("dd_coupon_id", request.param("couponId"));
            if (coupon == null) {
                return Server.Reply.wltFailure("0003", "该优惠券已售完");
            }
            String price = coupon.get("coupon_price").getAsString();
            String fields = "\"price\":\"" + price + "\",\"point\":\"" + coupon.get("coupon_wlt_score").getAsString() + "\"";
            return samePrice(request.param("price"), price) ? Server.Reply.cms(fields) : Server.Reply.json("{\"head\":"
                    + Server.Reply.head("0", "success") + ",\"body\":{\"statusCode\":\"0001\",\"message\":\"兑换积分已调整\"," + fields + "}}");
        });
        // A recharge password of the data, not used yet, is worth its points for two years.
        Server.route("/mobileapi/m2/chargeByCoupon/checkAccAndPwd.do", request -> {
            String refusal = rechargeRefusal(request.param("cardPassword"));
            return refusal != null ? Server.Reply.wltFailure("1001", refusal) : Server.Reply.wlt("{\"points\":\""
                    + data.getAsJsonObject("rechargeCoupons").get(request.param("cardPassword")).getAsLong() + "\",\"validTime\":\"2年\"}");
        });
        // The recharge adds the password's points to the member's balance, once.
        Server.route("/mobileapi/chargeByCoupon/submitCharge.do", request -> {
            String password = request.param("cardPassword");
            String refusal = rechargeRefusal(password);
            if (refusal != null || !USED_PASSWORDS.add(password)) {
                return Server.Reply.json("{\"statusCode\":\"1001\",\"message\":\"" + (refusal != null ? refusal : "该积分券已使用") + "\"}");
            }
            MemberRoutes.earn(LoginRoutes.session(request), "PPC" + password.substring(password.length() - 4), data.getAsJsonObject("rechargeCoupons").get(password).getAsLong(),
                    "积分券充值");
            return Server.Reply.json("{\"statusCode\":\"0000\",\"message\":\"\",\"result\":{\"availPoints\":\"" + LoginRoutes.session(request).points + "\"}}");
        });
        // The maidanglao coupon's pre-order: its price in points and the member's balance.
        Server.route("/mobileapi/m2/campaign/macdonald/preorder.do", request -> {
            JsonObject coupon = data.getAsJsonObject("promotionCoupon");
            if (!coupon.get("wlt_id").getAsString().equals(request.param("productId"))) {
                return Server.Reply.wltFailure("1001", "无此商品");
            }
            return Server.Reply.wlt("{\"productId\":\"" + coupon.get("coupon_id").getAsString() + "\",\"productName\":\""
                    + coupon.get("title").getAsString() + "\",\"price\":" + coupon.get("current_score").getAsString() + ",\"sparePoints\":"
                    + LoginRoutes.session(request).points + ",\"payMode\":1}");
        });
        // A group-buying coupon's refund: the coupon, refunding (4), leaves the member's lists; the answer is the refund's page.
        Server.route("/mobileapi/m2/dp/refund.do", request -> {
            Map<String, String> states = LoginRoutes.session(request).couponStates;
            for (Map.Entry<String, String> coupon : coupons().entrySet()) {
                if (states.containsKey(coupon.getKey()) && coupon.getValue().contains("\"voucherId\":\"" + request.param("couponId") + "\"")) {
                    if (!"0".equals(states.get(coupon.getKey()))) {
                        return refundRefusal("1002", "该券不可退款");
                    }
                    states.put(coupon.getKey(), "4");
                    return Server.Reply.wlt("\"http://appcms-stg.example/standin/dianping/refund?couponId=" + request.param("couponId") + "\"");
                }
            }
            return refundRefusal("1001", "无此团购券");
        });
        Server.route("/standin/dianping/refund", request -> new Server.Reply(200, "text/html;charset=UTF-8",
                ("<html><body><p>团购券" + request.param("couponId") + "已申请退款</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    /** A refund refused: the head and the body both refuse. */
    private static Server.Reply refundRefusal(String code, String message) {
        return Server.Reply.json("{\"head\":" + Server.Reply.head(code, message) + ",\"body\":{\"statusCode\":\"" + code
                + "\",\"message\":\"" + message + "\"}}");
    }

    /** Why a recharge password is refused, or null when the data holds it unused. */
    private static String rechargeRefusal(String password) {
        if (password == null || !data.getAsJsonObject("rechargeCoupons").has(password)) {
            return "积分券密码错误";
        }
        return USED_PASSWORDS.contains(password) ? "该积分券已使用" : null;
    }

    /** The group-buying city of a request: its city parameter without 市, Shenzhen when none. */
    private static String city(Server.Request request) {
        String city = request.param("city");
        return city == null || city.isEmpty() ? "深圳" : city.replaceAll("市$", "");
    }

    /** The deals of a city (any, when null) whose title holds the words (any, when null), in the list form. */
    private static JsonArray deals(String city, String words) {
        JsonArray deals = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("deals")) {
            JsonObject deal = element.getAsJsonObject().deepCopy();
            if ((city == null || city.equals(deal.remove("city").getAsString())) && (words == null || deal.get("title").getAsString().contains(words))) {
                deal.addProperty("s_image_url", Server.img("deal-" + deal.get("deal_id").getAsString(), deal.get("title").getAsString()));
                deals.add(deal);
            }
        }
        return deals;
    }

    /** The deals that a business takes, in a city (any, when null). */
    private static JsonArray dealsOf(String businessId, String city) {
        JsonArray deals = new JsonArray();
        for (JsonElement deal : deals(city, null)) {
            if (deal.getAsJsonObject().getAsJsonArray("businesses").contains(new com.google.gson.JsonPrimitive(businessId))) {
                deals.add(deal);
            }
        }
        return deals;
    }

    /** The entry of a list of data/merchants.json whose key has the value, or null. */
    private static JsonObject find(String list, String key, String value) {
        return findIn(data.getAsJsonArray(list), key, value);
    }

    private static JsonObject findIn(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
            JsonElement found = element.getAsJsonObject().get(key);
            if (found != null && found.getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A merchant as a row of the lists: its own fields, its distance in km and its picture. */
    private static JsonObject merchantRow(JsonObject merchant, double km) {
        JsonObject row = new JsonObject();
        for (Map.Entry<String, JsonElement> field : merchant.entrySet()) {
            if (field.getValue().isJsonPrimitive()) {
                row.add(field.getKey(), field.getValue());
            }
        }
        row.addProperty("locationLength", String.format("%.1f", km));
        row.addProperty("merchant_img_480x800", Server.img("merchant-" + merchant.get("merchant_id").getAsString(),
                merchant.get("merchant_name").getAsString()));
        return row;
    }

    /** A nearby merchant as its guide shows it: its row (hours, transport and other information among its fields) with its phone. */
    private static JsonObject guideRow(JsonObject merchant, double km) {
        JsonObject row = merchantRow(merchant, km);
        row.addProperty("mobile", merchant.get("merchant_mobile").getAsString());
        return row;
    }

    /** The merchants of a list (none when the merchant is null) that takes accepts, as rows with their distance from the merchant. */
    private static JsonArray rowsAround(JsonArray list, JsonObject merchant, java.util.function.BiPredicate<JsonObject, Double> takes) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : merchant == null ? new JsonArray() : list) {
            double km = km(merchant, element.getAsJsonObject());
            if (takes.test(element.getAsJsonObject(), km)) {
                rows.add(merchantRow(element.getAsJsonObject(), km));
            }
        }
        return rows;
    }

    /** A merchant's other stores (the names that share its brand) or the merchants of its city within 5 km. */
    private static JsonArray about(JsonArray list, JsonObject merchant, boolean byBrand) {
        return rowsAround(list, merchant, (other, km) -> {
            String name = merchant.get("merchant_name").getAsString();
            String otherName = other.get("merchant_name").getAsString();
            return byBrand ? otherName.startsWith(name) || name.startsWith(otherName) : sameCity(other, merchant) && km <= 5;
        });
    }

    private static boolean sameCity(JsonObject merchant, JsonObject other) {
        return merchant.get("city_id").equals(other.get("city_id"));
    }

    /** Whether two prices are the same amount (a price that is no number is not). */
    private static boolean samePrice(String price, String other) {
        try {
            return new java.math.BigDecimal(String.valueOf(price)).compareTo(new java.math.BigDecimal(other)) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A nearby merchant's coupon (to show or to exchange) whose key has the value, or null. */
    static JsonObject coupon(String key, String value) {
        for (JsonElement merchant : data.getAsJsonArray("ddMerchants")) {
            for (String list : new String[] {"hui_info", "dui_info"}) {
                JsonObject coupon = findIn(merchant.getAsJsonObject().getAsJsonArray(list), key, value);
                if (coupon != null) {
                    return coupon;
                }
            }
        }
        return null;
    }

    /**
     * The request's coupon of the merchant's list (hui_info or dui_info) as its data holds it, with the days left until it
     * expires, the number of its stores and the merchant's address; null when the merchant has no such coupon.
     */
    private static JsonObject couponDetail(Server.Request request, String list) {
        JsonObject merchant = find("ddMerchants", "merchant_id", request.param("merchant_id"));
        JsonObject coupon = merchant == null ? null : findIn(merchant.getAsJsonArray(list), "coupon_id", request.param("coupon_id"));
        if (coupon == null) {
            return null;
        }
        JsonObject detail = coupon.deepCopy();
        detail.addProperty("merchant_id", request.param("merchant_id"));
        detail.addProperty("coupon_days", String.valueOf(java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(),
                java.time.LocalDate.parse(coupon.get("coupon_expdate").getAsString()))));
        detail.addProperty("coupon_use_num", String.valueOf(detail.remove("merchants").getAsJsonArray().size()));
        detail.addProperty("coupon_use_info", merchant.get("merchant_address").getAsString());
        return detail;
    }

    /** A merchant's distance in km from the place of the request (lat, lng), 0 when it gives none. */
    private static double km(Server.Request request, JsonObject merchant) {
        String lat = request.param("lat");
        return lat == null || lat.isEmpty() ? 0 : km(Double.parseDouble(lat), Double.parseDouble(request.param("lng")),
                merchant.get("weidu").getAsDouble(), merchant.get("jingdu").getAsDouble());
    }

    private static double km(JsonObject from, JsonObject to) {
        return km(from.get("weidu").getAsDouble(), from.get("jingdu").getAsDouble(), to.get("weidu").getAsDouble(), to.get("jingdu").getAsDouble());
    }

    /** The great-circle distance in km between two places. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    /** An electronic coupon as the member's list shows it, valid to the end of its last day. */
    private static JsonObject eCoupon(String voucherId, String number, String name, String validDate) {
        return JsonParser.parseString("{\"voucherId\":\"" + voucherId + "\",\"name\":\"" + name + "\",\"couponCode\":\"" + number
                + "\",\"endTime\":\"" + validDate + " 23:59:59\",\"status\":\"0\",\"productType\":\"1\",\"couponType\":\"1\","
                + "\"couponTypeName\":\"电子券\"}").getAsJsonObject();
    }

    /** Whether a member holds the electronic coupon of that number. */
    private static boolean bound(String number) {
        for (LoginRoutes.Member member : LoginRoutes.MEMBERS.values()) {
            for (JsonElement coupon : member.eCoupons) {
                if (coupon.getAsJsonObject().get("couponCode").getAsString().equals(number)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A coupon number in groups of four. */
    private static String spaced(String number) {
        return number.replaceAll("(\\d{4})(?=\\d)", "$1 ");
    }

    /** The member's coupons by order, without their state. */
    private static Map<String, String> coupons() throws Exception {
        Map<String, String> coupons = new LinkedHashMap<String, String>();
        coupons.put("O1", "{\"voucherId\":\"V1\",\"name\":\"星巴克50元代金券\",\"couponCode\":\"8888123456\",\"endTime\":\"2027-12-31 23:59:59\","
                + "\"storeName\":\"星巴克\",\"productType\":\"1\",\"purePoint\":\"5000\",\"codeUrl\":\"" + Server.img("code-V1", "券码") + "\"");
        coupons.put("O100", "{\"voucherId\":\"V3\",\"name\":\"双人套餐团购券\",\"couponCode\":\"" + dianpingCode("12345678") + "\","
                + "\"endTime\":\"2027-12-31 23:59:59\",\"productType\":\"100\",\"productId\":\"1-100\"");
        coupons.put("O101", "{\"voucherId\":\"V5\",\"name\":\"四人套餐团购券\",\"couponCode\":\"" + dianpingCode("87654321") + "\","
                + "\"endTime\":\"2027-12-31 23:59:59\",\"productType\":\"100\",\"productId\":\"1-101\"");
        coupons.put("O4", "{\"voucherId\":\"V4\",\"name\":\"麦当劳早餐券\",\"couponCode\":\"7777123456\",\"endTime\":\"2027-06-30 23:59:59\","
                + "\"productType\":\"1\"");
        return coupons;
    }

    /**
     * The answer to one preferential-merchant call, from data/merchants.json: a merchant by its id (null when none); its
     * other stores (bybrand 1) or the merchants around it; the list of the city asked for (the member's, the nearest
     * merchant's, when none) with the merchants whose name holds the searched name, nearest first.
     */
    private static String preferentialMerchants(Server.Request request) {
        String call = request.param("st");
        JsonArray merchants = data.getAsJsonArray("preferentialMerchants");
        JsonObject merchant = findIn(merchants, "merchant_id", String.valueOf(request.param("merchant_id")));
        if ("get_special_merchant_info".equals(call)) {
            return merchant == null ? null : merchant.toString();
        }
        if ("get_all_special_merchant_search_data".equals(call)) {
            return "{\"class_list\":[{\"class_id\":\"1\",\"class_name\":\"咖啡\"}],"
                    + "\"city_list\":[{\"city_id\":\"2\",\"city_name\":\"深圳\"},{\"city_id\":\"1\",\"city_name\":\"北京\"}],"
                    + "\"distanceList\":[\"1000\",\"3000\"]}";
        }
        if ("get_about_list".equals(call)) {
            JsonArray rows = about(merchants, merchant, "1".equals(request.param("bybrand")));
            return "{\"total\":\"" + rows.size() + "\",\"rows\":" + rows + "}";
        }
        java.util.List<JsonObject> rows = new java.util.ArrayList<JsonObject>();
        for (JsonElement element : merchants) {
            rows.add(merchantRow(element.getAsJsonObject(), km(request, element.getAsJsonObject())));
        }
        rows.sort(java.util.Comparator.comparingDouble(row -> row.get("locationLength").getAsDouble()));
        String cityId = request.param("cityid") == null || request.param("cityid").isEmpty() ? rows.get(0).get("city_id").getAsString()
                : request.param("cityid");
        String name = request.param("merchant_name") == null ? "" : request.param("merchant_name");
        rows.removeIf(row -> !row.get("city_id").getAsString().equals(cityId) || !row.get("merchant_name").getAsString().contains(name));
        return "{\"rows\":" + new com.google.gson.Gson().toJson(rows) + "}";
    }

    /** A group-buying coupon code as the server sends it: RSA-encrypted with DianPingPrivateKey's public half, Base64. */
    private static String dianpingCode(String code) throws Exception {
        String pem = new String(java.nio.file.Files.readAllBytes(
                new java.io.File(Server.dataDir(), "../../native/dianping-rsa-public.pem").toPath()), java.nio.charset.StandardCharsets.US_ASCII);
        byte[] der = java.util.Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, java.security.KeyFactory.getInstance("RSA")
                .generatePublic(new java.security.spec.X509EncodedKeySpec(der)));
        return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(code.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }
}
