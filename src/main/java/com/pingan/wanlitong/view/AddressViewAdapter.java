/*
 * Holds an array of items for an address view and returns an item's text by index, or null when
 * the index is out of range.
 */
package com.pingan.wanlitong.view;

public class AddressViewAdapter<T> {
	/**
	 * Used as the maximum length when the one-argument constructor is called.
	 */
	public static final int DEFAULT_LENGTH = -1;
	private T[] items;
	private int length;

	public AddressViewAdapter(T[] items, int length) {
		this.items = items;
		this.length = length;
	}

	public AddressViewAdapter(T[] items) {
		this(items, DEFAULT_LENGTH);
	}

	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	public int getItemsCount() {
		return items.length;
	}

	public int getMaximumLength() {
		return length;
	}
}
