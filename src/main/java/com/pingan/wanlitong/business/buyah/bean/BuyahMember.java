package com.pingan.wanlitong.business.buyah.bean;

import java.io.Serializable;

/**
 * Serializable holder of a buyah member with id, nick and avatar; item, album and fans are long
 * counts that read 0 when never set.
 */
public class BuyahMember implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Kept as a string, unlike Album's Long id.
     */
    private String member_id;
    private String nick;
    private String avatar;
    private long item;
    private long album;
    private long fans;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getItem() {
        return item;
    }

    public void setItem(long item) {
        this.item = item;
    }

    public long getAlbum() {
        return album;
    }

    public void setAlbum(long album) {
        this.album = album;
    }

    public long getFans() {
        return fans;
    }

    public void setFans(long fans) {
        this.fans = fans;
    }
}
