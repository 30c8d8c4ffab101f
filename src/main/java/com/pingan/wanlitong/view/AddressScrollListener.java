/*
 * Callback that receives an AddressView's old and new values when it scrolls.
 */
package com.pingan.wanlitong.view;

public interface AddressScrollListener {
	void onAddressScroll(AddressView addressView, int oldValue, int newValue);
}
