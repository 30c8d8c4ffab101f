/*
 * Shows a daily task's detail in a dialog. The constructor positions the window, and display
 * inflates the given layout, picks a background image from the task id and wires the go button to
 * TaskDialogClickListener. That listener reads this dialog's task, link and context fields
 * directly.
 */
package com.pingan.wanlitong.business.mytask.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.mytask.bean.TaskBean;

public class TaskDetailDialog extends Dialog {
	Context context;
	TaskBean.DailyTask task;
	String link;
	private int currentTaskId = 0;
	private Window window = null;
	private LinearLayout backgroundLayout;

	public TaskDetailDialog(Context context, TaskBean.DailyTask dailyTask) {
		super(context);
		task=dailyTask;
		this.link=task.link;
		this.context=context;
		configureWindow();
	}

	/**
	 * 显示每日任务详情对话框
	 */
	public void display(int layoutID, int top, int bottom) {
		// The layout must contain iv_task_quote_go and llyt_image, since both views are used below
		// without a null check.
		setContentView(layoutID);
		Button gobtn = (Button) findViewById(R.id.iv_task_quote_go);
		backgroundLayout = (LinearLayout) findViewById(R.id.llyt_image);
		if (task != null) {
			currentTaskId = task.taskId;
			link = task.link;
		}
		// Only ids 101, 102 and 103 get a background image; any other id keeps the layout's own
		// background.
		switch (currentTaskId) {
		case 101:
			backgroundLayout
					.setBackgroundResource(R.drawable.task_detail_yaoyiyao);
			break;
		case 102:
			backgroundLayout
					.setBackgroundResource(R.drawable.task_detail_chouqilai);
			break;
		case 103:
			backgroundLayout
					.setBackgroundResource(R.drawable.task_detail_pinrenpin);
			break;
		}
		// 设置window属性
		setCanceledOnTouchOutside(true); // 设置窗口外部可点击取消
		
		gobtn.setOnClickListener(new TaskDialogClickListener(this));

		show();
	}

	/**
	 * 设置窗口显示
	 */
	public void configureWindow() {
		window = this.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setBackgroundDrawableResource(R.color.mymessage_bg);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Shifts the window by -200 on the y axis relative to where its gravity places it, with no
		// horizontal offset.
		wl.y = -200;

		// 设置显示位置按(对话框窗口XY轴位置）
		window.setAttributes(wl); // 设置生效
	}

}
