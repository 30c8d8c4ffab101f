package standin;

/**
 * Answers of the login job (business/login): the password login and the abnormal-login check that
 * follows it, and of the registration (business/register). The password arrives encrypted for the
 * real server, so the stand-in decides by user name: "nobody" does not exist, "wrong" has a
 * mismatching password, any other name logs in.
 */
final class LoginRoutes {

    private LoginRoutes() {
    }

    static void register() {
        Server.route("/mobileapi/m2s/login/loginByMailMobileUserId.do", request -> {
            String userName = request.param("userName");
            if (userName == null || userName.isEmpty()) {
                return Server.Reply.wltFailure("1020", "请输入登录信息");
            } else if ("nobody".equals(userName)) {
                return Server.Reply.wltFailure("13009", "账号不存在");
            } else if ("wrong".equals(userName)) {
                return Server.Reply.wltFailure("13007", "用户名和密码不匹配");
            }
            return Server.Reply.wlt("{\"loginId\":\"" + userName + "\",\"userMobile\":\"13800000000\",\"memberId\":\"M0001\","
                    + "\"token\":\"token-" + userName + "\",\"availPoints\":\"1000\",\"loginProcessFlag\":\"\"}");
        });
        // No check type: the login needs no further step.
        Server.route("/mobileapi/m2/member/queryAccountLoginCheck.do", request -> Server.Reply.wlt("{}"));
        // Registration (business/register): the SMS code for a new mobile, its check (the code is 111111), the
        // password that ends it.
        Server.route("/mobileapi/register/sendSMSCodeForRegister.do", request -> isEmpty(request.param("validCode"))
                ? Server.Reply.wltFailure("1003", "图形验证码验证未通过") : Server.Reply.wlt("{}"));
        Server.route("/mobileapi/m2s/login/checkOtpCode.do", request -> "111111".equals(request.param("otpCode"))
                ? Server.Reply.wlt("{\"tokenId\":\"token-register\"}") : Server.Reply.wltFailure("1001", "短信验证码错误"));
        Server.route("/mobileapi/register/submitRegisterInfo.do", request -> isEmpty(request.param("tokenId"))
                ? Server.Reply.wltFailure("1020", "注册已超时，请重新注册")
                : Server.Reply.wlt("{\"memberId\":\"M0002\",\"registMobile\":\"" + request.param("phoneNum") + "\"}"));
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
