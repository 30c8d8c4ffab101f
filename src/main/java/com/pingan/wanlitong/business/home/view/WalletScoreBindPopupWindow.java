/*
 * Full-screen popup with a transparent background that takes focus and closes on outside touches.
 * Inflates its layout and wires three click targets: the background and the close icon only
 * dismiss, while the bind icon dismisses and then opens the given URL with a view intent. Any
 * failure while parsing the URL or starting the activity, such as no app able to handle it, is
 * printed and dropped, so a bad URL only closes the popup.
 */
package com.pingan.wanlitong.business.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pingan.wanlitong.R;

public class WalletScoreBindPopupWindow extends PopupWindow {
	

	public WalletScoreBindPopupWindow(final Context context, final String url) {
		super(context);
		init(context, url);
	}
	
	private void init(final Context context, final String url) {
		// Inflated with no parent, so the layout's root parameters are not applied; the window
		// size set below decides its size.
		View menuView = LayoutInflater.from(context).inflate(R.layout.wlt_wallet_score_bind_popup_window, null);
		
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		
		// 设置弹出窗体可获取焦点，点击外部可关闭
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		
		// 设置弹出窗体的View
		this.setContentView(menuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setAnimationStyle(R.style.PopupWindowAnim);
		menuView.findViewById(R.id.flyt_bg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WalletScoreBindPopupWindow.this.dismiss();
			}
		});
		menuView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WalletScoreBindPopupWindow.this.dismiss();
			}
		});
		menuView.findViewById(R.id.iv_bind).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed first, so the popup closes even when the launch fails.
				WalletScoreBindPopupWindow.this.dismiss();
				try {
					Intent intent = new Intent();
			        // Same action string as Intent.ACTION_VIEW.
			        intent.setAction("android.intent.action.VIEW");
			        Uri loc = Uri.parse(url);
			        intent.setData(loc);
			        context.startActivity(intent);
		        } catch (Exception e) {
		        	e.printStackTrace();
		        }
			}
		});
		
	}

}
