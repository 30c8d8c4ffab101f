/*
 * Declares item count, indexed item text and maximum length for an item source.
 */
package com.pingan.wanlitong.adapter;

public interface WheelAdapter {
	
	public int getItemsCount();
	
	public String getItem(int index);
	
	public int getMaximumLength();
}
