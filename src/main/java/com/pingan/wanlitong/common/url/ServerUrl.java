/*
 * Maps each server endpoint to its relative path and builds the full request URL from it. Each
 * constant stores only a path, and `getUrl` prepends the host that `getHost` picks from
 * `Config.ENVIRONMENT`. The host is chosen again on every call, so the same constant resolves
 * against whichever environment is configured at that moment. The enum holds no other state; the
 * path is fixed when the constant is created.
 */
package com.pingan.wanlitong.common.url;

import com.pingan.wanlitong.common.Config;

/**
 * 服务器url
 */
public enum ServerUrl {

    /**
     * Every path here begins with "/" and each host ends without one, so plain concatenation in
     * `getUrl` yields exactly one separator. Some later paths already carry a query string, such
     * as `ZHONG_CHAO_SHE_QU` and `PINGANJIN_H5`. A caller appending parameters to those must
     * continue with "&", not start a second "?".
     */
    CHECK_OTP_LOGIN_MOBILE("/mobileapi/login/checkOTPLoginMobile.do"),

    // 邮件地址登录
    LOGIN_BY_MAIL_MOBILE_USERID("/mobileapi/m2s/login/loginByMailMobileUserId.do"),

    // 退出
    LOGIN_OUT("/mobileapi/m2/login/logout.do"),

    // 获取手机验证码
    VALIDATE_CODE_URL("/mobileapi/smsCode/getSmsCode.do"),

    /**
     * 获取话费充值产品信息
     */
    GET_FILL_CALL_CARD_M2("/mobileapi/m2/phoneFee/initPhoneFeeProductList.do"),

    /**
     * 手机充值
     */
    GET_MALL_FILL_CALL_LIST("/mobileapi/m2/pointsmall/phonefee/initPhoneFeeList.do"),

    /**
     * 商城检查金额异常
     */
    CHECK_COUNTER_FEE("/mobileapi/m2/pointsmall/order/checkCounterFee.do"),

    /**
     * 提交积分换购信息
     */
    SUBMIT_ORDER("/mobileapi/orderSubmit.do"),
    // 提交积分换购信息 无OTP验证
    SUBMIT_ORDER_NO_OTP("/mobileapi/orderSubmitNoOtp.do"),

    // 提交充话费的手机号和面值
    FILL_CALLS("/mobileapi/phoneFee/chargeSubmit.do"),

    // 加油卡
    FILL_OIL("/mobileapi/pointuse/changeOilCard.do"),

    // 加油卡列表
    FILL_OIL_INIT_CAR_LIST("/mobileapi/m2/pointsmall/oilcard/initOilCardList.do"),

    // 提交加油卡
    SUBMIT_OIL("/mobileapi/pointuse/submitOilCard.do"),

    // 获取抽奖
    LUCKY_DRAW("/mobileapi/spendpoints/luckydraw/getList.do"),
    // 获取详情
    DETAILS("/mobileapi/prdtsExch/productDetailQry.do"),
    // 获取评论
    COMMENT_LIST("/mobileapi/prdtsExch/qryProductCommentM.do"),
    // 提交评论
    SUBMIT_COMMENT("/mobileapi/prdtsExch/submitCommentM.do"),

    /**
     * 我的账户信息
     */
    MY_ACCOUNT("/mobileapi/m2/member/initMemberInfo.do"),
    // 获取暴米 柚点
    GET_EXWALLET_POINTS("/mobileapi/m2/member/queryExWalletPoints.do"),
    /**
     * 查询已有的收货地址
     */
    ADDRESS_LIST("/mobileapi/m2/member/getSendAddress.do"),
    // 获取会员默认发送收货地址
    GET_MEMBER_DEFAULT_SEND_ADDR("/mobileapi/m2/member/getMemberDefaultSendAddr.do"),

    // 添加收货地址
    ADD_ADDRESS("/mobileapi/member/addSendAddress.do"),
    // 编辑收货地址
    EDIT_ADDRESS("/mobileapi/member/editSendAddress.do"),
    // 删除收货地址
    DEL_ADDRESS("/mobileapi/member/delSendAddress.do"),

