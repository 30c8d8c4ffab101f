package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers for group buying, points-coupon recharge and their lists: the group-buying list of a city
 * (business_deal_list_v3, CMS form), the coupon check (checkAccAndPwd: the coupon password
 * 1234567890123456 is valid for 2 years, given in the form "N年", any other is refused) and the recharge (submitCharge, answered in the
 * flat form TicketRechargeSubmitResponse reads).
 */
final class MerchantsRoutes {
    /** The coupon password the check accepts. */
    static final String VALID_COUPON = "1234567890123456";

    /** The electronic coupon number the check knows. */
    static final String NEW_COUPON = "66668888";

    private static final String DEAL = "{\"deal_id\":\"1-100\",\"title\":\"双人套餐\",\"current_price\":\"88\",\"list_price\":\"128\","
            + "\"purchase_count\":\"320\",\"s_image_url\":\"\"}";

    /** The state (0 unused, 1 used) of each of the member's coupons by order, kept for the run. */
    private static final Map<String, String> COUPON_STATES = new ConcurrentHashMap<String, String>(Map.of("O1", "0", "O100", "0", "O4", "1"));

    /** Every picture of these answers (HomeRoutes serves it). */
    private static final String IMG = "http://appcms-stg.example/standin/img/merchant.png";

    private MerchantsRoutes() {
    }

