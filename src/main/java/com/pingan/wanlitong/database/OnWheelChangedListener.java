package com.pingan.wanlitong.database;

import com.pingan.wanlitong.view.WheelView;

/**
 * 类描述：Wheel changed listener interface
 */
public interface OnWheelChangedListener {

	/**
	 * 方法描述：Callback method to be invoked when current item changed
	 * 传入参数 @param wheel the wheel view whose state has changed
	 * 传入参数 @param oldValue the old value of current item
	 * 传入参数 @param newValue the new value of current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
