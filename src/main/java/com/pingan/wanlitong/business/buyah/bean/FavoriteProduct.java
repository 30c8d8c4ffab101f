package com.pingan.wanlitong.business.buyah.bean;


/**
 * CommonProduct plus its owner, a description and a like count. The count is kept as a String, so
 * callers that need a number must parse it.
 */
public class FavoriteProduct extends CommonProduct {
    private static final long serialVersionUID = 1L;
    private Owner owner;
    private String desc;
    private String likedCount;

    public Owner getOwner() {
        return owner;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(String likedCount) {
        this.likedCount = likedCount;
    }
}
