package standin;

/**
 * Answers of the login job (business/login): the password login and the abnormal-login check that
 * follows it (with the adding of a missing mobile), the SMS login, find password and find user name,
 * and of the registration (business/register). Each member keeps its login password and its own mobile for the
 * run: the stand-in's member wltmember (mobile 13800000000, ID card 110101199001011234) is registered from the start,
 * "nobody" does not exist, any other name is a member with the password abc12345 and, when first seen, a mobile: the
 * name itself where that is a mobile number that no member has, else one of its own. Register, find password and the
 * password change set the password that the login then checks; a mobile
 * registered again reaches the already-registered branch. An image code that the user typed and a screen sends must be
 * the one that /paic/common/vcode.do draws (SecurityCenterRoutes.IMAGE_CODE).
 */
final class LoginRoutes {

    /** Registered mobile to login name. */
    static final java.util.Map<String, String> REGISTERED = new java.util.concurrent.ConcurrentHashMap<String, String>();
    static final String MEMBER_CARD_NO = "110101199001011234";
    /** Login name to the check that its next login still needs (02: add a mobile). */
    static final java.util.Map<String, String> CHECKS = new java.util.concurrent.ConcurrentHashMap<String, String>();

    /**
     * A member: its login name, login password (null: none set), bound mobile ("": none) and id (mamcId); its points
     * balance, address book, points received (oldest first) and the partners whose points its wallet can hold, bound
     * (bindingFlag Y) or not; its security settings (a new member has none set): member info, security questions, pay
     * policy, pay password (null: none) and pay limit.
     */
    static final class Member {
        String name;
        String password;
        String mobile;
        String id;
        long points = 1000;
        com.google.gson.JsonArray addresses = new com.google.gson.JsonArray();
        com.google.gson.JsonArray earned = new com.google.gson.JsonArray();
        com.google.gson.JsonArray partners = MemberRoutes.array("partners.json");
        boolean memberInfoSet;
        String memberInfo = "\"memberName\":\"\",\"attribType\":\"\",\"attribNo\":\"\",\"sex\":\"\",\"birthDay\":\"\"";
        boolean problemSet;
        int payMode = 1;
        String isPayment = "N";
        String thresholdValue = "0";
        String payPassword;
        String singleConsumeQuota = "5000";
        String dayConsumeQuota = "20000";
        /** The orders the member placed, oldest first (MallRoutes; the stand-in's member starts with data/orders.json's). */
        com.google.gson.JsonArray orders = new com.google.gson.JsonArray();
        // The profile that person info saves (HomeRoutes' get_profile/set_profile): avatar URL, nickname, gender (0: none).
        String avatar = "";
        String nick = "";
        String gender = "0";
        // WifiRoutes: the ChinaNet card issued to the member (number, password; null until its first WiFi login), its WiFi login token
        String[] wifiCard;
        String wifiToken;
        /** MerchantsRoutes: the member's electronic coupons (as its list shows them) and the state of each of its coupons by order. */
        com.google.gson.JsonArray eCoupons = new com.google.gson.JsonArray();
        java.util.Map<String, String> couponStates = new java.util.concurrent.ConcurrentHashMap<String, String>();
        /** Its games: raffle records, tasks, shakes and the slot machine's stakes, level points and awards (GamesRoutes). */
        GamesRoutes.Games games = new GamesRoutes.Games();
        /** MallRoutes: the member's exchange coupons (the stand-in's member starts with data/mall.json's) and the numbers of those its orders used. */
        com.google.gson.JsonArray exchangeCoupons = new com.google.gson.JsonArray();
        java.util.Set<String> usedExchangeCoupons = java.util.concurrent.ConcurrentHashMap.newKeySet();
    }

    /** Login name to member. */
    static final java.util.Map<String, Member> MEMBERS = new java.util.concurrent.ConcurrentHashMap<String, Member>();
    private static int nextMobile = 1;
    private static int nextId = 1;

    private LoginRoutes() {
    }

    /**
     * The member of a login name or a registered mobile. A name first seen gets a mobile (none while it must add one): a
     * mobile number (1 and ten digits, as the app's StringUtils.isPhoneNumber checks one) that no member has is its own,
     * another name gets a made-up 137 number that no member has.
     */
    static synchronized Member member(String nameOrMobile) {
        String name = REGISTERED.getOrDefault(nameOrMobile, nameOrMobile);
        Member member = MEMBERS.get(name);
        if (member == null) {
            String mobile = CHECKS.containsKey(name) ? "" : name.matches("1\\d{10}") ? name : null;
            while (mobile == null || REGISTERED.containsKey(mobile)) {
                mobile = String.format("137%08d", nextMobile++);
            }
            member = add(name, mobile, "abc12345");
        }
        return member;
    }