    static void register() {
        Server.route("/api/act/dianping/st/index", request -> Server.Reply.cms("\"result\":{"
                + "\"categories\":[{\"name\":\"美食\",\"pic\":\"" + IMG + "\"}],"
                + "\"activities\":[{\"pic\":\"" + IMG + "\",\"link\":\"tuangou_meishi\"}],"
                + "\"deals\":[{\"deal_id\":\"1-100\",\"title\":\"双人套餐\",\"current_price\":\"88\",\"list_price\":\"128\","
                + "\"purchase_count\":320,\"circle\":\"华强北\",\"distance\":\"500m\",\"s_image_url\":\"" + IMG + "\"}]}"));
        // A category's group-buying home: banners, topics and the hot deals.
        Server.route("/api/act/dianping/st/channel", request -> Server.Reply.cms("\"result\":{\"banner\":[],\"topics\":[],"
                + "\"hot\":[{\"deal_id\":\"1-100\",\"title\":\"双人套餐\",\"current_price\":\"88\",\"list_price\":\"128\","
                + "\"purchase_count\":\"320\",\"circle\":\"华强北\",\"distance\":\"500m\",\"s_image_url\":\"" + IMG + "\"}]}"));
        Server.route("/api/act/dianping/st/city_list", request -> Server.Reply.cms("\"result\":{\"current_city\":\"深圳\","
                + "\"hot\":[{\"name\":\"深圳\",\"pinyin\":\"shenzhen\",\"abbr\":\"sz\"}],"
                + "\"all\":[{\"name\":\"北京\",\"pinyin\":\"beijing\",\"abbr\":\"bj\"},"
                + "{\"name\":\"深圳\",\"pinyin\":\"shenzhen\",\"abbr\":\"sz\"}]}"));
        // The city's hot-pot business with its deal; a subcategory other than 火锅 (or 全部…) has none.
        Server.route("/api/act/dianping/st/business_deal_list_v3", request -> Server.Reply.cms("\"result\":{\"page\":1,\"page_count\":1,"
                + (String.valueOf(request.param("sub_category")).matches("null||火锅|全部.*")
                        ? "\"business\":[{\"business_id\":\"100\",\"name\":\"小肥羊\",\"branch_name\":\"福田店\",\"avg_rating\":\"4.5\","
                                + "\"distance\":\"500\",\"s_photo_url\":\"\",\"deals\":[" + DEAL + "]}],\"deals\":[" + DEAL + "],"
                        : "\"business\":[],\"deals\":[],")
                + "\"category\":[{\"name\":\"美食\",\"deal_count\":\"1\",\"sub_category\":[{\"name\":\"火锅\",\"deal_count\":\"1\"}]}],"
                + "\"district\":[{\"name\":\"福田区\",\"deal_count\":\"1\",\"circle\":[{\"name\":\"华强北\",\"deal_count\":\"1\"}]}]}"));
        Server.route("/api/act/dianping/st/deal_detail", request -> Server.Reply.cms("\"result\":{\"info\":{"
                + "\"title\":\"双人套餐\",\"description\":\"小肥羊双人火锅套餐\",\"current_price\":\"88\",\"list_price\":\"128\","
                + "\"purchase_count\":320,\"status\":\"1\",\"image_url\":\"" + IMG + "\",\"wlt_score\":\"8800\","
                + "\"notice\":\"\\n需预约\\n\",\"details\":\"团购详情\\n锅底1份\",\"special_tips\":\"购买须知\\n使用时间 10:00-22:00\","
                + "\"purchase_deadline\":\"2027-12-31\",\"is_refundable\":1,\"business_count\":2,\"reviews_count\":1},"
                + "\"businesses\":[{\"business_id\":\"100\",\"name\":\"小肥羊\",\"branch_name\":\"福田店\",\"address\":\"深南中路1号\","
                + "\"telephone\":\"0755-12345678\",\"distance\":\"500\",\"avg_rating\":4.5}],"
                + "\"other_deals\":[{\"deal_id\":\"1-101\",\"title\":\"四人套餐\",\"current_price\":\"168\",\"list_price\":\"256\"}]}"));
        // All the businesses where a deal can be used: deal 1-100 has two, any other none.
        Server.route("/api/act/dianping/st/business_list", request -> Server.Reply.cms("\"result\":{\"page\":1,\"page_count\":1,\"detail\":["
                + ("1-100".equals(request.param("deal_id")) ? "{\"business_id\":\"100\",\"name\":\"小肥羊\",\"branch_name\":\"福田店\","
                        + "\"avg_rating\":4.5,\"avg_price\":\"75\",\"region\":\"福田区\",\"category\":\"火锅\"},"
                        + "{\"business_id\":\"101\",\"name\":\"小肥羊\",\"branch_name\":\"南山店\",\"avg_rating\":4.0,\"avg_price\":\"70\","
                        + "\"region\":\"南山区\",\"category\":\"火锅\"}" : "") + "]}"));
        // The search's matches: the deals whose title holds the typed words, and how many businesses match.
        Server.route("/api/act/dianping/st/search_deal_business", request -> Server.Reply.cms("\"result\":{\"business_count\":"
                + ("双人套餐".contains(request.param("query_string")) ? "1,\"deal_list\":[" + DEAL + "]}" : "0,\"deal_list\":[]}")));
        // The deal's consumer reviews (deal 1-100 has one).
        Server.route("/api/act/dianping/st/deal_reviews", request -> Server.Reply.cms("\"result\":{\"reviews\":["
                + ("1-100".equals(request.param("deal_id")) ? "{\"content\":\"锅底很鲜\",\"date\":\"2026-12-01\",\"rate\":\"5\",\"state\":0}" : "")
                + "]}"));
        // A merchant's other stores (bybrand 1) or the merchants around it (bybrand 0); the list holds the merchant itself too.
        Server.route("/api/act/ddmap/st/about_list", request -> Server.Reply.json("{\"head\":" + Server.Reply.head("0", "success")
                + ",\"body\":{\"statusCode\":\"0000\",\"page\":\"1\",\"pageCount\":\"1\",\"totalCount\":\"2\",\"rows\":["
                + "{\"merchant_id\":\"" + request.param("merchant_id") + "\",\"merchant_name\":\"绿茶餐厅\",\"merchant_address\":\"福华路8号\"},"
                + "{\"merchant_id\":\"m2\",\"merchant_name\":\"" + ("1".equals(request.param("bybrand")) ? "绿茶餐厅国贸店" : "外婆家")
                + "\",\"merchant_address\":\"建国门外大街1号\",\"avg_money\":\"60\",\"locationLength\":\"1.5\",\"zhe\":\"1\"}]}}"));
        // A merchant's consumer guide, in the flat form UsableMerchantsListActivity reads.
        Server.route("/api/act/ddmap/st/consume_guide", request -> Server.Reply.json("{\"head\":" + Server.Reply.head("0", "success")
                + ",\"body\":{\"statusCode\":\"0000\",\"merchant_id\":\"" + request.param("merchant_id") + "\",\"merchant_name\":\"绿茶餐厅\","
                + "\"merchant_address\":\"福华路8号\",\"mobile\":\"0755-87654321\",\"opentime\":\"10:00-22:00\",\"trvaelinfo\":\"地铁1号线\","
                + "\"otherinfo\":\"可停车\",\"atmos\":\"\",\"jingdu\":\"114.06\",\"weidu\":\"22.54\",\"locationLength\":\"0.8\"}}"));
        // A coupon to show at the merchant (type 1), usable in two stores for three more days.
        Server.route("/api/act/ddmap/st/show_coupon", request -> Server.Reply.json("{\"head\":" + Server.Reply.head("0", "success")
                + ",\"body\":{\"statusCode\":\"0000\",\"coupon_isdd\":\"0\",\"coupon_id\":\"" + request.param("coupon_id")
                + "\",\"merchant_id\":\"" + request.param("merchant_id") + "\",\"coupon_title\":\"出示立减10元\",\"coupon_expdate\":\"2026-12-19\","
                + "\"coupon_days\":\"3\",\"coupon_views\":\"88\",\"coupon_use_num\":\"2\",\"coupon_use_info\":\"福华路8号\","
                + "\"coupon_info\":\"每桌限用一张\",\"coupon_qrimg\":\"" + IMG + "\"}}"));
        // The stores where a coupon can be used.
        Server.route("/api/act/ddmap/st/usable_merchants", request -> Server.Reply.json("{\"head\":" + Server.Reply.head("0", "success")
                + ",\"body\":{\"statusCode\":\"0000\",\"pageCount\":1,\"rows\":[{\"merchant_id\":\"m1\",\"merchant_name\":\"绿茶餐厅\","
                + "\"merchant_address\":\"福华路8号\",\"opentime\":\"10:00-22:00\",\"jingdu\":\"114.06\",\"weidu\":\"22.54\",\"locationLength\":\"0.8\"},"
                + "{\"merchant_id\":\"m3\",\"merchant_name\":\"绿茶餐厅车公庙店\",\"merchant_address\":\"深南大道6号\","
                + "\"jingdu\":\"114.02\",\"weidu\":\"22.53\",\"locationLength\":\"3.2\"}]}}"));
        // The points coupon of the "maidanglao" keyword: twelve merchants take it, the first one is sent.
        Server.route("/api/act/ddmap/st/promotion_coupon_detail", request -> Server.Reply.cms("\"result\":{\"info\":{\"coupon_id\":\"c5\","
                + "\"title\":\"早餐套餐券\",\"description\":\"任选早餐一份\",\"image_url\":\"" + IMG + "\",\"expdate\":\"2027-06-30\","
                + "\"current_score\":\"1500\",\"list_score\":\"2000\",\"merchant_count\":12},"
                + "\"merchants\":[{\"merchant_id\":\"m5\",\"merchant_name\":\"快餐福田店\",\"merchant_address\":\"福中路3号\","
                + "\"merchant_mobile\":\"0755-11112222\",\"distance\":\"600\"}],\"other_coupons\":[]}"));
        // The purchase hands back the partner's order page.
        Server.route("/mobileapi/m2/dp/tobuy.do", request -> Server.Reply.wlt("\"http://appcms-stg.example/standin/dianping/order?dealId="
                + request.param("dealId") + "\""));
        Server.route("/api/act/dianping/st/business_detail", request -> Server.Reply.cms("\"result\":{\"detail\":{"
                + "\"name\":\"小肥羊\",\"branch_name\":\"福田店\",\"address\":\"深南中路1号\",\"telephone\":\"0755-12345678\","
                + "\"lat\":22.54,\"lng\":114.05,\"avg_rating\":4.5,\"product_score\":8.5,\"decoration_score\":8.0,\"service_score\":9.0,"
                + "\"avg_price\":\"75\",\"photo_url\":\"" + IMG + "\"},"
                + "\"deals\":[{\"deal_id\":\"1-100\",\"title\":\"双人套餐\",\"current_price\":\"88\",\"list_price\":\"128\"}],"
                + "\"reviews\":[]}"));
        // Nearby merchants (ddmap), in the flat form NearbyMerchantsParser reads: those of the city asked for (Shenzhen, 2, when none).
        Server.route("/api/act/ddmap/st/merchant_list", request -> Server.Reply.json("{\"head\":" + Server.Reply.head("0", "success")
                + ",\"body\":{\"statusCode\":\"0000\",\"cityId\":\"" + ("1".equals(request.param("cityId")) ? "1" : "2") + "\",\"nowCity\":\"2\",\"page\":\"1\",\"pageCount\":\"1\",\"totalCount\":\"1\","
                + "\"cityFilterList\":[{\"cityId\":\"1\",\"cityName\":\"北京市\",\"pinyin\":\"beijing\"},"
                + "{\"cityId\":\"2\",\"cityName\":\"深圳市\",\"pinyin\":\"shenzhen\"}],"
                + "\"rangeFilterList\":[{\"rangeId\":\"1000\",\"rangeName\":\"1千米\"}],"
                + "\"categoryList\":[{\"categoryId\":\"c1\",\"categoryName\":\"美食\"}],"
                + "\"prefType\":[{\"prefId\":\"p1\",\"prefName\":\"折扣\"}],\"sortType\":[{\"sortId\":\"s1\",\"sortName\":\"从近到远\"}],"
                + "\"merchantList\":[" + ("1".equals(request.param("cityId"))
                        ? "{\"merchant_id\":\"m9\",\"merchant_name\":\"全聚德\",\"merchant_address\":\"前门大街30号\",\"avg_money\":\"150\",\"locationLength\":\"1890.5\"}]}}"
                        : "{\"merchant_id\":\"m1\",\"merchant_name\":\"绿茶餐厅\",\"merchant_address\":\"福华路8号\","
                + "\"merchant_discount\":\"9折\",\"avg_money\":\"60\",\"locationLength\":\"0.8\",\"jingdu\":\"114.06\",\"weidu\":\"22.54\","
                + "\"zhe\":\"1\",\"merchant_img_640x960\":\"" + IMG + "\"}]}}")));
        Server.route("/api/act/ddmap/st/merchant_info", request -> Server.Reply.cms("\"merchant_id\":\"" + request.param("merchant_id")
                + "\",\"merchant_name\":\"绿茶餐厅\",\"merchant_address\":\"福华路8号\",\"merchant_mobile\":\"0755-87654321\","
                + "\"city_id\":\"2\",\"jingdu\":114.06,\"weidu\":22.54,\"avg_money\":\"60\",\"views\":\"12345\",\"special_flag\":\"2\","
                + "\"zhe_info\":\"全单9折\",\"merchant_img_640x960\":\"" + IMG + "\","
                + "\"dui_info\":[{\"coupon_id\":\"c1\",\"coupon_title\":\"50元代金券\",\"coupon_price\":\"50\",\"coupon_wlt_score\":\"4000\","
                + "\"coupon_expdate\":\"2027-12-31\"}],\"hui_info\":[]"));
        // Preferential merchants: one path, the st parameter names the call; the old flat form.
        Server.route("/api/act/wlto2o/st/merchant_list", request -> Server.Reply.json("{\"statusCode\":\"0000\",\"result\":{\"data\":"
                + preferentialMerchants(request) + "}}"));
        // The member's coupons in the state asked for (0 unused, 1 used, 2 unavailable: none).
        Server.route("/mobileapi/m2/mine/myVouchers.do", request -> {
            StringBuilder list = new StringBuilder();
            for (Map.Entry<String, String> coupon : coupons().entrySet()) {
                if (COUPON_STATES.get(coupon.getKey()).equals(request.param("voucherState"))) {
                    list.append(list.length() == 0 ? "" : ",").append(coupon.getValue()).append(",\"orderId\":\"").append(coupon.getKey())
                            .append("\",\"status\":\"").append(COUPON_STATES.get(coupon.getKey())).append("\"}");
                }
            }
            return Server.Reply.wlt("{\"pageNo\":\"1\",\"totalPages\":\"1\",\"list\":[" + list + "]}");
        });
        // Marking a coupon used or unused; the lists show it in its new state from then on.
        Server.route("/mobileapi/gewala/changeCouponStatus.do", request -> {
            if (!COUPON_STATES.containsKey(request.param("orderId"))) {
                return Server.Reply.json("{\"head\":" + Server.Reply.head("0", "success") + ",\"body\":{\"statusCode\":\"1001\",\"message\":\"无此电子券\"}}");
            }
            COUPON_STATES.put(request.param("orderId"), request.param("couponStatus"));
            return Server.Reply.json("{\"head\":" + Server.Reply.head("0", "success") + ",\"body\":{\"statusCode\":\"0000\",\"message\":\"\"}}");
        });
        // The member's electronic coupons (VALID or the others).
        Server.route("/mobileapi/m2/mine/newMyVouchers.do", request -> Server.Reply.wlt("{\"pageNo\":\"1\",\"totalPages\":\"1\","
                + "\"couponStatus\":\"" + request.param("couponStatus") + "\",\"list\":["
                + ("VALID".equals(request.param("couponStatus"))
                        ? "{\"voucherId\":\"V2\",\"name\":\"全家20元电子券\",\"couponCode\":\"66661234\",\"endTime\":\"2027-12-31 23:59:59\","
                                + "\"status\":\"0\",\"productType\":\"1\",\"couponType\":\"1\",\"couponTypeName\":\"电子券\"}"
                        : "") + "]}"));
        // Adding an electronic coupon: the check knows one coupon number, the bind takes it.
        Server.route("/mobileapi/m2/pointsmall/card/queryCardDetail.do", request -> NEW_COUPON.equals(request.param("couponNo"))
                ? Server.Reply.wlt("{\"couponNo\":\"" + NEW_COUPON + "\",\"couponNoDis\":\"6666 8888\",\"couponType\":\"1\","
                        + "\"couponTypeName\":\"电子券\",\"couponName\":\"全家20元电子券\",\"couponValidDate\":\"2027-12-31\",\"merId\":\"51\","
                        + "\"couponRemark\":\"全国门店通用\"}")
                : Server.Reply.wltFailure("2001", "券码不存在"));
        Server.route("/mobileapi/m2/pointsmall/card/bindCardToUser.do", request -> Server.Reply.wlt("{\"couponNoDis\":\"6666 8888\","
                + "\"couponType\":\"1\",\"couponTypeName\":\"电子券\",\"couponValidDate\":\"2027-12-31\",\"loginName\":\"138****0000\"}"));
        Server.route("/api/act/ddmap/st/exchange_coupon_info", request -> Server.Reply.cms("\"coupon_id\":\"" + request.param("coupon_id")
                + "\",\"wlt_coupon_id\":\"W" + request.param("coupon_id") + "\",\"coupon_isdd\":\"0\",\"merchant_id\":\""
                + request.param("merchant_id") + "\",\"merchant_name\":\"绿茶餐厅\",\"coupon_title\":\"50元代金券\","
                + "\"coupon_expdate\":\"2027-12-31\",\"coupon_days\":\"30\",\"coupon_price\":\"50\",\"coupon_wlt_score\":\"800\",\"coupon_views\":\"88\","
                + "\"coupon_use_num\":\"12\",\"coupon_info\":\"全单可用\",\"cash_flag\":0,\"newinterface_flag\":1"));
        Server.route("/mobileapi/m2/chargeByCoupon/checkAccAndPwd.do", request -> VALID_COUPON.equals(request.param("cardPassword"))
                ? Server.Reply.wlt("{\"points\":\"500\",\"validTime\":\"2年\"}")
                : Server.Reply.wltFailure("1001", "积分券密码错误"));
        Server.route("/mobileapi/chargeByCoupon/submitCharge.do", request -> VALID_COUPON.equals(request.param("cardPassword"))
                ? Server.Reply.json("{\"statusCode\":\"0000\",\"message\":\"\",\"result\":{\"availPoints\":\"1500\"}}")
                : Server.Reply.json("{\"statusCode\":\"1001\",\"message\":\"积分券密码错误\"}"));
    }

