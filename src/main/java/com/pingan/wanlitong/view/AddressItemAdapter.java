/*
 * Wraps an array of items and serves each item's text by index; an out-of-range index gives null
 * instead of throwing.
 */
package com.pingan.wanlitong.view;

/**
 * 索引项目列表
 */
public class AddressItemAdapter<T> {
    private T[] items;
    /**
     * Never assigned here, so getSelectedIndex returns 0.
     */
    private int selected;

    public AddressItemAdapter(T[] items) {
        this.items = items;
    }

    public String getItem(int i) {
        if (i >= 0 && i < items.length) {
            return items[i].toString();
        }
        return null;
    }

    public int getSelectedIndex() {
        return selected;
    }
    
    public int size(){
        return items.length;
    }
}
