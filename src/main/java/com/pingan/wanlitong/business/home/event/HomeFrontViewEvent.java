/*
 * Event posted for front-view sliding: a type from the TYPE constants plus a y position, which the
 * one-argument constructor leaves at 0.
 */
package com.pingan.wanlitong.business.home.event;

/***
 * 
 * 首页 前景滑动事件
 *
 */
public class HomeFrontViewEvent implements HomeEvent {

	public int type;
	public int y;
	public static final int TYPE_MOVE = 0;
	public static final int TYPE_DROP = 1;
	public static final int TYPE_SHOW_FROM_BOTTOM = 2;

	public HomeFrontViewEvent(int type, int y) {
		this.type = type;
		this.y = y;
	}

	public HomeFrontViewEvent(int type) {
		this.type = type;
	}
}
