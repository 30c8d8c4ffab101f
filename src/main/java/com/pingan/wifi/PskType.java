/*
 * WPA key-management variants of a secured network, plus UNKNOWN.
 */
package com.pingan.wifi;

enum PskType {
	UNKNOWN, WPA, WPA2, WPA_WPA2
}
