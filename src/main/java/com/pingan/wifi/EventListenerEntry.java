/*
 * Plain record linking a key and an event name to a BasicEventDispatcher listener.
 */
package com.pingan.wifi;

import cn.braretro.event.BasicEventDispatcher;

/** BasicEventDispatcher的一条监听: 标识, 事件名和监听者 */
public final class EventListenerEntry {
	public String key;
	public String eventName;
	public BasicEventDispatcher.IBasicListener listener;
}
