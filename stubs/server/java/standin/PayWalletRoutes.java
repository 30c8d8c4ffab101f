package standin;

import com.google.gson.JsonObject;

/**
 * Answers of the points wallet, recharge, rebate, bind score and partner jobs (business/fillcalls, oilcard, jfqb,
 * taobao, bindscore, pinganjin, tianxiatong): the phone fee and oil card denominations, the counter
 * fee check, the cashier's order detail, the Taobao rebate index (its banner's picture is the stand-in's own), an item's
 * rebate link (TOP), hot words (data/taobao.json), suggestions and super rebate merchants, the bind pages' zip and the
 * partners' binding, the H5 cash payment (unpaid), the partner app's token, the recharge pages' notice, a phone number's
 * region, the pay page's movie order (its SMS code checked) and the points wallet's pay mode, pay detail and payment (the
 * SMS code and the member's own pay password that the pay mode of its settings asks, the password decrypted, checked;
 * the order's points spent; an order paid on from the order center hands its cash to the union cashier), and the union
 * cashier's payment server (its token exchange and the cashier order's payment info) with the hybrid frame's manifest of
 * the cashier.
 */
final class PayWalletRoutes {

    private PayWalletRoutes() {
    }

    /** The phone fee and oil card denominations that the lists have handed out, by product id. */
    private static final java.util.Map<String, String> DENOMINATIONS = new java.util.concurrent.ConcurrentHashMap<String, String>();

    /** A phone fee or oil card denomination as the points mall's product detail shows it; null for other products. */
    static String productDetail(String productId) {
        return productId == null ? null : DENOMINATIONS.get(productId);
    }

    /** The SMS code that the stand-in sends. */
    private static final String SMS_CODE = "111111";

    /**
     * Points to a yuan, in every answer (the wallet's, the member info's ratio): the app's default, which the pay pages
     * take once, when their classes load (PayState.rate, the recharge pages' rates), whatever ratio comes later.
     */
    static final long RATE = 500;

    private static String phoneFee(String id, String yuan) {
        return product(id, yuan, "phonefee", "元话费");
    }

    /** A denomination paid with points and cash at the rate (payType "02"), in the form both pages read. */
    private static String product(String id, String yuan, String type, String unit) {
        String product = "{\"productId\":\"" + id + "\",\"repositoryId\":\"R" + id + "\",\"payType\":\"02\",\"salePrice\":\"" + yuan
                + "\",\"purePoints\":\"\",\"cash\":\"0\",\"points\":\"0\",\"productType\":\"" + type + "\",\"productName\":\"" + yuan
                + unit + "\",\"productSupplier\":\"S" + type + "\",\"saleCost\":\"" + yuan + "\",\"marketPrice\":\"" + yuan + "\",\"relationValue\":\"" + yuan + "\"}";
        DENOMINATIONS.put(id, product);
        return product;
    }

    private static String oil(String yuan, String points, String cash) {
        return "{\"amount\":\"" + yuan + "\",\"points\":\"" + points + "\",\"allPoints\":\"" + points + "\",\"cash\":\"" + cash
                + "\",\"fee\":\"0\",\"prodId\":\"OIL" + yuan + "\",\"prodName\":\"" + yuan + "元加油卡\",\"organize\":\"SINOPEC\"}";
    }

