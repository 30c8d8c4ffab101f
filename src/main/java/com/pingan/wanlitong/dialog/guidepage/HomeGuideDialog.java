/*
 * Shows a full-screen guide overlay on the home page that steps through three guide panels, one
 * per tap. Taps outside the dialog do not close it. The constructor looks up the panels and
 * installs a tap listener on the root layout. That listener counts taps in clickCount and uses the
 * count to pick which panel is visible. The tap after the last panel closes the dialog.
 */
package com.pingan.wanlitong.dialog.guidepage;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.d.BaseDialog;

/**
 * @Description 引导层弹框，首页显示引导页
 * 
 */
public class HomeGuideDialog extends BaseDialog {
	
	private RelativeLayout rl_guide_page;
	private LinearLayout ll_guide_page1,ll_guide_page2,ll_guide_page3;
	
	/**
	 * Holds the number of taps on the root layout so far; the listener increments it before
	 * choosing what to show.
	 */
	private int clickCount=0;//点击次数。 显示第几个导航图
	
	public HomeGuideDialog(Context context) {		
		super(context, R.layout.dialog_guide, R.style.dialog_guide,
				Gravity.FILL);
		// Set before init so a stray touch outside the dialog cannot skip the guide.
		setCancelableOnTouchOutside(false);
		init(context);		
	}
	
	
	
	/**
	 * 初始化数据及控件引用
	 * @param context
	 */
	private void init(Context context){
		rl_guide_page=(RelativeLayout)findViewById(R.id.rl_guide_page);
		ll_guide_page1=(LinearLayout)findViewById(R.id.ll_guide_page1);
		ll_guide_page2=(LinearLayout)findViewById(R.id.ll_guide_page2);
		ll_guide_page3=(LinearLayout)findViewById(R.id.ll_guide_page3);
		rl_guide_page.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Incrementing before the switch means the first tap gives 1 and shows the second
				// panel, the second tap shows the third, and the third tap cancels the dialog.
				clickCount++;
				switch (clickCount) {
				case 0://第一张图片显示
					ll_guide_page1.setVisibility(View.VISIBLE);
					ll_guide_page2.setVisibility(View.GONE);
					ll_guide_page3.setVisibility(View.GONE);
					break;
				case 1://第二张显示
					ll_guide_page1.setVisibility(View.GONE);
					ll_guide_page2.setVisibility(View.VISIBLE);
					ll_guide_page3.setVisibility(View.GONE);
					break;
					
				case 2://第三张显示
					ll_guide_page1.setVisibility(View.GONE);
					ll_guide_page2.setVisibility(View.GONE);
					ll_guide_page3.setVisibility(View.VISIBLE);
					break;
					
				case 3://引导页结束， 弹框消失
					cancel();
					break;
					
				// Taps after the dialog is cancelled push the count past 3 and change nothing.
				default:
					
					break;
				}
			}
		});
	}
	
	
}
