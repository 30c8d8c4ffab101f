/*
 * Carries one page of lottery products, with status, message and paging counts kept as strings.
 * Each product holds two image fields, a name, a rule text and several count and time fields, all
 * strings that default to empty.
 */
package com.pingan.wanlitong.business.scorelottery.bean;

import java.util.ArrayList;

public class LotteryListBean {
    public String statusCode ="";
    public String message ="";
    public String totalCount ="";
    public String pageCount ="";
    public String pageNo ="";

    public static class Product{
        public String imgPath ="";
        public String productId ="";
        public String productname ="";
        public String productscore ="";
        public String limitday ="";
        public String lotteryTime ="";
        public String rewardNum ="";
        public String lotteryNum ="";
        public String imgUrl ="";
        public String productrule ="";
    }
    /**
     * Left null until assigned, unlike the string fields.
     */
    public ArrayList<Product> productList;
}