    /** The partners' bind pages (the score union's zip): one page per partner, as BindScoreActivity loads them. */
    private static byte[] bindScoreZip() throws java.io.IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            for (String page : new String[] {"jf_mg_page1.html", "jf_cq_page1.html", "jf_sq_page1.html", "jf_dx_page1.html",
                    "jf_xyk_page1.html"}) {
                zip.putNextEntry(new java.util.zip.ZipEntry(page));
                zip.write("<html><body>bind</body></html>".getBytes("UTF-8"));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    static void register() throws java.io.IOException {
        registerCashier();
        byte[] bindScorePages = bindScoreZip();
        Server.route("/standin/bindScore_1.zip", request -> new Server.Reply(200, "application/zip", bindScorePages));
        // Binding points of a partner: its validation page, then the page's callback URL is checked and the partner bound.
        Server.route("/mobileapi/m2/member/myPointToBindUser.do", request -> Server.Reply.wlt(
                "{\"validateURL\":\"http://www.rewardapp.example/myPoint/bind.do?partner=" + request.param("partnerCode") + "\"}"));
        Server.route("/mobileapi/m2/member/myPointValidateCallBack.do", request -> request.param("validateCallBackUrl") == null
                || !MemberRoutes.bind(LoginRoutes.session(request), request.param("partnerCode")) ? Server.Reply.wltFailure("1001", "验证失败") : Server.Reply.wlt("{}"));
        Server.route("/mobileapi/m2/pointsmall/phonefee/initPhoneFeeList.do", request -> Server.Reply.wlt("{\"phoneFeeList\":["
                + phoneFee("PF30", "30") + "," + phoneFee("PF50", "50") + "," + phoneFee("PF100", "100") + "]}"));
        Server.route("/mobileapi/m2/pointsmall/oilcard/initOilCardList.do", request -> Server.Reply.wlt("{\"oilCardList\":["
                + product("OC100", "100", "oilcard", "元油卡") + "," + product("OC200", "200", "oilcard", "元油卡") + "]}"));
        // The oil card page (the flat old form): its denominations (points and cash for an amount) and the member's cards.
        Server.route("/mobileapi/pointuse/changeOilCard.do", request -> Server.Reply.json("{\"statusCode\":\"0000\",\"message\":\"\","
                + "\"result\":{\"availPoints\":\"" + LoginRoutes.session(request).points
                + "\",\"oilProductList\":[" + oil("500", "4000", "10") + "," + oil("100", "800", "2")
                + "],\"usedCardList\":[{\"cardNum\":\"1000119000000000001\"}]}}"));
        // The recharge pages' notice: type 1 the phone fee's, 2 the oil card's.
        Server.route("/api/act/activity/st/notice", request -> Server.Reply.cms("\"result\":{\"content\":\""
                + ("2".equals(request.param("type")) ? "油卡充值后请到加油站圈存使用" : "话费充值一般10分钟内到账，月初月末可能延迟") + "\"}"));
        // A phone number's region (life.tenpay.com, XML in GBK): its carrier from its first three digits, its province and
        // city from its seven-digit segment in data/phone-segments.json; a number outside the table has neither.
        JsonObject phoneSegments = com.google.gson.JsonParser.parseString(Server.data("phone-segments.json")).getAsJsonObject();
        Server.route("/cgi-bin/mobile/MobileQueryAttribution.cgi", request -> {
            String number = request.param("chgmobile");
            StringBuilder root = new StringBuilder("<root><retcode>0</retcode><chgmobile>" + number + "</chgmobile>");
            for (java.util.Map.Entry<String, com.google.gson.JsonElement> carrier : phoneSegments.getAsJsonObject("carriers").entrySet()) {
                if (carrier.getValue().getAsJsonArray().contains(new com.google.gson.JsonPrimitive(number.substring(0, 3)))) {
                    root.append("<supplier>").append(carrier.getKey()).append("</supplier>");
                }
            }
            com.google.gson.JsonArray region = phoneSegments.getAsJsonObject("segments").getAsJsonArray(number.substring(0, 7));
            if (region != null) {
                root.append("<province>").append(region.get(0).getAsString()).append("</province><city>")
                        .append(region.get(1).getAsString()).append("</city>");
            }
            return new Server.Reply(200, "text/xml;charset=GBK", ("<?xml version=\"1.0\" encoding=\"gb2312\" standalone=\"yes\"?>"
                    + root + "</root>").getBytes("GBK"));
        });
        Server.route("/mobileapi/m2/pointsmall/order/checkCounterFee.do", request -> Server.Reply.wlt(
                "{\"fee\":\"0\",\"allowSubmitOrder\":true}"));
        Server.route("/api/act/taobao/st/index", request -> Server.Reply.cms("\"result\":{"
                + "\"banners\":[{\"name\":\"返利\",\"pic\":\"" + Server.img("rebate", "返利") + "\",\"link\":\"superrebate\"}],"
                + "\"recommendations\":[{\"name\":\"推荐一\",\"pic\":\"\",\"link\":\"tbsearch\"},{\"name\":\"推荐二\",\"pic\":\"\",\"link\":\"tbsearch\"}],"
                + "\"shortcuts\":[{\"name\":\"天猫\",\"pic\":\"\",\"link\":\"http://www.tmall.com/\"}],"
                + "\"products\":[{\"title\":\"保温杯\",\"link\":\"http://item.taobao.com/item.htm?id=4002\",\"price\":\"39.00\",\"pic\":\"\"},"
                + "{\"title\":\"雨伞\",\"link\":\"http://item.taobao.com/item.htm?id=4003\",\"price\":\"25.00\",\"pic\":\"\"}],\"latest_version\":\"1\"}"));
        // The Taobao open platform's gateway (TOP): the rebate link of an item page, its outer code left for the app to fill.
        Server.route("/router/rest", request -> "taobao.tbk.mobile.items.convert".equals(request.param("method"))
                ? Server.Reply.json("{\"tbk_mobile_items_convert_response\":{\"total_results\":1,\"tbk_items\":{\"tbk_item\":[{"
                        + "\"num_iid\":" + request.param("num_iids") + ",\"click_url\":\"http://ai.m.taobao.com/item.htm?id="
                        + request.param("num_iids") + "&unid=" + request.param("outer_code") + "\"}]}}}")
                : Server.Reply.json("{\"error_response\":{\"code\":22,\"msg\":\"Invalid method\"}}"));
        // The hot words, each with the words that it searches as its link.
        String hotKeywords = Server.data("taobao.json");
        Server.route("/api/act/taobao/st/hot_keywords", request -> Server.Reply.cms("\"result\":" + hotKeywords));
        // Taobao's search suggestions (suggest.taobao.com): the words that start with the query.
        Server.route("/sug", request -> Server.Reply.json("{\"result\":[[\"" + request.param("q") + "杯\",\"1200\"],[\""
                + request.param("q") + "壶\",\"300\"]]}"));
        Server.route("/api/act/taobao/st/super_rebate_merchants", request -> Server.Reply.cms("\"result\":{\"merchants\":["
                + "{\"name\":\"天猫\",\"pic\":\"\",\"desc\":\"最高10倍返利\",\"link\":\"http://www.tmall.com/\"},"
                + "{\"name\":\"当当\",\"pic\":\"\",\"desc\":\"返5%\",\"link\":\"http://m.dangdang.example/\"}]}"));
        // The cash payments of H5 pages (pinganjin): the order is unpaid, and posting it gives the payment's web page.
        Server.route("/api/act/alipay/st/get_order", request -> Server.Reply.json("{\"body\":{\"statusCode\":\"0000\","
                + "\"message\":\"\",\"trade_status\":\"0\"}}"));
        Server.route("/api/act/alipay/st/orderpost", request -> Server.Reply.json("{\"body\":{\"statusCode\":\"0000\","
                + "\"message\":\"\",\"out_trade_no\":\"W" + request.param("order_id") + "\",\"url\":"
                + "\"http://mobile.payment.example/wap/cashier.htm?out_trade_no=W" + request.param("order_id") + "\"}}"));
        // The payment's web page (billing): it takes no payment, the order stays unpaid.
        Server.route("/wap/cashier.htm", request -> new Server.Reply(200, "text/html;charset=UTF-8",
                "<html><body><p>收银台不可用，订单未支付</p></body></html>".getBytes("UTF-8")));
        // The partner app's (tianxiatong) login token for the member.
        Server.route("/mobileapi/m2/personal/getToken.do", request -> Server.Reply.json("{\"body\":{\"statusCode\":\"0000\","
                + "\"message\":\"\",\"timeStamp\":\"20261216000000\",\"token\":\"TXT-" + request.param("memberId") + "\"}}"));
        // The points wallet: the pay detail of an order that createOrder made (or data/orders.json holds), with the
        // member's balance and the part of the order it covers; an order whose points are paid and whose cash is
        // still due goes on to pay its cash (1005).
        Server.route("/mobileapi/m2/paymentGate/queryPayDetail.do", request -> {
            JsonObject order = MallRoutes.order(request.param("orderId"));
            if (order == null) { // with an empty result, which the page reads before the status
                return Server.Reply.json("{\"head\":" + Server.Reply.head("0", "success")
                        + ",\"body\":{\"statusCode\":\"1001\",\"message\":\"订单不存在\",\"result\":{}}}");
            }
            double amount = Double.parseDouble(request.param("orderAmt")) / 100;
            long covered = Math.min(LoginRoutes.session(request).points, Math.round(amount * RATE));
            long paidPoints = order.has("walletPoints") ? order.get("walletPoints").getAsLong() : 0;
            return Server.Reply.json("{\"head\":" + Server.Reply.head("0", "success") + ",\"body\":{\"statusCode\":\""
                    + (order.has("walletPoints") ? "1005" : "0000") + "\",\"message\":\"\",\"result\":{\"orderId\":\""
                    + request.param("orderId") + "\",\"prodName\":\"" + order.get("productName").getAsString() + "\",\"orderInfo\":\""
                    + order.get("productName").getAsString() + "\",\"orderAmt\":" + amount + ",\"availablePoints\":"
                    + LoginRoutes.session(request).points + ",\"maxAvailablePoints\":" + covered + ",\"maxAvailableAmt\":" + (double) covered / RATE
                    + ",\"orderPoints\":" + paidPoints + ",\"orderPointsAmt\":" + (double) paidPoints / RATE + ",\"orderCash\":"
                    + (order.has("walletPoints") ? order.get("payCash").getAsString() : "0")
                    + ",\"gateArr\":[{\"gateId\":\"000300\",\"gateName\":\"支付宝\"}],\"yqbGateSwitch\":\"0\",\"currentCashGateId\":\"\"}}}");
        });
        // The time of the server, by which the order center checks that a movie order has not expired.
        Server.route("/mobileapi/sys/getSysTime.do", request -> Server.Reply.wlt("\""
                + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()) + "\""));
        // A pending movie order (data/orders.json) paid on the pay page (pay.PayActivity): the SMS code arrives under
        // the parameter name that the page gives it; the points it uses are spent; with cash still due the order goes
        // on to the cash payment (0002), else it is paid (0000).
        Server.route("/mobileapi/gewala/submitGewalaOrder.do", request -> {
            if (wrongSmsCode(request)) {
                return Server.Reply.wltFailure("4901", "短信验证码错误");
            }
            long used = Long.parseLong(request.param("usedPoints"));
            if (used > LoginRoutes.session(request).points) {
                return Server.Reply.wltFailure("2001", "积分余额不足");
            }
            LoginRoutes.session(request).points -= used;
            boolean cashDue = Double.parseDouble(request.param("payCash")) > 0;
            JsonObject order = MallRoutes.order(request.param("orderId"));
            if (order != null) {
                order.addProperty("payPoints", String.valueOf(used));
                order.addProperty("payCash", request.param("payCash"));
                order.addProperty("glwOrderStatus", cashDue ? "1010" : "1002");
            }
            return Server.Reply.json("{\"body\":{\"statusCode\":\"" + (cashDue ? "0002" : "0000")
                    + "\",\"message\":\"\",\"result\":{\"orderId\":\"" + request.param("orderId") + "\",\"failureTime\":\"15\","
                    + "\"avaPoints\":\"" + LoginRoutes.session(request).points + "\"}}}");
        });
        // The pay mode of the points, from the member's pay settings (SecurityCenterRoutes.payMode).
        Server.route("/mobileapi/m2/paymentGate/getPayMode.do", request -> Server.Reply.wlt("{\"result\":\""
                + SecurityCenterRoutes.payMode(LoginRoutes.session(request), Long.parseLong(request.param("points"))) + "\"}"));
        // The points wallet's payment: the member's pay password and the SMS code, as the pay mode of its points asks
        // them, are checked, the order's points are taken off
        // the balance (refused past it), and the order is paid when no cash is due; the cash that is due goes to the
        // gate the member picks (its web page) or, for an order paid on from the order center, the wallet's cashier.
        Server.route("/mobileapi/m2/paymentGate/orderPayOper.do", request -> {
            JsonObject order = MallRoutes.order(request.param("orderId"));
            if (order == null) {
                return Server.Reply.wltFailure("1001", "订单不存在");
            }
            if (order.has("walletPoints")) { // the points are paid: this pays the cash, which the cashier leaves unpaid
                return Server.Reply.wlt("{\"isNeedPayCash\":false,\"url\":\"http://mobile.payment.example/wap/cashier.htm?out_trade_no=W"
                        + request.param("orderId") + "\",\"yqbSDKPayRequestInfo\":{\"yqbOrderId\":\"Y" + request.param("orderId")
                        + "\",\"paBusinessCode\":\"WLT\"}}");
            }
            long used = (long) Double.parseDouble(request.param("orderPoints"));
            LoginRoutes.Member member = LoginRoutes.session(request);
            String mode = SecurityCenterRoutes.payMode(member, used);
            if (!"1".equals(mode) && (request.param("payPassWord") == null
                    || !member.payPassword.equals(SecurityCenterRoutes.decryptPassword(request.param("payPassWord"))))) {
                return Server.Reply.wltFailure("4902", "支付密码错误");
            }
            if (!"2".equals(mode) && !SMS_CODE.equals(request.param("otpCode"))) {
                return Server.Reply.wltFailure("4901", "短信验证码错误");
            }
            if (used > LoginRoutes.session(request).points) {
                return Server.Reply.wltFailure("1005", "积分余额不足");
            }
            LoginRoutes.session(request).points -= used;
            double cash = Double.parseDouble(request.param("orderCash"));
            order.addProperty("walletPoints", used);
            order.addProperty("payPoints", String.valueOf(Long.parseLong(order.get("payPoints").getAsString()) + used));
            order.addProperty("payCash", String.format("%.2f", cash));
            if (cash <= 0) {
                order.addProperty("orderStatus", "0004");
                order.remove("walletPoints");
            }
            return Server.Reply.wlt("{\"isNeedPayCash\":" + (cash > 0) + "}");
        });
    }