    /**
     * The member whose session a request carries: its token (token-name), else the member named by the loginId header
     * of the common parameters; a test's own session (token T1) is the stand-in's member's.
     */
    static Member session(Server.Request request) {
        String token = String.valueOf(request.param("token"));
        java.util.List<String> loginId = ((com.sun.net.httpserver.Headers) request.headers).get("loginId");
        return member(token.startsWith("token-") ? token.substring("token-".length())
                : loginId != null && (MEMBERS.containsKey(loginId.get(0)) || REGISTERED.containsKey(loginId.get(0))) ? loginId.get(0) : "wltmember");
    }

    static synchronized Member add(String name, String mobile, String password) {
        Member member = new Member();
        member.name = name;
        member.id = String.format("M%04d", nextId++);
        member.mobile = mobile;
        member.password = password;
        MEMBERS.put(name, member);
        if (!mobile.isEmpty()) {
            REGISTERED.put(mobile, name);
        }
        return member;
    }

    /** The password of a login request: RSA-encrypted (prd_lpms_app_sign.cer) inside the JSON that CryptoHelper encrypts. */
    static String loginPassword(Server.Request request, String field) throws java.io.IOException {
        return SecurityCenterRoutes.decryptPassword(decryptJsonField(request.param("password"), field));
    }

    static void register() {
        Server.route("/mobileapi/m2s/login/loginByMailMobileUserId.do", request -> {
            String userName = request.param("userName");
            if (userName == null || userName.isEmpty()) {
                return Server.Reply.wltFailure("1020", "请输入登录信息");
            } else if ("nobody".equals(userName)) {
                return Server.Reply.wltFailure("13009", "账号不存在");
            }
            Member member = member(userName);
            if (member.password == null || !member.password.equals(loginPassword(request, "password"))) {
                return Server.Reply.wltFailure("13007", "用户名和密码不匹配");
            }
            return Server.Reply.wlt("{" + member(userName, member.mobile) + ",\"loginProcessFlag\":\"\"}");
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
            member(name).mobile = mobile;
            REGISTERED.put(mobile, name);
            CHECKS.remove(name);
            return Server.Reply.wlt("{\"phoneStatus\":\"01\",\"accountTokenId\":\"acct-" + name + "\"}");
        });
        // Registration (business/register): the SMS code for a new mobile (with the image code), its check (the code is
        // 111111), the password that ends it.
        Server.route("/mobileapi/register/sendSMSCodeForRegister.do", request -> !imageCodeRight(request.param("validCode"))
                ? wrongImageCode() : Server.Reply.wlt("{}"));
        // The code check also names the member of a registered mobile (find name by ID card, which sends the image code too).
        Server.route("/mobileapi/m2s/login/checkOtpCode.do", request -> request.param("vcode") != null
                && !imageCodeRight(request.param("vcode")) ? wrongImageCode() : !"111111".equals(request.param("otpCode"))
                ? Server.Reply.wltFailure("1001", "短信验证码错误")
                : Server.Reply.wlt("{\"tokenId\":\"token-register\"" + (REGISTERED.containsKey(String.valueOf(request.param("mobile")))
                        ? ",\"loginName\":\"" + REGISTERED.get(request.param("mobile")) + "\"" : "") + "}"));
        // The mobile is the new member's login name.
        Server.route("/mobileapi/register/submitRegisterInfo.do", request -> {
            String mobile = request.param("phoneNum");
            if (isEmpty(request.param("tokenId"))) {
                return Server.Reply.wltFailure("1020", "注册已超时，请重新注册");
            } else if (isEmpty(mobile) || REGISTERED.containsKey(mobile)) {
                return Server.Reply.wltFailure("1002", "该手机号已注册");
            }
            Member member = add(mobile, mobile, SecurityCenterRoutes.decryptPassword(request.param("passWord")));
            return Server.Reply.wlt("{\"memberId\":\"" + member.id + "\",\"registMobile\":\"" + mobile + "\"}");
        });
        registerLoginService2();
        registerFind();
        registerYzt();
    }

