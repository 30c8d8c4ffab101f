/*
 * Holds an image URL and a timestamp, with equality and hashing based on the URL alone. Two
 * records for the same URL with different timestamps are equal and act as one key in hash-based
 * collections.
 */
package com.pingan.common.imagecache;

/**
 * 记录下载图片甚至保存图片的相关信息。
 */
public class ImageInfo {

    private String imageUrl = "";
    private long timeStamp = 0;

    public ImageInfo(String url, long time) {
        imageUrl = url;
        timeStamp = time;
    }

    /**
     * Requires exactly the same runtime class, so an instance of a subclass never equals a plain
     * ImageInfo.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;

        boolean flag = false;
        if (this == o) {
            flag = true;
            return flag;
        }

        Class<? extends Object> cls1 = getClass();
        Class<? extends Object> cls2 = o.getClass();
        if (cls1 != cls2)
            return false;

        if (o instanceof ImageInfo) {
            ImageInfo imgInfo = (ImageInfo) o;
            if (this.imageUrl.equals(imgInfo.getImageUrl())) {
                flag = true;
                return flag;
            }
        }

        return flag;
    }

    /**
     * The result is imageUrl.hashCode(), which keeps hashing consistent with the URL-only equals.
     */
    public int hashCode() {
        int result = 0;
        String s = "527" + imageUrl;
        if (s == null) {
            result = 0;
        } else {
            result = imageUrl.hashCode();
        }
        return result;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

}
