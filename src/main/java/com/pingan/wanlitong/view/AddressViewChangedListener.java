/*
 * Callback reporting an address view's value change from old to new.
 */
package com.pingan.wanlitong.view;

public interface AddressViewChangedListener {
	void onChanged(AddressView addressView, int oldValue, int newValue);
}