    // 当前可用积分
    AVAIL_POINT_SCH("/mobileapi/member/availPointSch.do"),
    // 当前已用积分
    USED_POINT_SCH("/mobileapi/member/usedPointSch.do"),

    // 获取签名cert_sign
    GET_SIGNATURE("/mobileapi/toasign.do"),
    // 检查话费充值密码
    CHECK_ACC_AND_PWD("/mobileapi/m2/chargeByCoupon/checkAccAndPwd.do"),
    // 话费充值密码充值
    FILL_CALL_BY_TICKET("/mobileapi/chargeByCoupon/submitCharge.do"),

    // 一账通登录
    YZT_LOGIN("/mobileapi/m2s/yztlogin/toaLoginCallback.do"),
    // 获取系统时间
    GET_SYSTEM_TIME("/mobileapi/getServerTime.do"),

    // 新版本注册
    // 申请发送验证码
    SEND_SMS_CODE_FOR_REGISTER("/mobileapi/register/sendSMSCodeForRegister.do"),
    // 提交注册信息
    SUBMIT_REGISTER_INFO("/mobileapi/register/submitRegisterInfo.do"),

    /**
     * @deprecated 获取短信验证码 已废弃
     */
    @Deprecated
    OBTAIN_MSG_CODE("/sendSMS/sendSMS.do"),

    /**
     * 获取图片验证码
     */
    GET_WLT_IMAGE_VALIDATE_CODE(
            "/paic/common/vcode.do"),
    /**
     * Shares the "/mobileapi/gewala/" directory with `RETURN_BACK_POINTS`, `SUBMIT_GEWALA_ORDER`
     * and `UPDATE_FILM_TICKET_ORDER_STATUS`, so a server-side move of that directory touches all
     * four constants.
     */
    CHANGE_COUPON_STATUS("/mobileapi/gewala/changeCouponStatus.do"),

    // 返还积分
    RETURN_BACK_POINTS("/mobileapi/gewala/returnBackPoints.do"),

    // 取消订单
    NEW_GATE_CANCEL_ORDER("/mobileapi/m2/pointsmall/order/cancelOrder.do"),

    /**
     * 摇一摇升级
     */
    SHAKE_UPGRADE_INIT("/mobileapi/m2/games/shake/shakeUpgradeInit.do"),
    /**
     * This and the next three constants sit in the same "/mobileapi/m2/games/shake/" directory as
     * `SHAKE_UPGRADE_INIT`. Only the final file name differs between them.
     */
    BONUS_POINTS_UPGRADE("/mobileapi/m2/games/shake/bonusPointsUpgrade.do"),
    SHAKE_UPGRADE_RANK("/mobileapi/m2/games/shake/shakeUpgradeRank.do"),
    SHAKE_UPGRADE_SHARE("/mobileapi/m2/games/shake/shakeUpgradeShare.do"),
    /**
     * The constant name is `SHAKE_UPGRADE_BONUS_RECOED` while the path ends in
     * "shakeUpgradeBonusRecord.do". Callers refer to the constant name as written, so renaming it
     * means updating every reference.
     */
    SHAKE_UPGRADE_BONUS_RECOED("/mobileapi/m2/games/shake/shakeUpgradeBonusRecord.do"),

    /**
     * 获取中奖记录详情
     */
    GET_MY_RAFFLE_RECORDS("/mobileapi/member/getMyRaffleRecords.do"),

    /**
     * 查询客户端订单列表
     */
    URL_ORDER_CENTER("/mobileapi/m2/mine/ordercentre/searchMobileClientOrders.do"),

    /**
     * 支付安全设置列表页
     */
    GET_SEARCH_PAY_SAFE_PAGE("/mobileapi/searchPaySafe/getSearchPaySafePage.do"),

    /**
     * 修改支付密码页
     */
    GET_MODIFY_PAYPWD("/mobileapi/modifyPayPwd/getModifyPayPwd.do"),
    /**
     * 重置支付密码
     */
    GET_RESET_PAY_PWD_PAGE("/mobileapi/reSetPayPwd/getReSetPayPwdPage.do"),
    /**
     * 支付安全设置
     */
    GET_SET_PAY_SAFE("/mobileapi/setPaySafe/getSetPaySafe.do"),

