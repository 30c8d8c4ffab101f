/*
 * Builds a tappable banner that shows how many messages are protected, with a lock icon beside the
 * count, and opens the message-center web page when tapped. attachTo creates a new banner, adds it
 * to the given parent with side margins and keeps it in the static protectView field.
 * setProtectVisibility then shows or hides that banner. Nothing is built when app resources are
 * unavailable. A lazily created singleton also exists, and its constructor runs the same banner
 * builder.
 */
package com.pingan.anydoor.nativeui.msgcenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.ScreenAdapter;
import com.pingan.anydoor.module.msgcenter.MsgCenterManager;

/**
 * <PRE>
 *
 * 受保护的消息的item
 *             
 * 
 * </PRE>
 */

public final class ProtectMsgView extends LinearLayout {
	private static final Integer reservedIntA = null;
	
	private static final String TAG = "ProtectMsgView";
	/**
	 * Holds only the most recently attached banner; attaching again replaces the reference, so an
	 * earlier banner stays in its parent but no longer follows setProtectVisibility.
	 */
	private static View protectView;
	private static ProtectMsgView instance;
	private final static Integer reservedIntB = null;

	static {
		Integer.valueOf(3);
		Integer.valueOf(4);
	}

	private ProtectMsgView(Context context) {
		super(context);
		createProtectView(context);
	}

	/**
	 * Created on the first call with that call's context; later calls return the same object and
	 * ignore their context.
	 */
	private static ProtectMsgView getInstance(Context context) {
		if (instance == null)
			instance = new ProtectMsgView(context);
		return instance;
	}

	private static View createProtectView(Context context) {
		int  margin_t = 0;
		int  textSize = 0;
		int  margin_lock_msg = 0;
		int  margin_lock_height = 0;
		int  margin_lock_width  = 0;
		// Returns null when resources are unavailable, so callers must check the result.
		if (AppResources.getResources() != null) {
			RelativeLayout relativeLayout = new RelativeLayout(context);

			relativeLayout.setBackgroundColor(Color.parseColor("#de407a"));
			// Margins and lock size come straight from resources, truncated to int, while the text
			// size goes through ScreenAdapter scaling.
			margin_t = (int) AppResources.getResources().getDimension(R.dimen.rym_msgcenter_margin_top_and_bottom_protect_msg);
			textSize=ScreenAdapter.getInstance().getScaledDimension(R.dimen.rym_msgcenter_text_size_protect_msg);
			margin_lock_msg=(int) AppResources.getResources().getDimension (R.dimen.rym_msgcenter_margin_lock_between_msg_protect_msg);
			margin_lock_width=(int) AppResources.getResources().getDimension (R.dimen.rym_msgcenter_lock_width);
			margin_lock_height=(int) AppResources.getResources().getDimension (R.dimen.rym_msgcenter_lock_height);
			HFLogger.i("ProtectMsgView", "margin_t_b"+margin_t+",text_size"+textSize+"margin_lock_msg"+margin_lock_msg+"rym_msgcenter_lock_width"+margin_lock_width+"rym_msgcenter_lock_height"+margin_lock_height);
			relativeLayout
			.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg) {
				//点击跳转到了消息中心的网页版
					MsgCenterManager.getInstance().openMsgCenterWebview();

				}
			});
			Drawable drawable =AppResources.getResources().getDrawable( R.drawable.lock);
			RelativeLayout.LayoutParams params  = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			// -1 is RelativeLayout.TRUE, which turns the centering rule on.
			params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);//RulesCENTER_IN_PARENT表示子组件处于父容器的重心位置
			params.setMargins(0, margin_t,0, margin_t);

			

			TextView textView = new TextView(context);
			textView.setTextColor(Color.WHITE);
			
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			// Runs each time a banner is built, right before the protected-message count is read;
			// the label is that count followed by a string resource.
			MsgCenterManager.getInstance().buildPullMsgJson();
			textView.setText(MsgCenterManager.getInstance()
					.getSelfProtectedMsgNum()
					+ AppResources.getResources().getString(
							R.string.rym_msgCenter_protectMsg));
			textView.setGravity(Gravity.CENTER);
			if (drawable != null) {	
				// setCompoundDrawables draws with the drawable's own bounds, so without this the
				// icon has no size; a missing drawable simply leaves the text without an icon.
				drawable.setBounds(0, 0, margin_lock_width,margin_lock_height);
			}
			textView.setCompoundDrawables(drawable, null, null, null);
			
			textView.setCompoundDrawablePadding(margin_lock_msg);
			textView.setTextColor(0xffffffff);
			textView.setLines(1);
			relativeLayout.addView(textView, params);
			return relativeLayout;
		}else{
			return null;
		}
	}

	public static void attachTo(ViewGroup parent) {
		if (parent != null && AppResources.getResources() != null) {
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// Both sides use the same left-margin dimension, so the banner is inset evenly.
			layoutParams.leftMargin = (int)AppResources.getResources().getDimension(R.dimen.rym_msgcenter_left_margin);
			layoutParams.rightMargin = (int)AppResources.getResources().getDimension(R.dimen.rym_msgcenter_left_margin);

			protectView = createProtectView(parent.getContext());
			if(protectView != null)
				parent.addView(protectView, layoutParams);
		}
	}
	
	/**
	 * Does nothing until an attachTo call has built a banner.
	 */
	public static void setProtectVisibility(int visibility){
		if(protectView != null)
			protectView.setVisibility(visibility);
	}
}
