/*
 * Holds the display and request state of one other points balance: its logo, its name, and the
 * usable and total amounts as plain strings. It also carries three flags, for selection, an
 * ongoing request and a pending reload. Nothing here links the flags to each other; callers set
 * and read them through the plain getters and setters.
 */
package com.pingan.wanlitong.business.jfqb.bean;

/***
 * 其他积分数据Bean
 */
public class OtherScoreBean {
    // 积分图标
    private String scoreLogo;
    // 积分名称
    private String scoreName;
    // 可用积分
    private String usableScore;
    // 总积分
    private String totalScore;
    // 是否已选中
    private boolean isSelected;
    // 是否正在请求数据
    private boolean isRequesting;
    // 是否需要重新请求数据
    private boolean isReload;

    public String getScoreLogo() {
        return scoreLogo;
    }

    public void setScoreLogo(String scoreLogo) {
        this.scoreLogo = scoreLogo;
    }

    public String getScoreName() {
        return scoreName;
    }

    public void setScoreName(String scoreName) {
        this.scoreName = scoreName;
    }

    /**
     * The amount is kept as text and is never parsed here, so any formatting or numeric check
     * falls to the caller.
     */
    public String getUsableScore() {
        return usableScore;
    }

    public void setUsableScore(String usableScore) {
        this.usableScore = usableScore;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * Boolean getters follow the isX form, so the field isSelected is read through isSelected()
     * and written through setSelected().
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * The bean never changes this flag by itself; whoever starts or ends a fetch has to set it.
     */
    public boolean isRequesting() {
        return isRequesting;
    }

    public void setRequesting(boolean isRequesting) {
        this.isRequesting = isRequesting;
    }

    public boolean isReload() {
        return isReload;
    }

    public void setReload(boolean isReload) {
        this.isReload = isReload;
    }

}