    /**
     * 安全中心
     */
    SECURITY_50_SECURITY_LEVEL("/mobileapi/m2/member/safeCenterQuerySafeGrade.do"),
    /**
     * The security-center group mixes directories. Most entries use "/mobileapi/m2/member/", but
     * the mobile reset and OTP checks use "/mobileapi/m2/personal/". The question query and answer
     * check use "/mobileapi/m2s/member/". Each path must be kept exactly as listed.
     */
    SECURITY_50_SECURITY_QUERY_MEMBER_INFO("/mobileapi/m2/member/safeCenterQueryMemberInfo.do"),
    SECURITY_50_SECURITY_SET_MEMBER_INFO("/mobileapi/m2/member/safeCenterSetMemberInfo.do"),
    /**
     * Resolves to "getResetMobileMode.do" under the personal directory, not the member directory
     * used by the level and member-info entries above.
     */
    SECURITY_50_SECURITY_RESET_MOBILE("/mobileapi/m2/personal/getResetMobileMode.do"),
    SECURITY_50_SECURITY_CHECK_OTP_CODE("/mobileapi/m2/personal/checkOtpCode.do"),
    SECURITY_50_SECURITY_CHECK_SAFETY_PROBLEM_SET_MOBILE("/mobileapi/m2/personal/checkSafetyProblemSetMobile.do"),
    /**
     * Uses the "m2s" prefix while `SECURITY_50_SECURITY_SAFE_CENTER_SET_PROBLEM` on the next line
     * uses "m2". The query and set calls therefore hit different server directories even though
     * their names match.
     */
    SECURITY_50_SECURITY_SAFE_CENTER_QUERY_PROBLEM("/mobileapi/m2s/member/safeCenterQueryProblem.do"),
    SECURITY_50_SECURITY_SAFE_CENTER_SET_PROBLEM("/mobileapi/m2/member/safeCenterSetProblem.do"),
    /**
     * The path ends in "safeCenterCheckProblemAnswer.do", a longer file name than the constant
     * name suggests. It sits under "m2s" like the query entry.
     */
    SECURITY_50_SECURITY_SAFE_CENTER_CHECK_PROBLEM("/mobileapi/m2s/member/safeCenterCheckProblemAnswer.do"),

    // 获取积分/价格 换购页
    GET_POINTS_OR_PRICE_SUBMIT_PAGE("/mobileapi/pointsOrPriceSubmit/getPointsOrPriceSubmitPage.do"),
    // 先付款后换返回激活码
    GET_PAY_EXCHANGE_TICKET("/mobileapi/payExchangeTicket/getPayExchangeTicket.do"),
    // 电影票提单
    SUBMIT_GEWALA_ORDER("/mobileapi/gewala/submitGewalaOrder.do"),
    // 更新电影票订单状态
    UPDATE_FILM_TICKET_ORDER_STATUS("/mobileapi/gewala/updateFilmTicketOrderStatus.do"),
    // 获取积分/价格 赠送页
    GET_POINTS_OR_PRICE_SEND_PAGE("/mobileapi/pointsOrPriceSend/getPointsOrPriceSendPage.do"),

    /**
     * 商城 机票查询
     */
    AIR_TICKET_SEARCH("/wap/travel/ticket.shtml"),


    // 唯一注册
    REGISTER_NEW("/mobileapi/worldThroughRegist.do"),

    /**
     * 兑换活动页
     */
    YIJIFEN("/exchangeAct/app/index.jsp"),

    /**
     * 拉霸接口
     */
    // 增加积分
    REQUEST_LABA_ADDPOINTS_NEW("/mobileapi/m2/games/tiger/addPoints.do"),
    // 扣除积分、调拉霸接口、返奖
    REQUEST_LABA_RUN("/mobileapi/m2/games/runTiger.do"),
    // 拉霸赠送积分接口
    REQUEST_LABA_GIVE_POINTS("/mobileapi/m2/games/tiger/givePoints.do"),
    // 实时中奖纪录
    REQUEST_TOP_POINTS_AWARD("/mobileapi/m2/games/tiger/findTopPointsAwardList.do"),
    // 可领取的实物电子奖品
    REQUEST_AWARD("/mobileapi/m2/games/tiger/findAward4User119.do"),

