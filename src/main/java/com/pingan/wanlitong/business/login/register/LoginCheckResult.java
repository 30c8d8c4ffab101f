/*
 * Outcomes of the local registration checks, each pairing a status code with a message for the
 * user. Only the two entries ending in _ok carry code 0000 with an empty message. Every other
 * entry has an empty code and a non-empty message, so a caller can show getMessage whenever
 * getCode is not 0000.
 */
package com.pingan.wanlitong.business.login.register;

public enum LoginCheckResult {

    check_VCode_noInput("", "请先输入图形验证码"),

    check_otp_noInput("", "请输入验证码"),

    check_phoneNumber_ok("0000", ""),
    check_phoneNumber_noInput("", "请输入注册手机号码"),
    check_phoneNumber_errorInput("", "请输入正确的手机号码！"),
    check_phoneNumber_registered("", "您填写的号码已注册，请重新填写"),

    check_setPassword_ok("0000", ""),
    check_setPassword_not_null("", "密码不能为空"),
    check_setPassword_not_same("", "两次输入密码不一致"),

    check_setPassword_errorFormat("", "密码只能由数字和字母组成，长度6-16位"),
    check_setPassword_noLetter("", "密码必须包含至少一个字母"),
    check_setPassword_noNumber("", "密码必须包含至少一个数字"),

    check_setPassword_sameCharacterNotRepeat3Times("", "同一数字或字母不能出现连续三次重复"),
    check_setPassword_same2CharacterNotRepeat3Times("", "2个数字或字母不能出现连续3次重复"),
    check_setPassword_same3CharacterNotRepeat2Times("", "3个数字或字母不能出现连续2次重复"),

    check_setPassword_fourSeriesCharactersNotAscendingOrDescending("", "不能使用连续4位数字或字母升序或降序排列"),

    check_setPassword_6CharacterFromPhoneNumber("", "不能使用用户注册手机的前6位或后6位"),

    check_certificates_noInput("", "请输入证件号");

    /**
     * Both fields are set once by the constructor, and no setter exists.
     */
    private String code;
    private String message;

    LoginCheckResult(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
