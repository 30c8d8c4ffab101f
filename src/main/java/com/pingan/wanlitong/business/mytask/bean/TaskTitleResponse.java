/*
 * Carries the display values for one task title row: an int image value, title, detail text,
 * completion progress, score and a completion total. The six-argument constructor sets them all at
 * once.
 */
package com.pingan.wanlitong.business.mytask.bean;

public class TaskTitleResponse {
    /**
     * Holds an int despite the name; nothing here checks or converts it.
     */
    private int imageName;
    private String titleName;
    private String detailContent;
    /**
     * Progress and its total are both strings, so any comparison or percentage between them needs
     * parsing by the caller.
     */
    private String finishDegree;
    private String score;
    private String finishDegreeTotal;

    /**
     * finishDegreeTotal comes last, after score, not next to finishDegree, so swapping adjacent
     * String arguments still compiles.
     */
    public TaskTitleResponse(int imageName, String titleName, String detailContent, String finishDegree, String score, String finishDegreeTotal) {
        this.imageName = imageName;
        this.titleName = titleName;
        this.detailContent = detailContent;
        this.finishDegree = finishDegree;
        this.score = score;
        this.finishDegreeTotal = finishDegreeTotal;
    }

    public String getFinishDegreeTotal() {
        return finishDegreeTotal;
    }

    public void setFinishDegreeTotal(String finishDegreeTotal) {
        this.finishDegreeTotal = finishDegreeTotal;
    }

    public int getImageName() {
        return imageName;
    }

    public void setImageName(int imageName) {
        this.imageName = imageName;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getDetailContent() {
        return detailContent;
    }

    public void setDetailContent(String detailContent) {
        this.detailContent = detailContent;
    }

    public String getFinishDegree() {
        return finishDegree;
    }

    public void setFinishDegree(String finishDegree) {
        this.finishDegree = finishDegree;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
