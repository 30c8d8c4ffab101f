package standin;

/**
 * Answers of the login job (business/login): the password login and the abnormal-login check that
 * follows it (with the adding of a missing mobile), the SMS login, find password and find user name,
 * and of the registration (business/register). The password arrives encrypted for the
 * real server, so the stand-in decides by user name: "nobody" does not exist, "wrong" has a
 * mismatching password, any other name logs in. The registration of business/login (LoginService2) keeps the
 * mobiles it registers for the run: the stand-in's member 13800000000 (ID card 110101199001011234) is
 * registered from the start, a mobile registered again reaches the already-registered branch.
 */
final class LoginRoutes {

    /** Registered mobile to login name. */
    static final java.util.Map<String, String> REGISTERED = new java.util.concurrent.ConcurrentHashMap<String, String>();
    static final String MEMBER_CARD_NO = "110101199001011234";
    /** Login name to the check that its next login still needs (02: add a mobile). */
    static final java.util.Map<String, String> CHECKS = new java.util.concurrent.ConcurrentHashMap<String, String>();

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
            return Server.Reply.wlt("{\"loginId\":\"" + userName + "\",\"userMobile\":\"" + (CHECKS.containsKey(userName) ? "" : SecurityCenterRoutes.mobile) + "\",\"memberId\":\"M0001\","
                    + "\"token\":\"token-" + userName + "\",\"availPoints\":\"1000\",\"loginProcessFlag\":\"\"}");
        });
        // The check after login: "nophone" must add a mobile first (check type 02), everyone else needs no further step.
        Server.route("/mobileapi/m2/member/queryAccountLoginCheck.do", request -> {
            String name = String.valueOf(request.param("token")).replaceFirst("^token-", "");
            return Server.Reply.wlt(CHECKS.containsKey(name)
                    ? "{\"checkType\":\"" + CHECKS.get(name) + "\",\"accountTokenId\":\"acct-" + name + "\"}" : "{}");
        });
        Server.route("/mobileapi/m2/member/checkNeedAddPhone.do", request -> Server.Reply.wlt("{\"phoneStatus\":\"03\"}"));
        // Adding the mobile: with its SMS code, a free mobile becomes the member's (01), a registered one names its owner (03).
        Server.route("/mobileapi/m2/member/addPhoneNormal.do", request -> {
            String name = String.valueOf(request.param("token")).replaceFirst("^token-", "");
            String mobile = request.param("phoneNo");
            if (!"111111".equals(request.param("otpCode"))) {
                return Server.Reply.wltFailure("1001", "短信验证码错误");
            } else if (REGISTERED.containsKey(mobile)) {
                return Server.Reply.wlt("{\"phoneStatus\":\"03\",\"accountTokenId\":\"acct-" + name + "\",\"bindUserName\":\""
                        + REGISTERED.get(mobile) + "\"}");
            }
            REGISTERED.put(mobile, name);
            CHECKS.remove(name);
            return Server.Reply.wlt("{\"phoneStatus\":\"01\",\"accountTokenId\":\"acct-" + name + "\"}");
        });
        // Registration (business/register): the SMS code for a new mobile, its check (the code is 111111), the
        // password that ends it.
        Server.route("/mobileapi/register/sendSMSCodeForRegister.do", request -> isEmpty(request.param("validCode"))
                ? Server.Reply.wltFailure("1003", "图形验证码验证未通过") : Server.Reply.wlt("{}"));
        // The code check also names the member of a registered mobile (find name by ID card).
        Server.route("/mobileapi/m2s/login/checkOtpCode.do", request -> !"111111".equals(request.param("otpCode"))
                ? Server.Reply.wltFailure("1001", "短信验证码错误")
                : Server.Reply.wlt("{\"tokenId\":\"token-register\"" + (REGISTERED.containsKey(String.valueOf(request.param("mobile")))
                        ? ",\"loginName\":\"" + REGISTERED.get(request.param("mobile")) + "\"" : "") + "}"));
        Server.route("/mobileapi/register/submitRegisterInfo.do", request -> isEmpty(request.param("tokenId"))
                ? Server.Reply.wltFailure("1020", "注册已超时，请重新注册")
                : Server.Reply.wlt("{\"memberId\":\"M0002\",\"registMobile\":\"" + request.param("phoneNum") + "\"}"));
        registerLoginService2();
        registerFind();
    }

    /**
     * Find password and find user name. The reset modes mark the available ones with "" (the form that
     * GetResetPassModeResponse reads): the mobile always, the security questions once the member set them.
     * The SMS code is 111111; the mobile 13800000000 belongs to the stand-in's member.
     */
    private static void registerFind() {
        Server.route("/mobileapi/m2s/login/getResetPassMode.do", request -> {
            if (isEmpty(request.param("vcode"))) {
                return Server.Reply.wltFailure("1003", "图形验证码验证未通过");
            } else if ("nobody".equals(request.param("loginName"))) {
                return Server.Reply.wltFailure("13009", "账号不存在");
            }
            return Server.Reply.wlt("{\"checkID\":\"N\",\"checkPhoneNo\":\"\",\"checkSafetyProblem\":\""
                    + (SecurityCenterRoutes.problemSet ? "" : "N") + "\",\"hasCreditCard\":\"N\"}");
        });
        // The SMS login sends no image code here (it sends it with the login).
        Server.route("/mobileapi/m2s/login/sendSMSForCommon.do", request -> isEmpty(request.param("mobile"))
                ? Server.Reply.wltFailure("1001", "请输入手机号") : Server.Reply.wlt("{}"));
        // The SMS login (otplogin): otpCode is {"otpCode","mKey"} encrypted with SecurityRSAPublicKey; status 01 logs in.
        Server.route("/mobileapi/m2s/login/mobileOtpLogin.do", request -> {
            String name = REGISTERED.get(String.valueOf(request.param("mobile")));
            if (!"111111".equals(decryptJsonField(request.param("otpCode"), "otpCode"))) {
                return Server.Reply.wltFailure("1001", "短信验证码错误");
            } else if (name == null) {
                return Server.Reply.wltFailure("13009", "该手机号未注册");
            }
            return Server.Reply.wlt("{\"loginStatus\":\"01\"," + member(name, request.param("mobile")) + "}");
        });
        Server.route("/mobileapi/m2s/login/resetPassWithOTP.do", request -> !"111111".equals(request.param("otp"))
                ? Server.Reply.wltFailure("1001", "短信验证码错误")
                : !REGISTERED.containsKey(String.valueOf(request.param("mobile")))
                ? Server.Reply.wltFailure("1002", "手机号与账号不匹配") : Server.Reply.wlt("{}"));
        Server.route("/mobileapi/m2s/login/resetPassWithSafetyType.do", request -> isEmpty(request.param("tokenId"))
                ? Server.Reply.wltFailure("1020", "验证已超时，请重新验证") : Server.Reply.wlt("{}"));
        // Find name by ID card: the card (encrypted like a password) has an account ("" in the form CheckIDResponse
        // reads) when it is the member's; the pictures of the card go to the review.
        Server.route("/mobileapi/m2s/login/checkAttribNo.do", request -> Server.Reply.wlt("{\"hasWLTAccount\":\""
                + (MEMBER_CARD_NO.equalsIgnoreCase(SecurityCenterRoutes.decryptPassword(request.param("attribNo"))) ? "" : "N") + "\"}"));
        Server.route("/mobileapi/m2s/login/upLoadVerificationImage.do", request -> {
            if (isEmpty(request.param("file1")) || isEmpty(request.param("file2"))) {
                return Server.Reply.wltFailure("1001", "请上传证件照片");
            }
            return Server.Reply.wlt("{}");
        });
        Server.route("/mobileapi/m2s/login/getLoginNameByMoblie.do", request -> {
            String name = REGISTERED.get(String.valueOf(request.param("mobile")));
            return !"111111".equals(request.param("otpCode")) ? Server.Reply.wltFailure("1001", "短信验证码错误")
                    : name == null ? Server.Reply.wltFailure("1002", "该手机号未绑定用户名")
                    : Server.Reply.wlt("{\"loginName\":\"" + name + "\"}");
        });
    }

    /** The registration of business/login: image code, registered-mobile check, ID card check or one-key login, submit. */
    private static void registerLoginService2() {
        REGISTERED.put("13800000000", "wltmember");
        CHECKS.put("nophone", "02");
        Server.route("/mobileapi/m2s/login/checkVCode.do", request -> isEmpty(request.param("vcode"))
                ? Server.Reply.wltFailure("1003", "图形验证码验证未通过") : Server.Reply.wlt("{}"));
        // flow 01: not registered; 04: registered, the ID card lets the member log in, registering again is allowed.
        Server.route("/mobileapi/m2s/member/memberRegisterValidatePhone.do", request -> {
            String name = REGISTERED.get(String.valueOf(request.param("mobile")));
            return Server.Reply.wlt(name == null ? "{\"flow\":\"01\"}"
                    : "{\"flow\":\"04\",\"registerName\":\"" + name + "\",\"memberId\":\"M0001\"}");
        });
        // With cardNo the ID card check (result 00 logs in, 01 failed), without it the one-key login.
        Server.route("/mobileapi/m2s/member/memberRegisterValidateCardNo.do", request -> {
            String name = REGISTERED.get(String.valueOf(request.param("mobile")));
            if (name == null) {
                return Server.Reply.wltFailure("1001", "该手机号未注册");
            }
            String cardNo = request.param("cardNo");
            if (cardNo != null && !MEMBER_CARD_NO.equalsIgnoreCase(cardNo)) {
                return Server.Reply.wlt("{\"result\":\"01\",\"tokenId\":\"token-register\"}");
            }
            return Server.Reply.wlt("{\"result\":\"00\"," + member(name, request.param("mobile")) + "}");
        });
        Server.route("/mobileapi/m2s/member/newWltRegister.do", request -> {
            String name = request.param("loginName");
            if (isEmpty(request.param("tokenId"))) {
                return Server.Reply.wltFailure("1020", "注册已超时，请重新注册");
            } else if (isEmpty(name) || REGISTERED.containsValue(name)) {
                return Server.Reply.wltFailure("1002", "该用户名已被使用");
            }
            REGISTERED.put(request.param("phoneNum"), name);
            return Server.Reply.wlt("{\"registMobile\":\"" + request.param("phoneNum") + "\"," + member(name, request.param("phoneNum")) + "}");
        });
    }

    /** The login result fields of a member. */
    private static String member(String loginId, String mobile) {
        return "\"loginId\":\"" + loginId + "\",\"userMobile\":\"" + mobile + "\",\"memberId\":\"M0001\",\"token\":\"token-" + loginId
                + "\",\"availPoints\":\"1000\"";
    }

    /**
     * A field of a JSON object that the app encrypted with CryptoHelper.encryptRequestParam (RSA, PKCS#1, with the public
     * half of stubs/native/security-rsa-private.pem), "" when it does not decrypt.
     */
    static String decryptJsonField(String encrypted, String field) throws java.io.IOException {
        try {
            String pem = new String(java.nio.file.Files.readAllBytes(new java.io.File(Server.dataDir(), "../../native/security-rsa-private.pem")
                    .toPath()), java.nio.charset.StandardCharsets.US_ASCII).replaceAll("-----[A-Z ]+-----|\\s", "");
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, java.security.KeyFactory.getInstance("RSA")
                    .generatePrivate(new java.security.spec.PKCS8EncodedKeySpec(java.util.Base64.getDecoder().decode(pem))));
            String json = new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(encrypted)), "UTF-8");
            return com.google.gson.JsonParser.parseString(json).getAsJsonObject().get(field).getAsString();
        } catch (java.security.GeneralSecurityException | RuntimeException e) {
            return "";
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
