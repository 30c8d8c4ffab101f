package standin;

/**
 * Answers of the points wallet, recharge, rebate, bind score and partner jobs (business/fillcalls, oilcard, jfqb,
 * taobao, bindscore, freepostage, pinganjin, tianxiatong): the phone fee and oil card denominations, the counter
 * fee check, the cashier's order detail, the Taobao rebate index (its banner's picture is the stand-in's own), an item's
 * rebate link (TOP), hot words, suggestions and super rebate merchants, the bind pages' zip and the partners' binding, the 9.9 goods,
 * the H5 cash payment (unpaid), the partner app's token, the pay page's movie order and the points wallet's payment
 * (its pay password decrypted and checked).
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

    /** The member's pay password (as 111111 is the stand-in's SMS code). */
    private static final String PAY_PASSWORD = "147258";

    /**
     * A password as the app sends it: encrypted with the certificate in its assets (prd_lpms_app_sign.cer, generated for
     * this repository; data/pay-password-private.pem is its private key) by Cipher "RSA", which on Android pads nothing
     * (the leading zero bytes go), Base64. "" when it does not decrypt (the app sends "" when it cannot encrypt).
     */
    private static String decryptPassword(String encrypted) throws java.io.IOException {
        try {
            String pem = Server.data("pay-password-private.pem").replaceAll("-----[A-Z ]+-----|\\s", "");
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, java.security.KeyFactory.getInstance("RSA")
                    .generatePrivate(new java.security.spec.PKCS8EncodedKeySpec(java.util.Base64.getDecoder().decode(pem))));
            return new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(encrypted)), "UTF-8").replaceFirst("^\\x00+", "");
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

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
        byte[] bindScorePages = bindScoreZip();
        Server.route("/standin/bindScore_1.zip", request -> new Server.Reply(200, "application/zip", bindScorePages));
        // Binding points of a partner: its validation page, then the page's callback URL is checked.
        Server.route("/mobileapi/m2/member/myPointToBindUser.do", request -> Server.Reply.wlt(
                "{\"validateURL\":\"http://www.rewardapp.example/myPoint/bind.do?partner=" + request.param("partnerCode") + "\"}"));
        Server.route("/mobileapi/m2/member/myPointValidateCallBack.do", request -> request.param("validateCallBackUrl") == null
                ? Server.Reply.wltFailure("1001", "验证失败") : Server.Reply.wlt("{}"));
        Server.route("/mobileapi/m2/pointsmall/phonefee/initPhoneFeeList.do", request -> Server.Reply.wlt("{\"phoneFeeList\":["
                + phoneFee("PF30", "30") + "," + phoneFee("PF50", "50") + "," + phoneFee("PF100", "100") + "]}"));
        Server.route("/mobileapi/m2/pointsmall/oilcard/initOilCardList.do", request -> Server.Reply.wlt("{\"oilCardList\":["
                + product("OC100", "100", "oilcard", "元油卡") + "," + product("OC200", "200", "oilcard", "元油卡") + "]}"));
        // The oil card page (the flat old form): its denominations (points and cash for an amount) and the member's cards.
        Server.route("/mobileapi/pointuse/changeOilCard.do", request -> Server.Reply.json("{\"statusCode\":\"0000\",\"message\":\"\","
                + "\"result\":{\"availPoints\":\"" + MemberRoutes.points
                + "\",\"oilProductList\":[" + oil("500", "4000", "10") + "," + oil("100", "800", "2")
                + "],\"usedCardList\":[{\"cardNum\":\"1000119000000000001\"}]}}"));
        Server.route("/mobileapi/m2/pointsmall/order/checkCounterFee.do", request -> Server.Reply.wlt(
                "{\"fee\":\"0\",\"allowSubmitOrder\":true}"));
        Server.route("/api/act/taobao/st/index", request -> Server.Reply.cms("\"result\":{"
                + "\"banners\":[{\"name\":\"返利\",\"pic\":\"http://appcms-stg.example/standin/img/rebate.png\",\"link\":\"superrebate\"}],"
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
        Server.route("/api/act/taobao/st/hot_keywords", request -> Server.Reply.cms("\"result\":{\"keywords\":["
                + "{\"name\":\"连衣裙\",\"link\":\"\"},{\"name\":\"保温杯\",\"link\":\"\"}]}"));
        // Taobao's search suggestions (suggest.taobao.com): the words that start with the query.
        Server.route("/sug", request -> Server.Reply.json("{\"result\":[[\"" + request.param("q") + "杯\",\"1200\"],[\""
                + request.param("q") + "壶\",\"300\"]]}"));
        Server.route("/api/act/taobao/st/super_rebate_merchants", request -> Server.Reply.cms("\"result\":{\"merchants\":["
                + "{\"name\":\"天猫\",\"pic\":\"\",\"desc\":\"最高10倍返利\",\"link\":\"http://www.tmall.com/\"},"
                + "{\"name\":\"当当\",\"pic\":\"\",\"desc\":\"返5%\",\"link\":\"http://m.dangdang.example/\"}]}"));
        // The 9.9 free-postage goods (statusCode "200"): two categories, the goods of the one asked for.
        Server.route("/freepostage/category.do", request -> Server.Reply.json("{\"statusCode\":\"200\",\"msg\":\"\",\"result\":["
                + "{\"id\":11,\"name\":\"居家\"},{\"id\":12,\"name\":\"美食\"}]}"));
        Server.route("/freepostage/goods.do", request -> Server.Reply.json("{\"statusCode\":\"200\",\"msg\":\"\",\"result\":{"
                + "\"totalCount\":1,\"itemList\":[{\"id\":1,\"accPoint\":50,\"itemName\":\"分类" + request.param("categoryId")
                + "的收纳盒\",\"itemPrice\":\"19.9\",\"couponPrice\":\"9.9\",\"volume\":\"321\",\"imageUrl\":\"\","
                + "\"itemUrl\":\"http://item.taobao.com/item.htm?id=4001\",\"status\":1}]}}"));
        // The cash payments of H5 pages (pinganjin): the order is unpaid, and posting it gives the payment's web page.
        Server.route("/api/act/alipay/st/get_order", request -> Server.Reply.json("{\"body\":{\"statusCode\":\"0000\","
                + "\"message\":\"\",\"trade_status\":\"0\"}}"));
        Server.route("/api/act/alipay/st/orderpost", request -> Server.Reply.json("{\"body\":{\"statusCode\":\"0000\","
                + "\"message\":\"\",\"out_trade_no\":\"W" + request.param("order_id") + "\",\"url\":"
                + "\"http://mobile.payment.example/wap/cashier.htm?out_trade_no=W" + request.param("order_id") + "\"}}"));
        // The partner app's (tianxiatong) login token for the member.
        Server.route("/mobileapi/m2/personal/getToken.do", request -> Server.Reply.json("{\"body\":{\"statusCode\":\"0000\","
                + "\"message\":\"\",\"timeStamp\":\"20261216000000\",\"token\":\"TXT-" + request.param("memberId") + "\"}}"));
        // The points wallet: the order's pay detail with the member's balance, the pay mode (points only) and the
        // payment, which (as billing) goes through for no one: after the SMS code check it answers unpaid.
        Server.route("/mobileapi/m2/paymentGate/queryPayDetail.do", request -> Server.Reply.wlt("{\"orderId\":\""
                + request.param("orderId") + "\",\"prodName\":\"30元话费\",\"orderInfo\":\"" + request.param("sysTxnId")
                + "\",\"orderAmt\":" + Double.parseDouble(request.param("orderAmt")) / 100 + ",\"availablePoints\":" + MemberRoutes.points
                + ",\"maxAvailablePoints\":" + MemberRoutes.points + ",\"gateArr\":[],\"yqbGateSwitch\":\"0\",\"currentCashGateId\":\"\"}"));
        // A pending movie order paid on the pay page (pay.PayActivity): the points it uses are spent; with cash still
        // due the order goes on to the cash payment (0002), else it is paid (0000).
        Server.route("/mobileapi/gewala/submitGewalaOrder.do", request -> {
            long used = Long.parseLong(request.param("usedPoints"));
            if (used > MemberRoutes.points) {
                return Server.Reply.wltFailure("2001", "积分余额不足");
            }
            MemberRoutes.points -= used;
            return Server.Reply.json("{\"body\":{\"statusCode\":\"" + (Double.parseDouble(request.param("payCash")) > 0 ? "0002" : "0000")
                    + "\",\"message\":\"\",\"result\":{\"orderId\":\"" + request.param("orderId") + "\",\"failureTime\":\"15\","
                    + "\"avaPoints\":\"" + MemberRoutes.points + "\"}}}");
        });
        // The pay mode: the SMS code (1); a payment of 500 points (1 yuan) or more asks the pay password too (3).
        Server.route("/mobileapi/m2/paymentGate/getPayMode.do", request -> Server.Reply.wlt("{\"result\":\""
                + (Long.parseLong(request.param("points")) >= 500 ? "3" : "1") + "\"}"));
        Server.route("/mobileapi/m2/paymentGate/orderPayOper.do", request -> {
            if (request.param("payPassWord") != null && !PAY_PASSWORD.equals(decryptPassword(request.param("payPassWord")))) {
                return Server.Reply.wltFailure("4902", "支付密码错误");
            }
            return "111111".equals(request.param("otpCode"))
                    ? Server.Reply.wltFailure("4906", "订单未支付") : Server.Reply.wltFailure("4901", "短信验证码错误");
        });
    }
}
