/*
 * List-view scroll event whose type field holds TYPE_REACH_TOP, TYPE_MOVE_UP or TYPE_MOVE_DOWN;
 * the constructor stores the given type unchecked.
 */
package com.pingan.wanlitong.business.home.event;

/**
 * HomeEvent listView事件处理
 */
public class HomeListViewEvent implements HomeEvent {

	// 到达顶部
	public final static int TYPE_REACH_TOP = 0;
	// 向上移动
	public final static int TYPE_MOVE_UP = 1;
	// 向下移动
	public final static int TYPE_MOVE_DOWN = 2;
	// 事件类型
	public int type;

	public HomeListViewEvent(int listViewEventType) {
		type = listViewEventType;
	}
}
