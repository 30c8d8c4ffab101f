package com.pingan.wanlitong.business.buyah.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for an album: owner, cover image, product list, title, time, collection
 * state and counters, with field names in underscored form such as recommend_image and is_hot.
 */
public class Album implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The two values is_collected takes.
     */
    public static final int UNCOLLECTED = 0;
    public static final int COLLECTED = 1;
    /**
     * Boxed, so getId returns null until an id is set, and unboxing that null would throw.
     */
    private Long id;
    private Owner owner;
    private String recommend_image;
    private List<FavoriteProduct> items;
    private String title;
    /**
     * Holds UNCOLLECTED or COLLECTED; an unset field reads 0, which is UNCOLLECTED.
     */
    private int is_collected;
    private String time;
    /**
     * Boxed and null until set, unlike the int fields.
     */
    private Long collected;
    private int is_hot;

    public Long getId() {
        return id;
    }

    /**
     * Takes a primitive, so an id can be set but never cleared back to null.
     */
    public void setId(long id) {
        this.id = id;
    }

    public Owner getOwner() {
        return owner;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public String getRecommend_image() {
        return recommend_image;
    }

    public void setRecommend_image(String recommend_image) {
        this.recommend_image = recommend_image;
    }

    public List<FavoriteProduct> getItems() {
        return items;
    }

    public void setItems(List<FavoriteProduct> items) {
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIs_collected() {
        return is_collected;
    }

    public void setIs_collected(int is_collected) {
        this.is_collected = is_collected;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Long getCollected() {
        return collected;
    }

    public void setCollected(Long collected) {
        this.collected = collected;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }
}
