/*
 * A serializable bean for a member's profile and counters; each accessor reads or writes one field
 * directly.
 */
package com.pingan.wanlitong.business.buyah.bean;

import java.io.Serializable;

public class Owner implements Serializable{
	private static final long serialVersionUID = 1L;
	private String member_id; //成员ID
	private String avatar; //成员头像的URL
	private String nick; //成员昵称
	private long liked; //成员被别人喜欢过的次数
	/**
	 * The counters are long and stay 0 when never set.
	 */
	private long collect; //成员的收藏次数
	private long fans; //成员的粉丝数
	private long follow; //成员喜欢的其他成员数
	private long item; //成员发布的宝贝数
	private long album; //成员拥有的相册数
	private int is_followed; //是否已关注该成员
	/**
	 * This is separate from liked: setLike never changes liked, and setBeLiked never changes like.
	 */
	private long like;
	public long getLike() {
		return like;
	}
	public void setLike(long like) {
		this.like = like;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	/**
	 * Named BeLiked but backed by the liked field, not by like.
	 */
	public long getBeLiked() {
		return liked;
	}
	public void setBeLiked(long liked) {
		this.liked = liked;
	}
	public long getCollect() {
		return collect;
	}
	public void setCollect(long collect) {
		this.collect = collect;
	}
	public long getFans() {
		return fans;
	}
	public void setFans(long fans) {
		this.fans = fans;
	}
	public long getFollow() {
		return follow;
	}
	public void setFollow(long follow) {
		this.follow = follow;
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
	/**
	 * Returns the int flag unchanged; nothing in this class limits its values.
	 */
	public int getIs_followed() {
		return is_followed;
	}
	public void setIs_followed(int is_followed) {
		this.is_followed = is_followed;
	}
}