    /**
     * 我的优惠券
     */
    MY_VOUCHERS("/mobileapi/m2/mine/myVouchers.do"),

    /**
     * 美食专区
     */
    // 找美食
    MEI_SHI_ZHUAN_QU("/wap/food/home.shtml"),
    // 找美食-众超社区
    ZHONG_CHAO_SHE_QU("/qqH5/index.shtml?WT.mc_id=00310A0302042201"),

    /**
     * 查询优惠券详情
     */
    VOUCHER_DETAIL("/mobileapi/m2/mine/voucher/findVoucherDetail.do"),

    /**
     * 点评: 购买
     */
    DIANPING_BUY("/mobileapi/m2/dp/tobuy.do"),
    // 点评-继续支付
    DIANPING_CONTINUE_BUY("/mobileapi/m2/dp/repay.do"),
    // 点评-退款
    DIANPING_REFUND("/mobileapi/m2/dp/refund.do"),
    /**
     * 麦当劳:　购买
     */
    MACDNALD_PREORDER("/mobileapi/m2/campaign/macdonald/preorder.do"),
    /**
     * Paired with `MACDNALD_PREORDER` in the same directory. The two differ only in "preorder.do"
     * versus "order.do".
     */
    MACDNALD_ORDER("/mobileapi/m2/campaign/macdonald/order.do"),

    /**
     * 获取彩票推荐商户安全相关信息
     */
    CAIPIAO_GET_SECRETINFO("/mobileapi/m2/member/getSecretInfo.do"),

    /**
     * 获取系统时间
     *
     * <p/>
     * WebService mobileapi/sys/getSysTime.do
     */
    GET_CURRENT_TIME("/mobileapi/sys/getSysTime.do"),

    /**
     * 黄金活动页
     */
    PINGANJIN_H5("/wap/event/2015/02/gold/home.shtml?WT.mc_id=00110B0H01082901&channel=WLT_APP"),

    /**
     * 查询宽途退款信息
     */
    KUANTU_ORDER_RETURNS("/mobileapi/m2/kuantu/orderReturns.do"),

    /**
     * 请求支付
     */
    PAY("/wap/gateway/login.shtml"),

    /**
     * 获取游戏地址
     */
    GET_KUAILELU_GAME_URL("/mobileapi/m2/sso/getGurlForSK.do"),

    /**
     * 保存老虎机结果到服务器
     */
    SAVE_CLIENT_LABA_RESULT("/mobileapi/m2/games/tiger/saveClientLog.do"),


    /**
     * 登录密码找回
     * 根据账号返回重置方案
     */
    FIND_PWD_GET_RESET_PASS_MODE("/mobileapi/m2s/login/getResetPassMode.do"),
    // 根据安全方式重置密码接口
    FIND_PWD_RESET_PASS_WITH_SAFTY_TYPE("/mobileapi/m2s/login/resetPassWithSafetyType.do"),
    // 根据短信验证码重置密码接口
    FIND_PWD_RESET_PASS_WITH_OTP("/mobileapi/m2s/login/resetPassWithOTP.do"),

    /**
     * 查询用户名
     * 根据手机号返回用户名
     */
    FIND_UNAME_GET_LOGIN_NAME_BY_MOBILE("/mobileapi/m2s/login/getLoginNameByMoblie.do"),
    // 验证用户证件号
    FIND_UNAME_CHECK_ID("/mobileapi/m2s/login/checkAttribNo.do"),
    // 校验短信验证码
    CHECK_OTP_CODE("/mobileapi/m2s/login/checkOtpCode.do"),
    // 怀疑用户，通过照片和提交用户信息进行验证
    FIND_UNAME_UPLOAD_VERIFICATION_IMAGE("/mobileapi/m2s/login/upLoadVerificationImage.do"),