    /** YZT (一账通) name to the login name of the member it is bound to ("": none yet). */
    static final java.util.Map<String, String> YZT = new java.util.concurrent.ConcurrentHashMap<String, String>();
    /** The code that the YZT image code (data/yzt-vcode.png) shows. */
    static final String YZT_IMAGE_CODE = "1234";

    /**
     * YZT, a sign-in service, in its plainest form: yztmember is bound to wltmember, yztnew is bound to no member and
     * binds one by its mobile; another name, or a wrong image code, is refused. The password comes encrypted by
     * RSAJSon.htm under YZT's key, whose private half is not here, so it is not checked. A login's assert names the
     * YZT account ("assert-" and its name).
     */
    private static void registerYzt() {
        YZT.put("yztmember", "wltmember");
        YZT.put("yztnew", "");
        Server.route("/pinganone/pa/paic/common/vcode.do", request -> new Server.Reply(200, "image/png",
                java.nio.file.Files.readAllBytes(new java.io.File(Server.dataDir(), "yzt-vcode.png").toPath())));
        Server.route("/mobileapi/getServerTime.do", request -> Server.Reply.json("{\"statusCode\":\"0000\",\"result\":\""
                + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + "\"}"));
        Server.route("/mobileapi/toasign.do", request -> isEmpty(request.param("token"))
                ? Server.Reply.json("{\"statusCode\":\"1020\",\"message\":\"缺少签名参数\"}")
                : Server.Reply.json("{\"statusCode\":\"0000\",\"message\":\"\",\"result\":\"sign-"
                        + Integer.toHexString(request.param("token").hashCode()) + "\"}"));
        // YZT's own login: the app id and the assert of the account, or YZT's refusal (no data).
        Server.route("/pinganone/pa/appLogin.view", request -> {
            String name = String.valueOf(request.param("userID"));
            if (!YZT_IMAGE_CODE.equals(request.param("validCode"))) {
                return Server.Reply.json("{\"code\":\"1001\",\"msg\":\"验证码错误\"}");
            } else if (!YZT.containsKey(name) || isEmpty(request.param("loginPwd"))) {
                return Server.Reply.json("{\"code\":\"1002\",\"msg\":\"用户名或密码错误\"}");
            }
            return Server.Reply.json("{\"code\":\"0\",\"data\":{\"appId\":\"" + request.param("appId") + "\",\"assert\":\"assert-" + name + "\"}}");
        });
        // No anydoor tickets for YZT here: the login goes on with the key (toaLoginCallback).
        Server.route("/mobileapi/m2s/yztlogin/getAnydoorSwitch.do", request -> Server.Reply.wlt("{\"mamcId\":\"\"}"));
        // The login of the assert's member; an account bound to none answers 4117, which leads to the binding.
        Server.route("/mobileapi/m2s/yztlogin/toaLoginCallback.do", request -> {
            String yzt = String.valueOf(request.param("assert")).replaceFirst("^assert-", "");
            String name = YZT.get(yzt);
            if (name == null) {
                return Server.Reply.wltFailure("13007", "一账通用户名或密码错误");
            } else if (name.isEmpty()) {
                return Server.Reply.wltFailure("4117", "请绑定万里通账户");
            }
            return Server.Reply.wlt("{" + member(name, member(name).mobile) + ",\"accountTokenId\":\"acct-" + name + "\"}");
        });
        // The binding: a mobile of no member registers one (isRegist "true", then registSubmit), a member's mobile
        // names it; addToaBind binds the YZT account to the member of the token and logs it in.
        Server.route("/mobileapi/m2s/regist/checkPhoneNoIsRegist.do", request -> {
            String name = REGISTERED.get(String.valueOf(request.param("phoneNo")));
            if (isEmpty(request.param("tokenId"))) {
                return Server.Reply.wltFailure("1020", "验证已超时，请重新验证");
            }
            return Server.Reply.wlt(name == null ? "{\"isRegist\":\"true\",\"tokenId\":\"" + request.param("tokenId") + "\"}"
                    : "{\"isRegist\":\"false\",\"loginName\":\"" + name + "\",\"token\":\"token-" + name + "\",\"tokenId\":\""
                    + request.param("tokenId") + "\"}");
        });
        Server.route("/mobileapi/m2s/regist/registSubmit.do", request -> {
            String mobile = request.param("phoneNo");
            if (isEmpty(request.param("tokenId"))) {
                return Server.Reply.wltFailure("1020", "注册已超时，请重新注册");
            } else if (isEmpty(mobile) || REGISTERED.containsKey(mobile)) {
                return Server.Reply.wltFailure("1002", "该手机号已注册");
            }
            // The automatic mode sends no password: the member has none until it sets one.
            add(mobile, mobile, isEmpty(request.param("passWord")) ? null : SecurityCenterRoutes.decryptPassword(request.param("passWord")));
            return Server.Reply.wlt("{\"token\":\"token-" + mobile + "\"}");
        });
        Server.route("/mobileapi/m2/member/addToaBind.do", request -> {
            String yzt = String.valueOf(request.param("assert")).replaceFirst("^assert-", "");
            String token = String.valueOf(request.param("token"));
            if (!YZT.containsKey(yzt) || !token.startsWith("token-")) {
                return Server.Reply.wltFailure("1001", "绑定已超时，请重新登录");
            }
            String name = token.substring("token-".length());
            YZT.put(yzt, name);
            return Server.Reply.wlt("{" + member(name, member(name).mobile) + "}");
        });
    }

