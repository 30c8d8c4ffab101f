package com.pingan.wanlitong.database;

import com.pingan.wanlitong.view.WheelView;

/**
 * 类描述：滚动时的监听函数
 */
public interface OnWheelScrollListener {
	  /**
	   * 方法描述：滚动开始时调用的函数
	   * 传入参数 @param wheel the wheel view  
	   */
	  void onScrollingStarted(WheelView wheel);
	  
	  /**
	   * 方法描述：滚动完成时自动调用的函数
	   * 传入参数 @param wheel  the wheel view 
	   */
	  void onScrollingFinished(WheelView wheel);
}