    /**
     * 账户安全
     * 登陆密码修改
     */
    UPDATE_PASSWORD("/mobileapi/m2/personal/updatePassword.do"),
    // 修改手机号
    ACCOUNT_UPDATE_MOBILE("/mobileapi/m2/personal/updateMobile.do"),
    //修改手机号是否存在信用卡
    ACCOUNT_UPDATE_MOBILE_HAS_CREDITCARD("/mobileapi/m2/personal/hasCreditCard.do"),
    // 申请发送验证码
    SEND_SMS_FOR_COMMON("/mobileapi/m2s/login/sendSMSForCommon.do"),
    /**
     * Has exactly the same path as `M2_VALIDATE_CODE_URL`, so both constants produce an identical
     * URL. Changing one path without the other makes them diverge.
     */
    SEND_SMS_FOR_LOGINED("/mobileapi/m2/personal/sendSMSForLogined.do"),
    // 支付限额
    GET_PAY_LIMIT("/mobileapi/m2/personal/queryConsumeQuota.do"),
    /**
     * Paired with `GET_PAY_LIMIT` under "/mobileapi/m2/personal/". This one posts to
     * "addOrUpdateConsumeQuota.do", while the query reads "queryConsumeQuota.do".
     */
    UPDATE_PAY_LIMIT("/mobileapi/m2/personal/addOrUpdateConsumeQuota.do"),

    // 获取手机验证码
    M2_VALIDATE_CODE_URL("/mobileapi/m2/personal/sendSMSForLogined.do"),

    // 校验图形验证码接口
    CHECK_VCODE("/mobileapi/m2s/login/checkVCode.do"),

    // 免密码登录接口
    LOGIN_BY_TOKEN("/mobileapi/m2/login/loginByToken.do"),

    // oauth 验证
    TOA_LOGIN_WITH_ANYDOOR_CALLCACK("/mobileapi/m2s/yztlogin/toaLoginWithAnydoorCallback.do"),
    // 获取anydoor开关信息
    YZT_LOGIN_ANY_DOOR_SWITCH("/mobileapi/m2s/yztlogin/getAnydoorSwitch.do"),

    // 信用卡申请征信认证
    CREDIT_CARD_VERIFICATION("/mobileapi/m2/member/getUrlForOBA.do"),
    /**
     * The variant without login sits under "m2s" and adds "NOLogin" to the file name.
     * `CREDIT_CARD_VERIFICATION` above uses "m2".
     */
    CREDIT_CARD_VERIFICATION_NO_LOGIN("/mobileapi/m2s/member/getUrlForOBANOLogin.do"),
    // 信用卡申请征信认证的结果
    CREDIT_CARD_VERIFICATION_RESULT("/mobileapi/m2/member/getResultForOBA.do"),
    /**
     * Mirrors `CREDIT_CARD_VERIFICATION_RESULT` in the same way: "m2s" directory and a "NOLogin"
     * suffix.
     */
    CREDIT_CARD_VERIFICATION_RESULT_NO_LOGIN("/mobileapi/m2s/member/getResultForOBANOLogin.do"),

    // 话费充值礼品卡、创建话费订单
    FILL_CALLS_GIFT_CARDS("/mobileapi/m2/campaign/card/queryGiftCards.do"),
    /**
     * Creates the phone-fee order under "/mobileapi/m2/phoneFee/". `FILL_CALLS_GIFT_CARDS` just
     * above uses the campaign card directory.
     */
    FILL_CALLS_CREAT_ORDER("/mobileapi/m2/phoneFee/createOrder.do"),

    // 查询订单支付详情接口
    QUERY_ORDER_PAY_DETAIL("/mobileapi/m2/paymentGate/queryPayDetail.do"),
    /**
     * Shares the "/mobileapi/m2/paymentGate/" directory with `QUERY_ORDER_PAY_DETAIL` and
     * `PAY_OPERATION`.
     */
    GET_PAY_MODE("/mobileapi/m2/paymentGate/getPayMode.do"),
    /**
     * Ends in "orderPayOper.do" in the payment-gate directory.
     */
    PAY_OPERATION("/mobileapi/m2/paymentGate/orderPayOper.do"),

    //推送消息数据上传
    UPLOAD_MESSAGE_INFO("/mobileapi/m2/mpush/uploadMessageInfo.do"),
    //获取红点
    GET_READ_POINT("/mobileapi/m2/mpush/getRedPoint.do"),
    //查询订单支付结果
    QUERY_DEAL_RESULT("/mobileapi/m2/order/queryOrderPayResult.do"),

