package standin;

/**
 * Answers of core-base's jobs: the exchange order that the SMS code step submits
 * (business/common/sendvalidatecode). The code is the one the SMS route "sends": 111111.
 */
final class CoreRoutes {

    private CoreRoutes() {
    }

    static void register() {
        Server.route("/mobileapi/orderSubmit.do", request -> "111111".equals(request.param("otpCode"))
                ? Server.Reply.json("{\"statusCode\":\"0000\",\"message\":\"\",\"result\":{\"orderNum\":\"O20261216001\","
                        + "\"orderTime\":\"20261216000000\",\"availPoints\":\"900\"}}")
                : Server.Reply.json("{\"statusCode\":\"1001\",\"message\":\"短信验证码错误\"}"));
    }
}
