/*
 * Sets the web view activity's action bar title; postTitle posts it through the activity's handler
 * instead of calling setTitle directly.
 */
package com.pingan.wanlitong.business.taobao.activity;

class SetTitleRunnable implements Runnable{

	final TaobaoWebViewActivity activity;
	final String title;
	
	
	SetTitleRunnable(TaobaoWebViewActivity activity,
			String title) {
		super();
		this.activity = activity;
		this.title = title;
	}
	
	
	@Override
	public void run() {
		activity.getSupportActionBar().setTitle(title);
	}

	
}
