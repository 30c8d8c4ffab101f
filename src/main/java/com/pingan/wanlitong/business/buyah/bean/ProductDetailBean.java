package com.pingan.wanlitong.business.buyah.bean;

import java.util.List;

/**
 * Full product record on top of CommonProduct. It adds the product's image strings, related
 * products as FavoriteProduct entries, a link and a source string, the owner, a description and
 * the album it belongs to as a ChosenAlbumBean.
 */
public class ProductDetailBean extends CommonProduct {
    private static final long serialVersionUID = 1L;
    /**
     * Null until set; a list like this is what BuyAhImgDetailActivity.start takes, and start needs
     * it non-null because it copies the list.
     */
    private List<String> images;
    /**
     * Stored and returned as given, with no copy; callers share the same list.
     */
    private List<FavoriteProduct> related_items;
    private String link;
    private String from;
    private Owner owner;
    private String description;
    private ChosenAlbumBean album;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<FavoriteProduct> getRelated_items() {
        return related_items;
    }

    public void setRelated_items(List<FavoriteProduct> related_items) {
        this.related_items = related_items;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public Owner getOwner() {
        return owner;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ChosenAlbumBean getAlbum() {
        return album;
    }

    public void setAlbum(ChosenAlbumBean album) {
        this.album = album;
    }
}