    /**
     * Find password and find user name. The reset modes mark the available ones with "" (the form that
     * GetResetPassModeResponse reads): the mobile always, the security questions once the member set them.
     * The SMS code is 111111; the mobile 13800000000 belongs to the stand-in's member.
     */
    private static void registerFind() {
        Server.route("/mobileapi/m2s/login/getResetPassMode.do", request -> {
            if (!imageCodeRight(request.param("vcode"))) {
                return wrongImageCode();
            } else if ("nobody".equals(request.param("loginName"))) {
                return Server.Reply.wltFailure("13009", "账号不存在");
            }
            return Server.Reply.wlt("{\"checkID\":\"N\",\"checkPhoneNo\":\"\",\"checkSafetyProblem\":\""
                    + (member(String.valueOf(request.param("loginName"))).problemSet ? "" : "N") + "\",\"hasCreditCard\":\"N\"}");
        });
        // The screens that show an image code send the one typed (find password and find name); the SMS login (which
        // sends it with the login), the adding of a mobile and YZT's binding send "".
        Server.route("/mobileapi/m2s/login/sendSMSForCommon.do", request -> isEmpty(request.param("mobile"))
                ? Server.Reply.wltFailure("1001", "请输入手机号")
                : !isEmpty(request.param("vcode")) && !imageCodeRight(request.param("vcode")) ? wrongImageCode() : Server.Reply.wlt("{}"));
        // The SMS login (otplogin): otpCode is {"otpCode","mKey"} encrypted with SecurityRSAPublicKey; status 01 logs in.
        Server.route("/mobileapi/m2s/login/mobileOtpLogin.do", request -> {
            String name = REGISTERED.get(String.valueOf(request.param("mobile")));
            if (!imageCodeRight(request.param("vcode"))) {
                return wrongImageCode();
            } else if (!"111111".equals(decryptJsonField(request.param("otpCode"), "otpCode"))) {
                return Server.Reply.wltFailure("1001", "短信验证码错误");
            } else if (name == null) {
                return Server.Reply.wltFailure("13009", "该手机号未注册");
            }
            return Server.Reply.wlt("{\"loginStatus\":\"01\"," + member(name, request.param("mobile")) + "}");
        });
        // The new password of the account whose mobile got the code.
        Server.route("/mobileapi/m2s/login/resetPassWithOTP.do", request -> {
            String mobile = String.valueOf(request.param("mobile"));
            if (!imageCodeRight(request.param("vcode"))) {
                return wrongImageCode();
            } else if (!"111111".equals(request.param("otp"))) {
                return Server.Reply.wltFailure("1001", "短信验证码错误");
            } else if (!REGISTERED.containsKey(mobile) || !isEmpty(request.param("loginName"))
                    && member(request.param("loginName")) != member(mobile)) {
                return Server.Reply.wltFailure("1002", "手机号与账号不匹配");
            }
            member(mobile).password = SecurityCenterRoutes.decryptPassword(request.param("newPassword"));
            return Server.Reply.wlt("{}");
        });
        Server.route("/mobileapi/m2s/login/resetPassWithSafetyType.do", request -> {
            if (isEmpty(request.param("tokenId"))) {
                return Server.Reply.wltFailure("1020", "验证已超时，请重新验证");
            }
            member(request.param("loginName")).password = SecurityCenterRoutes.decryptPassword(request.param("newPassword"));
            return Server.Reply.wlt("{}");
        });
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
            return !imageCodeRight(request.param("vcode")) ? wrongImageCode()
                    : !"111111".equals(request.param("otpCode")) ? Server.Reply.wltFailure("1001", "短信验证码错误")
                    : name == null ? Server.Reply.wltFailure("1002", "该手机号未绑定用户名")
                    : Server.Reply.wlt("{\"loginName\":\"" + name + "\"}");
        });
    }

    /** The registration of business/login: image code, registered-mobile check, ID card check or one-key login, submit. */
    private static void registerLoginService2() {
        Member member = add("wltmember", "13800000000", "abc12345");
        member.addresses = MemberRoutes.array("addresses.json");
        member.earned = MemberRoutes.array("earned.json");
        member.avatar = Server.img("avatar", "头像");
        member.nick = "积分达人";
        member.gender = "1";
        CHECKS.put("nophone", "02");
        Server.route("/mobileapi/m2s/login/checkVCode.do", request -> !imageCodeRight(request.param("vcode"))
                ? wrongImageCode() : Server.Reply.wlt("{}"));
        // flow 01: not registered; 04: registered, the ID card lets the member log in, registering again is allowed.
        Server.route("/mobileapi/m2s/member/memberRegisterValidatePhone.do", request -> {
            String name = REGISTERED.get(String.valueOf(request.param("mobile")));
            return Server.Reply.wlt(name == null ? "{\"flow\":\"01\"}"
                    : "{\"flow\":\"04\",\"registerName\":\"" + name + "\",\"memberId\":\"" + member(name).id + "\"}");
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
            add(name, request.param("phoneNum"), SecurityCenterRoutes.decryptPassword(request.param("passWord")));
            return Server.Reply.wlt("{\"registMobile\":\"" + request.param("phoneNum") + "\"," + member(name, request.param("phoneNum")) + "}");
        });
    }

    /**
     * The login result fields of a member, with the tickets that anydoor's single sign-on takes (as the token login's); the
     * session's token names the member, also when it logged in by its mobile.
     */
    private static String member(String loginId, String mobile) {
        Member member = member(loginId);
        return "\"loginId\":\"" + loginId + "\",\"userMobile\":\"" + mobile + "\",\"memberId\":\"" + member.id + "\",\"token\":\"token-"
                + member.name + "\",\"availPoints\":\"" + member.points + "\"," + MemberRoutes.tickets(member, "token-" + member.name);
    }

    /**
     * A field of a JSON object that the app encrypted with CryptoHelper.encryptRequestParam (RSA, PKCS#1, with the public
     * half of stubs/native/security-rsa-private.pem, 1024 bits), "" when it does not decrypt.
     */
    static String decryptJsonField(String encrypted, String field) throws java.io.IOException {
        try {
            String pem = new String(java.nio.file.Files.readAllBytes(new java.io.File(Server.dataDir(), "../../native/security-rsa-private.pem")
                    .toPath()), java.nio.charset.StandardCharsets.US_ASCII);
            // A long object (the login's password JSON) comes as several blocks of the key's size, each encrypted alone.
            String json = new String(decryptBlocks(pem, java.util.Base64.getMimeDecoder().decode(encrypted)), "UTF-8");
            return com.google.gson.JsonParser.parseString(json).getAsJsonObject().get(field).getAsString();
        } catch (java.security.GeneralSecurityException | RuntimeException e) {
            return "";
        }
    }

    /** Data that RSA/PKCS#1 encrypted in blocks of a 1024-bit key's 128 bytes, each alone, decrypted with the private key of the PEM. */
    static byte[] decryptBlocks(String pem, byte[] data) throws java.io.IOException, java.security.GeneralSecurityException {
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, java.security.KeyFactory.getInstance("RSA").generatePrivate(
                new java.security.spec.PKCS8EncodedKeySpec(java.util.Base64.getDecoder().decode(pem.replaceAll("-----[A-Z ]+-----|\\s", "")))));
        java.io.ByteArrayOutputStream plain = new java.io.ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += 128) {
            plain.write(cipher.doFinal(data, i, Math.min(128, data.length - i)));
        }
        return plain.toByteArray();
    }

    /** Whether an image code that the user typed is the one that /paic/common/vcode.do draws. */
    static boolean imageCodeRight(String code) {
        return SecurityCenterRoutes.IMAGE_CODE.equals(code);
    }

    /** The refusal of a wrong image code (1003), the answer of every check of one. */
    static Server.Reply wrongImageCode() {
        return Server.Reply.wltFailure("1003", "图形验证码错误");
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
