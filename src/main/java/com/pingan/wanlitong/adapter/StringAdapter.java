/*
 * Provides strings from a list as wheel items; a null list gives zero items and null text for any
 * index.
 */
package com.pingan.wanlitong.adapter;

import java.util.List;

public class StringAdapter implements WheelAdapter {
	
	private List<String> list;

	private int itemCount = 0;

	public StringAdapter(List<String> list) {
		this.list = list;
	}

	public int getItemsCount() {
		if(null != list){
			itemCount = list.size();
		}
		return itemCount;
	}

	/**
	 * An index outside the list throws from List.get.
	 */
	public String getItem(int index) {
		return null != list ? list.get(index).toString() : null;
	}

	public int getMaximumLength() {
		return 0;
	}

}
