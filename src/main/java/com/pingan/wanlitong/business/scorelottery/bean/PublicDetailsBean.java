/*
 * Holds the detail response for one lottery product as flat public fields. Every value is a string
 * that defaults to empty, except the numeric nowTime and the two image lists.
 */
package com.pingan.wanlitong.business.scorelottery.bean;

import java.util.ArrayList;

public class PublicDetailsBean {
    public String statusCode ="";
    public String message ="";
    public String avaPoints ="";
    /*参与留言*/
    public String noteCount ="";
    /*实物/积分*/
    public String rdFlag ="";
    /*积分/实物*/
    public String specialFlag ="";
    public String imgPath ="";
    public String productRowid ="";
    public String productBrand ="";
    public String productName ="";
    public String helpText ="";
    public String usePoint ="";
    public String endTime ="";
    /*公布日期*/
    public String lotteryTime ="";
    /**
     * Starts at -1, so -1 means no time has been assigned yet.
     */
    public long nowTime = -1;
    public String phonePrice ="";
    public String exchangeNum ="";
    public String rewardNum ="";
    public String lotteryNum ="";
    /**
     * Both image lists start null and are set separately; nothing here links imgList to imagelist.
     */
    public ArrayList<String> imgList;
    public ArrayList<String> imagelist;
    /*活动规则*/
    public String productRule ="";
    /*活动信息*/
    public String productMsg ="";
}
