/*
 * A centred dialog that holds one clickable text item, whose text and click listener callers set
 * after construction; touching outside the dialog closes it.
 */
package com.pingan.wanlitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pingan.wanlitong.R;

public class TicketContextMenu extends Dialog {
	private TextView item;
	
	/**
	 * The given layout must contain a TextView with id item, because both setters use the
	 * reference found here.
	 */
	public TicketContextMenu(Context context, int theme, int layoutResId) {
		super(context, theme);
		setContentView(layoutResId);
		setCanceledOnTouchOutside(true);
		item = (TextView) findViewById(R.id.item);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
	}
	
	public void setOnItemClickListener(View.OnClickListener listener){
		item.setOnClickListener(listener);
	}
	
	public void setItemText(String text) {
		item.setText(text);
	}

}
