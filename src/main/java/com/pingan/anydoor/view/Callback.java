/*
 * Callback for reporting the plugin screen count and screen changes.
 */
package com.pingan.anydoor.view;

public interface Callback {
	public void updatePluginScreenNum(int num);
	public void screenChanged();
}
