/*
 * Holds an int count and a text label for one task-list header row; the constructor sets both
 * together and plain setters can change them afterwards, with no checks.
 */
package com.pingan.wanlitong.business.mytask.bean;

public class TaskEveryHeadResponse {
    private int headEvery;
    private String headEveryWay;

    public TaskEveryHeadResponse(int headEvery, String headEveryWay) {
        this.headEvery = headEvery;
        this.headEveryWay = headEveryWay;
    }

    public int getHeadEvery() {
        return headEvery;
    }

    public void setHeadEvery(int headEvery) {
        this.headEvery = headEvery;
    }

    public String getHeadEveryWay() {
        return headEveryWay;
    }

    public void setHeadEveryWay(String headEveryWay) {
        this.headEveryWay = headEveryWay;
    }
}
