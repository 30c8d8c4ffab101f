/*
 * Handles the detail dialog's go button. It logs an analytics event named after the task, opens
 * the task link for a logged-in user or starts login through TaskActivity otherwise, then
 * dismisses the dialog in every case.
 */
package com.pingan.wanlitong.business.mytask.dialog;

import android.view.View;

import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.mytask.activity.TaskActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

class TaskDialogClickListener implements View.OnClickListener {
	
	final TaskDetailDialog dialog;

	TaskDialogClickListener(TaskDetailDialog context) {
		dialog = context;
	}

	@Override
	public void onClick(View view) {
		if(dialog.task!=null){
			String ad_name = dialog.task.taskName;
			if (ad_name != null) {
				EventTracker.trackEvent(
						dialog.context,
						"我的-任务-每日任务GO图标",
						"每日任务-" + ad_name + "GO");
			}
		}
		if (UserInfoCommon.getInstance().isLogined()) {
			if(dialog.link!=null) {
				RequestParamsBuilder.openKeyword(dialog.getContext(), dialog.link);
			}
		} else {
			// Login starts only when the dialog was built with a TaskActivity context; with any
			// other context the click just closes the dialog.
			if(dialog.context instanceof TaskActivity)
				((TaskActivity) dialog.context).startLoginActivity(dialog.getContext());
			
		}
		dialog.dismiss();

	}

}
