package standin;

/**
 * Answers for group buying, points-coupon recharge and their lists: the group-buying list of a city
 * (business_deal_list_v3, CMS form), the coupon check (checkAccAndPwd: the coupon password
 * 1234567890123456 is valid, any other is refused) and the recharge (submitCharge, answered in the
 * flat form TicketRechargeSubmitResponse reads).
 */
final class MerchantsRoutes {
    /** The coupon password the check accepts. */
    static final String VALID_COUPON = "1234567890123456";

    private static final String DEAL = "{\"deal_id\":\"1-100\",\"title\":\"双人套餐\",\"current_price\":\"88\",\"list_price\":\"128\","
            + "\"purchase_count\":\"320\",\"s_image_url\":\"\"}";

    private MerchantsRoutes() {
    }

    static void register() {
        Server.route("/api/act/dianping/st/business_deal_list_v3", request -> Server.Reply.cms("\"result\":{\"page\":1,\"page_count\":1,"
                + "\"business\":[{\"business_id\":\"100\",\"name\":\"小肥羊\",\"branch_name\":\"福田店\",\"avg_rating\":\"4.5\","
                + "\"distance\":\"500\",\"s_photo_url\":\"\",\"deals\":[" + DEAL + "]}],\"deals\":[" + DEAL + "],"
                + "\"category\":[{\"name\":\"美食\",\"deal_count\":\"1\",\"sub_category\":[{\"name\":\"火锅\",\"deal_count\":\"1\"}]}],"
                + "\"district\":[{\"name\":\"福田区\",\"deal_count\":\"1\",\"circle\":[{\"name\":\"华强北\",\"deal_count\":\"1\"}]}]}"));
        Server.route("/mobileapi/m2/chargeByCoupon/checkAccAndPwd.do", request -> VALID_COUPON.equals(request.param("cardPassword"))
                ? Server.Reply.wlt("{\"points\":\"500\",\"validTime\":\"2027-12-31\"}")
                : Server.Reply.wltFailure("1001", "积分券密码错误"));
        Server.route("/mobileapi/chargeByCoupon/submitCharge.do", request -> VALID_COUPON.equals(request.param("cardPassword"))
                ? Server.Reply.json("{\"statusCode\":\"0000\",\"message\":\"\",\"result\":{\"availPoints\":\"1500\"}}")
                : Server.Reply.json("{\"statusCode\":\"1001\",\"message\":\"积分券密码错误\"}"));
    }
}
