/*
 * Callback told when an AddressView starts and stops scrolling.
 */
package com.pingan.wanlitong.view;

public interface AddressStateListener {

	void scrollToStart(AddressView addressView);

	void scrollToStop(AddressView addressView);
	
}
