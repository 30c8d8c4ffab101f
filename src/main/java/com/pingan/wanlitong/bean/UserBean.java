/*
 * Holds a member's identity, access credentials and point balances. Points are kept as strings and
 * parsed to numbers only when a numeric getter is called. State can be written either through the
 * public fields directly or through setters. copyFrom overwrites this object from another one
 * field by field. setAvailPoints only stores text that Double accepts, so availPoints always
 * parses.
 */
package com.pingan.wanlitong.bean;

public class UserBean {

    public String loginId; // 用户名
    public String memberId; // 用户ID
    /**
     * userEmail and accessTicket start as "", while the other public strings start null.
     */
    public String userEmail = "";// 邮箱
    public String userMobile; // 用户手机号
    /**
     * Point fields start as "0", so numeric getters yield 0 before any data arrives.
     */
    private String availPoints = "0"; // 可用积分
    private String userExpirePoints = "0"; // 即将过期的积分数
    private String userFrozenPoints = "0"; // 冻结积分
    private String userTravelPoints = "0"; // 累计获得积分
    private String userUseMonthPoints = "0"; // 本月消费积分
    private String userAddMonthPoints = "0";// 本月获得积分
    public String token; // 访问cms需要的token
    public String mKey;
    public String ratio;// 积分值比例
    public String accessTicket = ""; // 接口登录凭证
    public String firstLoginFlag; // 首次登录
    public String bindingState; // 易钱包绑定状态, "00" 为已绑定
    /**
     * Defaults to false and is not derived from bindingState anywhere in this class.
     */
    private boolean bindYqb;
    private String points = "0"; // 累计积分
    private String yqbPoints = "0"; // 易钱包积分
    private String wltScore = "0"; // 可用积分 - 易钱包积分

    public String getPoints() {
        return points;
    }

    public void setPoints(final String points) {
        this.points = points;
    }

    public String getYqbPoints() {
        return yqbPoints;
    }

    public void setYqbPoints(final String yqbPoints) {
        this.yqbPoints = yqbPoints;
    }

    /** 0 when the wallet points are no number. */
    public double getYqbPointsDouble() {
        // Catches any Exception, so a null value (NullPointerException from parseDouble) and text
        // like "abc" both give 0.
        try {
            return Double.parseDouble(yqbPoints);
        } catch (Exception e) {
            return 0;
        }
    }

    public String getWltScore() {
        return wltScore;
    }

    public void setWltScore(final String wltScore) {
        this.wltScore = wltScore;
    }

    public boolean isBindYqb() {
        return bindYqb;
    }

    public void setBindYqb(final boolean bindYqb) {
        this.bindYqb = bindYqb;
    }

    public String getUserExpirePoints() {
        return userExpirePoints;
    }

    public void setUserExpirePoints(final String expirePoints) {
        this.userExpirePoints = expirePoints;
    }

    public String getUserFrozenPoints() {
        return userFrozenPoints;
    }

    public void setUserFrozenPoints(final String frozenPoints) {
        this.userFrozenPoints = frozenPoints;
    }

    public String getUserTravelPoints() {
        return userTravelPoints;
    }

    public void setUserTravelPoints(final String travelPoints) {
        this.userTravelPoints = travelPoints;
    }

    public String getUserUseMonthPoints() {
        return userUseMonthPoints;
    }

    public void setUserUseMonthPoints(final String useMonthPoints) {
        this.userUseMonthPoints = useMonthPoints;
    }

    public String getUserAddMonthPoints() {
        return userAddMonthPoints;
    }

    public void setUserAddMonthPoints(final String userAddMonthPoints) {
        this.userAddMonthPoints = userAddMonthPoints;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(final String loginid) {
        this.loginId = loginid;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(final String mobile) {
        this.userMobile = mobile;
    }

    public String getMemberId() {
        return memberId;
    }

    public UserBean() {

    }

    /**
     * Copies every field except ratio, which keeps its current value. A null other throws
     * NullPointerException at the first read.
     */
    public void copyFrom(final UserBean other) {
        loginId = other.loginId;
        memberId = other.memberId;
        userEmail = other.userEmail;
        userMobile = other.userMobile;
        availPoints = other.availPoints;
        userExpirePoints = other.userExpirePoints;
        userFrozenPoints = other.userFrozenPoints;
        userTravelPoints = other.userTravelPoints;
        userUseMonthPoints = other.userUseMonthPoints;
        userAddMonthPoints = other.userAddMonthPoints;
        token = other.token;
        mKey = other.mKey;
        accessTicket = other.accessTicket;
        firstLoginFlag = other.firstLoginFlag;
        bindingState = other.bindingState;
        bindYqb = other.bindYqb;
        points = other.points;
        yqbPoints = other.yqbPoints;
        wltScore = other.wltScore;
    }

    public void setAvailPoints(final String availpoints) {
        try {
            // Parses only to validate and discards the result. Text Double rejects, such as "abc",
            // returns early and keeps the old value. Accepted text such as "12.5" or "1e3" is
            // stored unchanged. A null argument throws NullPointerException, because only
            // NumberFormatException is caught.
            Double.valueOf(availpoints);

        } catch (NumberFormatException e) {
            return;
        }
        this.availPoints = availpoints;

    }

    /**
     * 直接返回以 String 存储的客户积分
     *
     * @return String
     */
    public String getAvailPoints() {
        return availPoints;

    }

    public int getAvailPointsInteger() {
        // The cast truncates toward zero, so "12.9" gives 12 and "-3.7" gives -3. Values beyond
        // int range saturate at Integer.MAX_VALUE or MIN_VALUE.
        return (int) getAvailPointsDouble();
    }

    public double getAvailPointsDouble() {
        double availValue = 0;
        try {
            // Keeps 0 if parsing fails. Here null would not be caught, but the setter never stores
            // null.
            availValue = Double.parseDouble(availPoints);
        } catch (NumberFormatException e) {
        }

        return availValue;
    }

}
