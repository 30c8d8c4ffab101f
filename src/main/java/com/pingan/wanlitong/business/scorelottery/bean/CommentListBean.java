/*
 * Carries one page of comments, with the status, message and paging counts all kept as strings
 * that default to empty.
 */
package com.pingan.wanlitong.business.scorelottery.bean;

import java.util.ArrayList;

public class CommentListBean {
    public String statusCode ="";
    public String message ="";
    public String totalCount = "";
    public String pageNo ="";
    public String pageCount ="";
    /*参与留言*/
    public static class CommentList{
        public String commentId ="";
        public String comment ="";
        public String time ="";
        public String userName ="";
    }
    /**
     * Stays null until assigned, unlike the string fields.
     */
    public ArrayList<CommentList> commentList;
}
