package com.pingan.wanlitong.business.buyah.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable group of ChosenAlbumBean entries under an id and a title; unlike ChosenAlbumBean it
 * has no picture of its own.
 */
public class RecommendAlbumBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    /**
     * Null until set; stored and returned as given.
     */
    private List<ChosenAlbumBean> items;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ChosenAlbumBean> getItems() {
        return items;
    }

    public void setItems(List<ChosenAlbumBean> items) {
        this.items = items;
    }
}
