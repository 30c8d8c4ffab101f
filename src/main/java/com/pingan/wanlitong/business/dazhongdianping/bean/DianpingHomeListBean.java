/*
 * Plain data holder for one entry of the hot list in DianPingCategoryHomeResponse. Every field is
 * a String, including purchase_count, and each field has a matching getter and setter. It can be
 * built empty and filled field by field, or built with all eight values at once.
 */
package com.pingan.wanlitong.business.dazhongdianping.bean;

public class DianpingHomeListBean {

    private String deal_id;
    private String list_price;
    private String current_price;
    private String title;
    private String purchase_count;
    private String s_image_url;
    private String distance;
    private String circle;

    /**
     * Leaves all eight fields null until they are set.
     */
    public DianpingHomeListBean() {

    }

    /**
     * Assigns the arguments as given, with no checks, so nulls are kept. Because all eight
     * parameters are Strings, a call that swaps two of them still compiles, so callers must follow
     * this exact order.
     */
    public DianpingHomeListBean(String deal_id, String list_price, String current_price, String title, String purchase_count,
            String s_image_url, String distance, String circle) {

        this.deal_id = deal_id;
        this.list_price = list_price;
        this.current_price = current_price;
        this.title = title;
        this.purchase_count = purchase_count;
        this.s_image_url = s_image_url;
        this.distance = distance;
        this.circle = circle;
    }

    public String getDeal_id() {
        return deal_id;
    }

    public void setDeal_id(String deal_id) {
        this.deal_id = deal_id;
    }

    public String getList_price() {
        return list_price;
    }

    public void setList_price(String list_price) {
        this.list_price = list_price;
    }

    public String getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(String current_price) {
        this.current_price = current_price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * purchase_count is a String here, whereas DianpingHomeResponse.DealsBean keeps it as a long.
     */
    public String getPurchase_count() {
        return purchase_count;
    }

    public void setPurchase_count(String purchase_count) {
        this.purchase_count = purchase_count;
    }

    public String getS_image_url() {
        return s_image_url;
    }

    public void setS_image_url(String s_image_url) {
        this.s_image_url = s_image_url;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    @Override
    public String toString() {

        // Prints all eight fields on one line and writes null for unset ones, so an empty bean
        // starts "DianpingHomeListBean [deal_id=null, list_price=null".
        return "DianpingHomeListBean [deal_id=" + deal_id + ", list_price=" + list_price + ", current_price=" + current_price
                + ", title=" + title + ", purchase_count=" + purchase_count + ", s_image_url=" + s_image_url + ", distance="
                + distance + ", circle=" + circle + "]";
    }
}