    /** The member's coupons by order, without their state. */
    private static Map<String, String> coupons() throws Exception {
        Map<String, String> coupons = new LinkedHashMap<String, String>();
        coupons.put("O1", "{\"voucherId\":\"V1\",\"name\":\"星巴克50元代金券\",\"couponCode\":\"8888123456\",\"endTime\":\"2027-12-31 23:59:59\","
                + "\"storeName\":\"星巴克\",\"productType\":\"1\",\"purePoint\":\"5000\",\"codeUrl\":\"" + IMG + "\"");
        coupons.put("O100", "{\"voucherId\":\"V3\",\"name\":\"双人套餐团购券\",\"couponCode\":\"" + dianpingCode("12345678") + "\","
                + "\"endTime\":\"2027-12-31 23:59:59\",\"productType\":\"100\",\"productId\":\"1-100\"");
        coupons.put("O4", "{\"voucherId\":\"V4\",\"name\":\"麦当劳早餐券\",\"couponCode\":\"7777123456\",\"endTime\":\"2027-06-30 23:59:59\","
                + "\"productType\":\"1\"");
        return coupons;
    }

    /**
     * The answer to one preferential-merchant call: the list holds the merchant when its name holds the searched name; a
     * merchant's about list holds its other stores (bybrand 1) or the merchants around it.
     */
    private static String preferentialMerchants(Server.Request request) {
        String call = request.param("st");
        String searchedName = request.param("merchant_name");
        String merchant = "\"merchant_id\":\"pm1\",\"city_id\":\"2\",\"merchant_name\":\"星巴克\",\"merchant_address\":\"益田路6号\","
                + "\"merchant_coupon\":\"万里通会员95折\",\"jingdu\":\"114.05\",\"weidu\":\"22.53\"";
        if ("get_special_merchant_info".equals(call)) {
            return "{" + merchant + ",\"merchant_mobile\":\"0755-11112222\",\"special_per_capita_consump\":\"40\","
                    + "\"special_end_time\":\"2027-06-30\",\"special_detail\":\"饮品95折\"}";
        }
        if ("get_all_special_merchant_search_data".equals(call)) {
            return "{\"class_list\":[{\"class_id\":\"1\",\"class_name\":\"咖啡\"}],"
                    + "\"city_list\":[{\"city_id\":\"2\",\"city_name\":\"深圳\"}],\"distanceList\":[\"1000\",\"3000\"]}";
        }
        if ("get_about_list".equals(call)) {
            return "{\"total\":\"1\",\"rows\":[{\"merchant_id\":\"pm2\",\"city_id\":\"2\",\"merchant_name\":\""
                    + ("1".equals(request.param("bybrand")) ? "星巴克海岸城店" : "太平洋咖啡") + "\",\"merchant_address\":\"文心五路33号\","
                    + "\"merchant_coupon\":\"万里通会员9折\",\"locationLength\":\"1.2\"}]}";
        }
        if (searchedName != null && !"星巴克".contains(searchedName)) {
            return "{\"rows\":[]}";
        }
        return "{\"rows\":[{" + merchant + ",\"special_summary\":\"饮品95折\",\"locationLength\":\"0.5\"}]}";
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