    /** The union cashier's payment server (ports 8093 and 8090), and the hybrid frame's manifest of the cashier app. */
    private static void registerCashier() {
        // The token exchange: a refresh token that the cashier stored gives an access token (rCode 1000).
        Server.route("/map/sdk/cashier", request -> {
            com.google.gson.JsonObject ask = com.google.gson.JsonParser.parseString(new String(request.body, "UTF-8")).getAsJsonObject();
            boolean refresh = "exchange_token".equals(text(ask, "serviceCode")) && "refresh_token".equals(text(ask, "grantType"))
                    && !text(ask, "refreshToken").isEmpty();
            return Server.Reply.json(refresh ? "{\"rCode\":\"1000\",\"accessToken\":\"AT-" + Integer.toHexString(text(ask, "refreshToken")
                    .hashCode()) + "\"}" : "{\"rCode\":\"2001\",\"rMsg\":\"令牌无效\"}");
        });
        // The cashier order that the wallet handed out (Y + the order id, its points paid): the cash still due. An order
        // the payment server does not hold is refused (400), which the client reads as no answer.
        Server.route("/mtp-web/sdk/op_query_sdk_cashier_payment_info.json", request -> {
            com.google.gson.JsonObject ask = com.google.gson.JsonParser.parseString(new String(request.body, "UTF-8")).getAsJsonObject();
            String id = text(ask, "orderId");
            JsonObject order = id.startsWith("Y") ? MallRoutes.order(id.substring(1)) : null;
            if (!"op_query_sdk_cashier_payment_info".equals(text(ask, "operationType")) || order == null || !order.has("walletPoints")) {
                return new Server.Reply(400, "application/json;charset=UTF-8",
                        "{\"rCode\":\"3001\",\"rMsg\":\"订单不存在\"}".getBytes("UTF-8"));
            }
            return Server.Reply.json("{\"rCode\":\"1000\",\"orderId\":\"" + id + "\",\"merchantNo\":\"" + text(ask, "merchantNo")
                    + "\",\"orderName\":\"" + order.get("productName").getAsString() + "\",\"amount\":\""
                    + order.get("payCash").getAsString() + "\",\"currency\":\"RMB\",\"payStatus\":\"unpaid\"}");
        });
        // The frame's server manifest of the cashier app: the version installed, on line, so nothing is to update.
        Server.route("/hybridframe/app_000016.config", request -> Server.Reply.json(
                "{\"appId\":\"app_000016\",\"versionsNow\":\"1.0.0\",\"onLine\":true,\"frameworkVersion\":20150205}"));
    }

    private static String text(com.google.gson.JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : "";
    }

    /** Whether the pay page's SMS code, which its pay modes 1 and 3 send under the empty name, is not the one the SMS route sent. */
    static boolean wrongSmsCode(Server.Request request) throws java.io.IOException {
        return ("1".equals(request.param("payMode")) || "3".equals(request.param("payMode"))) && !SMS_CODE.equals(unnamed(request));
    }

    /** The value that the form sends under the empty name ("=value"), which the server's form parser skips. */
    private static String unnamed(Server.Request request) throws java.io.IOException {
        for (String pair : new String(request.body, "UTF-8").split("&")) {
            if (pair.startsWith("=")) {
                return java.net.URLDecoder.decode(pair.substring(1), "UTF-8");
            }
        }
        return null;
    }
}