    /**
     * Points-mall counterpart of `QUERY_DEAL_RESULT`. It uses
     * "/mobileapi/m2/pointsmall/order/queryPayResult.do" instead of
     * "/mobileapi/m2/order/queryOrderPayResult.do", so the two are not interchangeable.
     */
    QUERY_SCORE_MALL_DEAL_RESULT("/mobileapi/m2/pointsmall/order/queryPayResult.do"),
    //取消订单接口
    FILL_CALLS_CANCEL_ORDER("/mobileapi/m2/order/cancelOrder.do"),

    /**
     * 手机验证码登录
     */
    LOGIN_50_BY_OTP("/mobileapi/m2s/login/mobileOtpLogin.do"),
    /**
     * Same "/mobileapi/m2s/login/" directory as `LOGIN_50_BY_OTP`, with "CheckAttribNo" appended
     * to the file name.
     */
    LOGIN_50_BY_OTP_WITH_ATTRIBNO("/mobileapi/m2s/login/mobileOtpLoginCheckAttribNo.do"),
    /**
     * From here the login group switches to "/mobileapi/m2/member/" for the account-check and
     * phone entries.
     */
    LOGIN_50_CHECK_ABNORMAL("/mobileapi/m2/member/queryAccountLoginCheck.do"),
    /**
     * Resolves to "checkNeedAddPhone.do".
     */
    LOGIN_50_ABNORMAL_QUERY_FILL_PHONE("/mobileapi/m2/member/checkNeedAddPhone.do"),
    /**
     * Carries the "52" number in its name while its neighbours carry "50". Its path is
     * "addPhoneNormal.do" in the member directory.
     */
    LOGIN_52_ABNORMAL_FILL_PHONE("/mobileapi/m2/member/addPhoneNormal.do"),
    /**
     * Differs from `LOGIN_52_ABNORMAL_FILL_PHONE` only by file name, "addPhoneAndClear.do".
     */
    LOGIN_52_ABNORMAL_FILL_PHONE_IF_EXIST("/mobileapi/m2/member/addPhoneAndClear.do"),
    // 重新设置用户名和密码
    LOGIN_50_ABNORMAL_SET_NAME_PASSWORD("/mobileapi/m2/member/resetNameAndPwd.do"),
    // 查询手机号是否注册
    LOGIN_50_BIND_YZT_CHECK_PHONE_NUMBER("/mobileapi/m2s/regist/checkPhoneNoIsRegist.do"),
    /**
     * Registration submit under "/mobileapi/m2s/regist/", the same directory as the phone-number
     * check above.
     */
    LOGIN_50_BIND_YZT_REGISTER_NEW_ACCOUNT("/mobileapi/m2s/regist/registSubmit.do"),
    /**
     * Unlike the two preceding entries, this one uses "/mobileapi/m2/member/addToaBind.do".
     */
    LOGIN_50_BIND_YZT_BIND_AND_LOGIN("/mobileapi/m2/member/addToaBind.do"),
    /**
     * 注册账号
     */
    REGISTER_50_CHECK_PHONE_NUMBER_REGISTERED("/mobileapi/m2s/member/memberRegisterValidatePhone.do"),
    /**
     * Has exactly the same path as `REGISTER_50_ONE_KEY_LOGIN`, so both constants resolve to one
     * URL.
     */
    REGISTER_50_CHECK_CERTIFICATES("/mobileapi/m2s/member/memberRegisterValidateCardNo.do"),
    // 提交用户名、密码，完成注册自动登录
    REGISTER_50_SUBMIT_NAME_PASSWORD_AND_LOGIN("/mobileapi/m2s/member/newWltRegister.do"),
    // one key 登录
    REGISTER_50_ONE_KEY_LOGIN("/mobileapi/m2s/member/memberRegisterValidateCardNo.do"),

