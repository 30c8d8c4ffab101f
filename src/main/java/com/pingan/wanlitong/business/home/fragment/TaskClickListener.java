/*
 * Opens the task home page by passing the "task_home" key to the fragment's openPage.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.view.View;

class TaskClickListener implements View.OnClickListener {
	final HomeMeFragment fragment;

	TaskClickListener(HomeMeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openPage("task_home");
	}
}
