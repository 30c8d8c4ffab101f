/*
 * Keeps one process-wide static list of listener entries. addListener appends, dispatch calls each
 * entry whose trimmed event name equals the event's name in registration order, and removeListener
 * drops every entry whose trimmed key matches.
 */
package cn.braretro.event;

import com.pingan.wifi.EventListenerEntry;

import java.util.ArrayList;

public final class BasicEventDispatcher {
	
	private static ArrayList<EventListenerEntry> listeners = new ArrayList<EventListenerEntry>();
	
	/**
	 * 事件派发
	 * @param basicEvent
	 */
	public static void dispatch(BasicEvent basicEvent){
		for (int j = 0; j < listeners.size(); j++) {	
			EventListenerEntry listenerEntry = listeners.get(j);
			// Only the stored name is trimmed: registered "a " matches event "a", but event " a"
			// matches nothing.
			if(listenerEntry.eventName.trim().equals(basicEvent.getName())){
				listenerEntry.listener.handleEvent(basicEvent);
			}
		}
	}
	
	/**
	 * 删除监听
	 * @param key 监听标识
	 */
	public static void removeListener(String key){
		for (int i = 0; i < listeners.size(); i++) {
			EventListenerEntry listenerEntry = listeners.get(i);
			if(listenerEntry != null){
				if(listenerEntry.key != null){
					if(listenerEntry.key.trim().equals(key)){
						// Every match is removed, not just the first; keys [x, x, y] with key x
						// leave [y].
						listeners.remove(i);
						// 删除后下一项移到当前位置
						i--;
					}
				}
			}
		}
	}
	
	/**
	 * 注册监听
	 * @param key 监听标识
	 * @param eventName 事件名称
	 * @param listener 接口实现
	 */
	public static void addListener(String key,String eventName,IBasicListener listener){
		// No duplicate check, so registering twice gives two calls per dispatch.
		EventListenerEntry entry = new EventListenerEntry();
		entry.eventName = eventName;
		entry.key = key;
		entry.listener = listener;
		listeners.add(entry);
	}

	public interface IBasicListener{
		
		public void handleEvent(BasicEvent event);
	}
}