    /**
     * 优惠券
     */
    COUPON_51_COUPON_LIST("/mobileapi/m2/mine/newMyVouchers.do"),
    /**
     * Ends in "queryCardDetail.do" like `COUPON_51_CHECK_COUPON`, but sits under "/m2/mine/card/"
     * rather than "/m2/pointsmall/card/". The directory is what separates the two URLs.
     */
    COUPON_51_COUPON_DETAIL("/mobileapi/m2/mine/card/queryCardDetail.do"),
    // 校验优惠券
    COUPON_51_CHECK_COUPON("/mobileapi/m2/pointsmall/card/queryCardDetail.do"),
    // 绑定优惠券
    COUPON_51_BIND_COUPON("/mobileapi/m2/pointsmall/card/bindCardToUser.do"),

    /** 积分换礼: 目录、目录商品、预览 */
    SCORE_GIFT_CATALOGS("/mobileapi/m2s/scoregift/queryCatalogs.do"),
    /**
     * Same "/mobileapi/m2s/scoregift/" directory as `SCORE_GIFT_CATALOGS`.
     */
    SCORE_GIFT_CATALOG_LIST("/mobileapi/m2s/scoregift/queryCatalogList.do"),
    /**
     * Third entry of the score-gift group, ending in "queryPreview.do".
     */
    SCORE_GIFT_PREVIEW("/mobileapi/m2s/scoregift/queryPreview.do"),
    /**
     * 积分商城商品列表
     */
    SCOREMALL_PRODUCT_LIST("/mobileapi/m2s/pointsmall/product/queryList.do"),
    //商品详情
    SCOREMALL_PRODUCT_DETAIL("/mobileapi/m2s/product/queryProductDetail.do"),
    //为你推荐
    SCOREMALL_GUESS_LIKE("/mobileapi/m2s/pointsmall/product/queryRecomm.do"),
    //查询礼品卡
    SCOREMALL_COUPON_CARDS("/mobileapi/m2/pointsmall/card/queryGiftCards.do"),
    //积分商城创建订单
    SCOREMALL_CREATE_ORDER("/mobileapi/m2/pointsmall/realgoodsorder/createOrder.do"),
    //查询所有的省份和城市
    SCOREMALL_QUERY_PCA_LIST("/mobileapi/m2s/pointsmall/queryProvinceCityList.do"),
    //查询商品的提货门店
    SCOREMALL_QUERY_STORES_LIST("/mobileapi/m2s/pointsmall/queryProductStoreList.do"),

    //保存壹钱包协议号
    SAVE_YQB_PROTOCOL_NO("/mobileapi/m2/member/saveYQBProtocolNo.do"),
    //查询商品库存info
    SCOREMALL_SEARCH_REPOSITORY("/mobileapi/m2s/product/queryProductRepository.do"),

    /**
     * 获取通币
     */
    GET_TONG_BI("/mobileapi/m2s/tongbi/getTongBi.do"),

    /**
     * 获取sid
     */

    GET_SID_FROM_SERVER("/mobileapi/m2/login/ssoToLottery.do"),

    //绑定用户积分
    BIND_SCORE("/mobileapi/m2/member/myPointToBindUser.do"),
    /**
     * Paired with `BIND_SCORE` in "/mobileapi/m2/member/". This one ends in
     * "myPointValidateCallBack.do".
     */
    BIND_SCORE_CALLBACK("/mobileapi/m2/member/myPointValidateCallBack.do"),
    // 重复发码
    REPEAT_SEND_TICKET_CODE("/mobileapi/m2/pointsmall/card/repeatSendCoupon.do"),
    // 查询是否支持重复发码
    QUERY_SUPPORT_REPEAT_SEND_TICKET_CODE("/mobileapi/m2/pointsmall/card/isRepeatCoupon.do"),

    //查询积分任务状态
    QUERY_TASK("/mobileapi/m2s/task/queryTaskStatus.do"),
    // 领取积分任务奖励
    GET_TASK_AWARD_POINTS("/mobileapi/m2/task/getTaskAwardPoints.do"),

