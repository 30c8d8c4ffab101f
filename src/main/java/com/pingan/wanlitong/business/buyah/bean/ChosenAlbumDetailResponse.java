/*
 * Wraps the detail of one curated album: online and collected flags as ints, title, recommend
 * image, the neighbouring albums and the item list. Each outer getter checks body and result and
 * returns 0 or null when either is missing, so an absent result reads as offline and not
 * collected. getResult hands back the whole result object for callers that want every field at
 * once.
 */
package com.pingan.wanlitong.business.buyah.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.util.List;

public class ChosenAlbumDetailResponse extends CommonBean {

    private ChosenAlbumDetailBody body;

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    /**
     * Returns the whole result, or null when the body is missing.
     */
    public ChosenAlbumDetailResult getResult() {
        return body != null ? body.result : null;
    }

    /**
     * An int flag rather than a boolean; a missing body or result gives 0.
     */
    public int getIs_online() {
        return body != null && body.result != null ? body.result.getIs_online() : 0;
    }

    /**
     * Also 0 when body or result is missing, the same value an uncollected album returns.
     */
    public int getIsCollected() {
        return body != null && body.result != null ? body.result.getIs_collected() : 0;
    }

    public String getTitle() {
        return body != null && body.result != null ? body.result.getTitle() : null;
    }

    public String getRecommend_image() {
        return body != null && body.result != null ? body.result.getRecommend_image() : null;
    }

    /**
     * The previous and next album references are plain strings, null when absent, so callers can
     * check them to decide whether to offer navigation.
     */
    public String getPrev_album() {
        return body != null && body.result != null ? body.result.getPrev_album() : null;
    }

    public String getNext_album() {
        return body != null && body.result != null ? body.result.getNext_album() : null;
    }
    public List<ChosenAlbumDetailBean> getAlbumItems() {
        return body != null && body.result != null ? body.result.getItems() : null;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    public static class ChosenAlbumDetailBody extends CommonCmsBodyBean {

        private ChosenAlbumDetailResult result;

    }

    /**
     * Holds the parsed values behind the outer getters; each setter only replaces its field.
     */
    public static class ChosenAlbumDetailResult {
        private int is_online;
        private int is_collected;
        private String title;
        private String recommend_image;
        private String prev_album;
        private String next_album;
        private List<ChosenAlbumDetailBean> items;

        public int getIs_online() {
            return is_online;
        }

        public void setIs_online(int is_online) {
            this.is_online = is_online;
        }

        public int getIs_collected() {
            return is_collected;
        }

        public void setIs_collected(int is_collected) {
            this.is_collected = is_collected;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRecommend_image() {
            return recommend_image;
        }

        public void setRecommend_image(String recommend_image) {
            this.recommend_image = recommend_image;
        }

        public String getPrev_album() {
            return prev_album;
        }

        public void setPrev_album(String prev_album) {
            this.prev_album = prev_album;
        }

        public String getNext_album() {
            return next_album;
        }

        public void setNext_album(String next_album) {
            this.next_album = next_album;
        }

        public List<ChosenAlbumDetailBean> getItems() {
            return items;
        }

        public void setItems(List<ChosenAlbumDetailBean> items) {
            this.items = items;
        }

        
    }

}
