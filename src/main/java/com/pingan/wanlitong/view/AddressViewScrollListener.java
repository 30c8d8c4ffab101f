/*
 * Callbacks fired when an address view's scrolling starts and finishes.
 */
package com.pingan.wanlitong.view;

public interface AddressViewScrollListener {
	void onScrollingStarted(AddressView addressView);
	void onScrollingFinished(AddressView addressView);
}
