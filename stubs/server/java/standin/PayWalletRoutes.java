package standin;

/**
 * Answers of the points wallet and recharge jobs (business/fillcalls, business/jfqb): the phone
 * fee denominations, the counter fee check and the cashier's order detail.
 */
final class PayWalletRoutes {

    private PayWalletRoutes() {
    }

    private static String phoneFee(String id, String yuan) {
        return "{\"productId\":\"" + id + "\",\"repositoryId\":\"R" + id + "\",\"payType\":\"02\",\"salePrice\":\"" + yuan
                + "\",\"purePoints\":\"\",\"cash\":\"0\",\"points\":\"0\",\"productType\":\"phonefee\",\"productName\":\"" + yuan
                + "元话费\",\"saleCost\":\"" + yuan + "\",\"marketPrice\":\"" + yuan + "\",\"relationValue\":\"" + yuan + "\"}";
    }

    static void register() {
        Server.route("/mobileapi/m2/pointsmall/phonefee/initPhoneFeeList.do", request -> Server.Reply.wlt("{\"phoneFeeList\":["
                + phoneFee("PF30", "30") + "," + phoneFee("PF50", "50") + "," + phoneFee("PF100", "100") + "]}"));
        Server.route("/mobileapi/m2/pointsmall/order/checkCounterFee.do", request -> Server.Reply.wlt(
                "{\"fee\":\"0\",\"allowSubmitOrder\":true}"));
        Server.route("/mobileapi/m2/paymentGate/queryPayDetail.do", request -> Server.Reply.wlt("{\"orderId\":\""
                + request.param("orderId") + "\",\"prodName\":\"30元话费\",\"orderInfo\":\"" + request.param("sysTxnId")
                + "\",\"orderAmt\":30.0,\"availablePoints\":0,\"maxAvailablePoints\":0,\"gateArr\":[],"
                + "\"yqbGateSwitch\":\"0\",\"currentCashGateId\":\"\"}"));
    }
}