    //消息推送
    BIND_ALIAS_BY_MEMBER_ID("/mobileapi/m2/mpush/bindAliasByMemberId.do"),
    /**
     * Despite its name, this maps to "getUserMessageList.do". The similarly named `GET_READ_POINT`
     * maps to "getRedPoint.do", so the two constants are easy to swap by mistake.
     */
    GET_RED_POINT("/mobileapi/m2/mpush/getUserMessageList.do"),
    //获取积分卡列表
    GET_POINTS_CARD("/mobileapi/m2/pointsCard/listCard.do"),
    // 登录、注册与密码 (其他版本的页面)
    CHECK_CREDIT_LOGIM_MOBILE("/mobileapi/login/checkCreditLoginMobile.do"),
    /**
     * Like the constant before it, this uses "/mobileapi/login/" with no "m2" or "m2s" segment.
     */
    CHECK_CREDIT_LOGIN5DADAS("/mobileapi/login/checkCreditLogin5Datas.do"),
    /**
     * Resolves to "/mobileapi/login/otpLogin.do", a different endpoint from `LOGIN_50_BY_OTP`.
     */
    LOGIN_BY_OTP("/mobileapi/login/otpLogin.do"),
    /**
     * Path is "checkBindMobile.do" in the plain login directory.
     */
    CHECK_BIND_MOBILE("/mobileapi/login/checkBindMobile.do"),
    /**
     * Path is "resetPassword.do" in the plain login directory. It is separate from the
     * `FIND_PWD_*` endpoints under "m2s".
     */
    RESET_PASSWORD("/mobileapi/login/resetPassword.do"),
    /**
     * Unlike its login-group neighbours, this sits under "/mobileapi/m2/personal/".
     */
    CHANGE_USER_NAME("/mobileapi/m2/personal/changeUserName.do"),
    /**
     * Uses the "/mobileapi/register/" directory, the same as `SEND_SMS_CODE_FOR_REGISTER`.
     */
    CHECK_REGISTER_USERID("/mobileapi/register/checkUserId.do"),
    /**
     * Resolves to "getSearchPayPwdPage.do" under "/mobileapi/m2/personal/".
     */
    GET_SEARCH_PAYPWD("/mobileapi/m2/personal/getSearchPayPwdPage.do"),
    /**
     * Resolves to "getToken.do" under "/mobileapi/m2/personal/".
     */
    GET_TOKEN("/mobileapi/m2/personal/getToken.do"),
    // 周边商户比价
    DDMAP_SEARCH_PRICE("/mobileapi/m2s/ddmap/searchPrice.do"),
    // 电影 H5
    MOVIE_HTML5("/mobileapi/movie/index.html");

    //生产环境
    private static final String HOST = "https://www.service.example";
    //P7测试环境
    private static final String P7_HOST = "http://staging-b.example";



    //P5测试环境，4080端口
    private static final String P5_4080_HOST = "http://staging-a.example:4080";
    //P5测试环境
    private static final String P5_HOST = "http://staging-a.example";
    /**
     * Relative path for this constant. It is assigned only in the constructor and is read by
     * `getUrl` on each call.
     */
    private String subUrl;

    /**
     * Stores the path exactly as given, with no check or normalisation. A path missing its leading
     * "/" would be glued straight onto the host.
     */
    private ServerUrl(String aSubUrl) {
        subUrl = aSubUrl;
    }

    /**
     * Returns the current host followed by the stored path. For example, with a production
     * environment, `LOGIN_OUT` yields `HOST` followed by "/mobileapi/m2/login/logout.do". Because
     * `getHost` runs on every call, no URL is cached across environment changes.
     */
    public String getUrl() {
        return getHost() + subUrl;
    }

    /**
     * `isProd()` is tested first, so any environment for which it returns true gets `HOST`,
     * whatever its other value. Otherwise `P5`, `P7` and `P5_4080` are matched by identity. Every
     * remaining environment falls through to `P5_HOST`, which means `P5` and an unlisted
     * environment produce the same host.
     */
    public static String getHost() {
        return Config.ENVIRONMENT.isProd() ? HOST
                : Config.ENVIRONMENT == Config.Environment.P5 ? P5_HOST
                : Config.ENVIRONMENT == Config.Environment.P7 ? P7_HOST
                : Config.ENVIRONMENT == Config.Environment.P5_4080 ? P5_4080_HOST
                : P5_HOST;
    }

}
