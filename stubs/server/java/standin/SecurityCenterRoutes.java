package standin;

/**
 * Answers of the security center's jobs (business/securitycenter): the security level, member info,
 * the security questions, the pay policy, the pay password (set and changed), the pay limit, the change
 * of mobile and the SMS codes they need (the code is 111111), and the pay mode that these settings give a payment.
 * State lives for the run: what a job sets shows in the level the home screen reads next. The settings, the mobile and
 * the login password are the session's member's (LoginRoutes.Member).
 */
final class SecurityCenterRoutes {

    /** The code that the image code (/paic/common/vcode.do) shows. */
    static final String IMAGE_CODE = "2468";

    private SecurityCenterRoutes() {
    }

    private static String yn(boolean flag) {
        return flag ? "Y" : "N";
    }

    /**
     * A password as the app sends it: encrypted with prd_lpms_app_sign.cer (private half data/pay-password-private.pem)
     * by Cipher "RSA", which on Android pads nothing, Base64. "" when it does not decrypt.
     */
    static String decryptPassword(String encrypted) throws java.io.IOException {
        try {
            String pem = Server.data("pay-password-private.pem").replaceAll("-----[A-Z ]+-----|\\s", "");
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, java.security.KeyFactory.getInstance("RSA")
                    .generatePrivate(new java.security.spec.PKCS8EncodedKeySpec(java.util.Base64.getDecoder().decode(pem))));
            return new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(encrypted)), "UTF-8").replaceFirst("^\\x00+", "");
        } catch (java.security.GeneralSecurityException | RuntimeException e) {
            return "";
        }
    }

    /**
     * The member's pay policy in the codes that the pay pages read (1 the SMS code alone, 2 the pay password, 3 both): the
     * SMS code alone until it has a pay password and chose a policy for it (the app tells the member so once it is set).
     */
    static int payPolicy(LoginRoutes.Member member) {
        return member.payPassword == null ? 1 : member.payMode;
    }

    /** The pay mode of a payment of these points: the policy, with the SMS code alone below the no-password limit once it is on. */
    static String payMode(LoginRoutes.Member member, long points) {
        int policy = payPolicy(member);
        return String.valueOf(policy > 1 && "Y".equals(member.isPayment) && points < Double.parseDouble(member.thresholdValue) ? 1 : policy);
    }

    static void register() {
        // The level counts what is set of the mobile, ID info, login password, questions and pay password: 01 up to two, 03 all.
        Server.route("/mobileapi/m2/member/safeCenterQuerySafeGrade.do", request -> {
            LoginRoutes.Member member = LoginRoutes.session(request);
            boolean[] set = {!member.mobile.isEmpty(), member.memberInfoSet, member.password != null, member.problemSet, member.payPassword != null};
            int count = 0;
            for (boolean one : set) {
                count += one ? 1 : 0;
            }
            return Server.Reply.wlt("{\"safeGrade\":\"" + (count <= 2 ? "01" : count < 5 ? "02" : "03") + "\",\"safeGradeCredits\":\"" + count * 20
                    + "\",\"isSetPhone\":\"" + yn(set[0]) + "\",\"isSetMemberIDInfo\":\"" + yn(set[1]) + "\",\"isSetEmail\":\"N\",\"isSetLoginPw\":\""
                    + yn(set[2]) + "\",\"isSetSafetyProblem\":\"" + yn(set[3]) + "\",\"isSetPayPw\":\"" + yn(set[4]) + "\",\"isSetPaySafePolicy\":\"N\","
                    + "\"isSetConsumeQuota\":\"N\",\"isSetPayment\":\"" + member.isPayment + "\"}");
        });
        Server.route("/mobileapi/m2/member/safeCenterQueryMemberInfo.do", request -> Server.Reply.wlt("{"
                + LoginRoutes.session(request).memberInfo + "}"));
        Server.route("/mobileapi/m2/member/safeCenterSetMemberInfo.do", request -> {
            if (request.param("memberName") == null || request.param("memberName").isEmpty()) {
                return Server.Reply.wltFailure("1001", "姓名不能为空");
            }
            LoginRoutes.Member member = LoginRoutes.session(request);
            member.memberInfoSet = true;
            member.memberInfo = "\"memberName\":\"" + request.param("memberName") + "\",\"attribType\":\"" + request.param("attribType")
                    + "\",\"attribNo\":\"" + request.param("attribNo") + "\",\"sex\":\"" + request.param("sex")
                    + "\",\"birthDay\":\"" + request.param("birthDay") + "\"";
            return Server.Reply.wlt("{\"setMemberInfoStatus\":\"Y\"}");
        });
        Server.route("/mobileapi/m2s/member/safeCenterQueryProblem.do", request -> Server.Reply.wlt("{\"memberProblem\":\""
                + yn(LoginRoutes.session(request).problemSet) + "\",\"problemList\":\"{\\\"problemList\\\":["
                + "{\\\"problemNo\\\":\\\"1\\\",\\\"safetyProblem\\\":\\\"您母亲的姓名？\\\",\\\"problemType\\\":\\\"A\\\"},"
                + "{\\\"problemNo\\\":\\\"2\\\",\\\"safetyProblem\\\":\\\"您出生的城市？\\\",\\\"problemType\\\":\\\"A\\\"},"
                + "{\\\"problemNo\\\":\\\"3\\\",\\\"safetyProblem\\\":\\\"您小学的名称？\\\",\\\"problemType\\\":\\\"B\\\"},"
                + "{\\\"problemNo\\\":\\\"4\\\",\\\"safetyProblem\\\":\\\"您最喜欢的颜色？\\\",\\\"problemType\\\":\\\"B\\\"}]}\"}"));
        Server.route("/mobileapi/m2/member/safeCenterSetProblem.do", request -> {
            if (request.param("problemNoOne") == null || request.param("problemNoOne").isEmpty()) {
                return Server.Reply.wltFailure("1001", "请选择安全问题");
            }
            LoginRoutes.session(request).problemSet = true;
            return Server.Reply.wlt("{\"setProblemStatus\":\"Y\"}");
        });
        // The image code is checked where the request carries one (the security questions' check does).
        Server.route("/mobileapi/m2/personal/checkOtpCode.do", request -> request.param("vcode") != null
                && !LoginRoutes.imageCodeRight(request.param("vcode")) ? LoginRoutes.wrongImageCode()
                : "111111".equals(request.param("otpCode")) ? Server.Reply.wlt("{\"tokenId\":\"token-otp\"}")
                : Server.Reply.wltFailure("1001", "短信验证码错误"));
        Server.route("/mobileapi/m2/personal/sendSMSForLogined.do", request -> Server.Reply.cms(""));
        // The login password change (account/UpdatePasswordActivity): the SMS code it carries and the old password
        // ({"oldPass", "pass"} as the login's password), then the member's new password.
        Server.route("/mobileapi/m2/personal/updatePassword.do", request -> {
            LoginRoutes.Member member = LoginRoutes.session(request);
            if (!"111111".equals(request.param("otpCode"))) {
                return Server.Reply.wltFailure("1001", "短信验证码错误");
            } else if (member.password != null && !member.password.equals(LoginRoutes.loginPassword(request, "oldPass"))) {
                return Server.Reply.wltFailure("1002", "原密码错误");
            }
            member.password = LoginRoutes.loginPassword(request, "pass");
            return Server.Reply.wlt("{}");
        });
        // The code goes to the session's member's mobile, which the answer names masked.
        Server.route("/mobileapi/smsCode/getSmsCode.do", request -> Server.Reply.json("{\"statusCode\":\"0000\",\"message\":\"\",\"result\":"
                + "{\"sendOTPTime\":\"20261216000000\",\"regMobilePhoneNo\":\""
                + LoginRoutes.session(request).mobile.replaceFirst("^(\\d{3})\\d{4}", "$1****") + "\"}}"));
        // The pay settings: the policy (in the pay pages' codes, which the pay page reads from here), the no-password
        // small payments and their limit in points (which the pay page takes whatever the switch, so "0" while it is off).
        Server.route("/mobileapi/searchPaySafe/getSearchPaySafePage.do", request -> {
            LoginRoutes.Member member = LoginRoutes.session(request);
            return Server.Reply.cms("\"payMode\":" + payPolicy(member) + ",\"isPayment\":\"" + member.isPayment + "\",\"thresholdValue\":\""
                    + ("Y".equals(member.isPayment) ? member.thresholdValue : "0") + "\",\"payModeList\":[{\"PayName\":\"支付密码\",\"PayMode\":2},"
                    + "{\"PayName\":\"支付密码+短信验证码\",\"PayMode\":3}]");
        });
        Server.route("/mobileapi/setPaySafe/getSetPaySafe.do", request -> {
            if (!"111111".equals(request.param("otpCode"))) {
                return Server.Reply.wltFailure("1001", "短信验证码错误");
            }
            LoginRoutes.Member member = LoginRoutes.session(request);
            member.payMode = Integer.parseInt(request.param("payMode"));
            member.isPayment = request.param("isPayment");
            member.thresholdValue = request.param("thresholdValue");
            return Server.Reply.cms("");
        });
        // Set (or reset) and change of the pay password: the SMS code and, for the change, the old password are checked.
        Server.route("/mobileapi/reSetPayPwd/getReSetPayPwdPage.do", request -> {
            if (!"111111".equals(request.param("otpCode"))) {
                return Server.Reply.wltFailure("1001", "短信验证码错误");
            }
            LoginRoutes.session(request).payPassword = decryptPassword(request.param("newPassWord"));
            return Server.Reply.wlt("{}");
        });
        Server.route("/mobileapi/modifyPayPwd/getModifyPayPwd.do", request -> {
            LoginRoutes.Member member = LoginRoutes.session(request);
            if (!"111111".equals(request.param("otpCode"))) {
                return Server.Reply.wltFailure("1001", "短信验证码错误");
            } else if (member.payPassword == null || !member.payPassword.equals(decryptPassword(request.param("oldPassWord")))) {
                return Server.Reply.wltFailure("1002", "原支付密码错误");
            }
            member.payPassword = decryptPassword(request.param("newPassWord"));
            return Server.Reply.wlt("{}");
        });
        Server.route("/mobileapi/m2/personal/queryConsumeQuota.do", request -> Server.Reply.wlt("{\"consumeQuotaId\":\"Q0001\","
                + "\"singleConsumeQuota\":\"" + LoginRoutes.session(request).singleConsumeQuota + "\",\"dayConsumeQuota\":\""
                + LoginRoutes.session(request).dayConsumeQuota + "\"}"));
        Server.route("/mobileapi/m2/personal/addOrUpdateConsumeQuota.do", request -> {
            if (!"111111".equals(request.param("otpCode"))) {
                return Server.Reply.wltFailure("1001", "短信验证码错误");
            }
            LoginRoutes.session(request).singleConsumeQuota = request.param("singleConsumeQuota");
            LoginRoutes.session(request).dayConsumeQuota = request.param("dayConsumeQuota");
            return Server.Reply.wlt("{}");
        });
        // Change of mobile: the modes (SMS to the bound mobile, the security questions once set, manual review), then the
        // new mobile with its SMS code and the token of the check.
        Server.route("/mobileapi/m2/personal/getResetMobileMode.do", request -> Server.Reply.wlt("{\"checkID\":\"Y\",\"checkPhoneNo\":\"Y\","
                + "\"checkSafetyProblem\":\"" + yn(LoginRoutes.session(request).problemSet) + "\",\"hasCreditCard\":\"N\"}"));
        Server.route("/mobileapi/m2/personal/checkSafetyProblemSetMobile.do", request -> {
            if (request.param("tokenId") == null || request.param("tokenId").isEmpty()) {
                return Server.Reply.wltFailure("1020", "验证已超时，请重新验证");
            } else if (!"111111".equals(request.param("otpCode"))) {
                return Server.Reply.wltFailure("1001", "短信验证码错误");
            }
            LoginRoutes.Member member = LoginRoutes.session(request);
            String name = LoginRoutes.REGISTERED.remove(member.mobile);
            member.mobile = request.param("mobile");
            LoginRoutes.REGISTERED.put(member.mobile, name == null ? member.mobile : name);
            return Server.Reply.wlt("{}");
        });
        Server.route("/paic/common/vcode.do", request -> new Server.Reply(200, "image/png", HomeRoutes.picture("vcode", IMAGE_CODE)));
    }
}
