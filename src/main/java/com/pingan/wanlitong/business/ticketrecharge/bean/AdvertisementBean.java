/*
 * Serializable holder for one advert on the recharge success page, read only through its getters.
 */
package com.pingan.wanlitong.business.ticketrecharge.bean;

import java.io.Serializable;

/**
 * 充值成功页的广告数据
 */
public class AdvertisementBean implements Serializable {
    private static final long serialVersionUID = 1L;
    // 广告名
    private String name;
    // 图片
    private String src;
    // CDN图片
    private String cdn_src;
    // 链接地址
    private String link;
    // 广告描述
    private String description;
    private int red_desc;

    public String getName() {
        return name;
    }

    /**
     * Prefers the CDN address; when cdn_src is null or has length 0, src is returned instead, so
     * an advert with only src set yields src.
     */
    public String getImageUrl() {
        return (cdn_src == null || cdn_src.length() == 0) ? src : cdn_src;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    public int getRed_desc() {
        return red_desc;
    }
}
