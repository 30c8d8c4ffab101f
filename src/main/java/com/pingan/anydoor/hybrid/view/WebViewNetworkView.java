/*
 * Builds, entirely in code, a white RelativeLayout panel for a failed request: an icon, the lines
 * "request failed" and "check your network settings or retry", an orange retry button and a
 * "network settings" label. The five children are stacked top to bottom by BELOW rules that point
 * at the hard-coded ids 1 to 5. Every size and margin comes from dimension resources fetched
 * through AppResources. setNetViewVisibility shows or hides the panel, and when showing it loads
 * the icon only if a rough memory estimate fits in free heap.
 */
package com.pingan.anydoor.hybrid.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.LogUtils;
import com.pingan.anydoor.common.utils.AnydoorTools;

import java.io.IOException;
import java.io.InputStream;

public class WebViewNetworkView extends RelativeLayout {

	private TextView settingText;
	private TextView retryButton;
	private ImageView noWifiIcon;
	private final int defaultStateCode = 4;
	private final int defaultStateValue = 5;
	private String logTag = "WebViewNetworkView";
	
	public WebViewNetworkView(Context context) {
		super(context);
		initLayout();
	}

	public WebViewNetworkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	public WebViewNetworkView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		initLayout();
	}

	/**
	 * Called once by every constructor. If AppResources yields no Resources it returns before
	 * adding any child, so the panel stays an empty white box and the view fields stay null.
	 */
	private void initLayout() {
		Resources r = AppResources.getResources();
		if (r == null) {
			return;
		}
		// getDimension returns pixels as a float, and the int cast truncates, for example 42.75
		// becomes 42.
		int nowifi_layout_width = (int) r
				.getDimension(R.dimen.rym_icon_nowifi_layout_width);
		int nowifi_layout_height = (int) r
				.getDimension(R.dimen.rym_icon_nowifi_layout_height);
		int nowifi_marginTop = (int) r
				.getDimension(R.dimen.rym_icon_nowifi_marginTop);
		int tv_content1_marginTop = (int) r
				.getDimension(R.dimen.rym_tv_content1_marginTop);
		int tv_content1_textSize = (int) r
				.getDimension(R.dimen.rym_tv_content1_textSize);
		int tv_content2_marginTop = (int) r
				.getDimension(R.dimen.rym_tv_content2_marginTop);
		int tv_content2_textSize = (int) r
				.getDimension(R.dimen.rym_tv_content2_textSize);
		int btn_retry_layout_width = (int) r
				.getDimension(R.dimen.rym_btn_retry_layout_width);
		int btn_retry_layout_height = (int) r
				.getDimension(R.dimen.rym_btn_retry_layout_height);
		int btn_retry_marginTop = (int) r
				.getDimension(R.dimen.rym_btn_retry_marginTop);
		int btn_retry_textSize = (int) r
				.getDimension(R.dimen.rym_btn_retry_textSize);
		int tv_btn_setting_marginTop = (int) r
				.getDimension(R.dimen.rym_tv_btn_setting_marginTop);
		int tv_btn_setting_textSize = (int) r
				.getDimension(R.dimen.rym_tv_btn_setting_textSize);

		// The opaque white background covers whatever sits behind the panel in its parent.
		setBackgroundColor(Color.WHITE);

		android.widget.RelativeLayout.LayoutParams p1 = new android.widget.RelativeLayout.LayoutParams(
				nowifi_layout_width, nowifi_layout_height);
		p1.addRule(CENTER_HORIZONTAL);
		p1.topMargin = nowifi_marginTop;
		noWifiIcon = new ImageView(getContext());
		// The ids 1 to 5 exist only so that BELOW rules can refer to siblings. Changing an id
		// means changing the rule that names it, or that child loses its anchor and drifts to the
		// top.
		noWifiIcon.setId(1);
		addView(noWifiIcon, p1);

		TextView tv_content1 = new TextView(getContext());
		LayoutParams pt2_1 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pt2_1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Anchors the first text line under the icon, which has id 1.
		pt2_1.addRule(RelativeLayout.BELOW, 1);
		pt2_1.topMargin = tv_content1_marginTop;
		tv_content1.setText("请求失败");
		tv_content1.setTextColor(Color.BLACK);
		// The size is already in pixels from getDimension, so PX is used. Passing it as SP would
		// scale it a second time by the font scale.
		tv_content1.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_content1_textSize);
		tv_content1.setId(2);
		addView(tv_content1, pt2_1);

		TextView tv_content2 = new TextView(getContext());
		LayoutParams pt2_2 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pt2_2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		pt2_2.addRule(RelativeLayout.BELOW, 2);
		pt2_2.topMargin = tv_content2_marginTop;
		tv_content2.setText("请查看您的网络设置或重试");
		tv_content2.setTextColor(Color.parseColor("#999999"));
		tv_content2.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_content2_textSize);
		tv_content2.setId(3);
		addView(tv_content2, pt2_2);

		retryButton = new TextView(getContext());
		LayoutParams p3 = new LayoutParams(
				btn_retry_layout_width,btn_retry_layout_height);
		p3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Places the retry button under the second text line, which has id 3.
		p3.addRule(RelativeLayout.BELOW, 3);
		p3.topMargin = btn_retry_marginTop;
		retryButton.setGravity(Gravity.CENTER);
		retryButton.setText("重 试");
		retryButton.setTextColor(Color.parseColor("#ff6c00"));
		retryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, btn_retry_textSize);
		// The button's look comes from the pressed/normal selector built in getSelector.
		retryButton.setBackgroundDrawable(getSelector());
		retryButton.setId(4);
		addView(retryButton, p3);

		settingText = new TextView(getContext());
		LayoutParams p4 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p4.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Places the settings label under the retry button, which has id 4.
		p4.addRule(RelativeLayout.BELOW, 4);
		p4.topMargin = tv_btn_setting_marginTop;
		settingText.setText("网络设置");
		settingText.setId(5);
		settingText.setTextColor(Color.parseColor("#999999"));
		settingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_btn_setting_textSize);
		addView(settingText, p4);
		
		
	}
	
	/**
	 * Builds the retry button background as two rounded rectangles with the same 1.5dp orange
	 * border. The pressed state uses a darker fill than the normal state.
	 */
	private StateListDrawable getSelector(){
		Resources r = AppResources.getResources();
        // Both shapes share this corner radius, so the two states keep the same outline.
        int retryButtonCircleradius = (int) r.getDimension(R.dimen.rym_circleradius);
        StateListDrawable _stateListDrawable = new StateListDrawable();
        //状态描述对象
        GradientDrawable normal = new GradientDrawable();
        //设置外部圆角大小
        normal.setCornerRadius(retryButtonCircleradius);
        //设置边框宽度和颜色
        normal.setStroke(AnydoorTools.dp2px(getContext(), 1.5f),Color.parseColor("#ff9000"));
        //设置内部颜色
        normal.setColor(Color.parseColor("#ffeed9"));

        GradientDrawable pressed = new GradientDrawable();
        pressed.setCornerRadius(retryButtonCircleradius);
        pressed.setStroke(AnydoorTools.dp2px(getContext(), 1.5f),Color.parseColor("#ff9000"));
        pressed.setColor(Color.parseColor("#ffd8a6"));
        //增加一种状态   参数一是指定状态常  参数二描述状态的对象
        _stateListDrawable.addState(new int[]{android.R.attr.state_pressed},pressed);
        // The empty state set matches any state, and a StateListDrawable uses the first entry that
        // matches. This entry must therefore stay after the pressed one, or the pressed look would
        // never show.
        _stateListDrawable.addState(new int[]{},normal);
        return 	_stateListDrawable;

    }
	
	/**
	 * Sets the panel's visibility. Only for VISIBLE does it first try to load the icon, so hiding
	 * the panel never touches the image.
	 */
	public void setNetViewVisibility(int iVisibility)
	{
		//内存判断：只在空闲内存足够时加载图片
		Drawable nowifiDrawable= null;
			// Any value other than View.VISIBLE skips loading and goes straight to setVisibility.
			if(iVisibility==View.VISIBLE){
			InputStream inputStream = null;
			try {
				inputStream = AppResources.getResources().openRawResource(R.drawable.rym_icon_nowifi);
				BitmapFactory.Options options = new BitmapFactory.Options();  
				// In bounds-only mode decodeStream fills outWidth and outHeight without allocating
				// pixel memory, so this size check costs little.
				options.inJustDecodeBounds = true;  
				BitmapFactory.decodeStream(inputStream, null, options); 
				// The multiplication runs before the shift, giving width times height times 4
				// bytes. For a 200 by 200 image that is 40000 shifted left by 2, which is 160000
				// bytes.
				int memSize = options.outHeight*options.outWidth<<2;
				// freeMemory reports the unused part of the heap as currently sized, not the most
				// the heap could grow to.
				long free = Runtime.getRuntime().freeMemory();
				
				// The image loads only if the estimate is under 80% of free memory. With 1,000,000
				// bytes free the limit is 800,000, so 160000 passes and 900,000 does not.
				if( memSize< free*0.8){
					LogUtils.log(logTag, "memorry++"+memSize+"<?"+free);
					nowifiDrawable = AppResources.getResources().getDrawable(R.drawable.rym_icon_nowifi);
				}
			} catch (OutOfMemoryError e) {
				LogUtils.error(logTag, e);
			} catch (Exception e) {
				LogUtils.error(logTag, e);
			} finally {
				// The stream was used only to read the bounds, and it is closed here whether or
				// not decoding or loading failed.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						LogUtils.error(logTag, e);
					}
				}
			}
			// When loading is skipped or fails, the icon keeps whatever drawable it already had,
			// which on first use is none.
			if(nowifiDrawable!=null){
				noWifiIcon.setImageDrawable(nowifiDrawable);
			}
			
		}
		// Runs whether or not the icon loaded, so the panel still appears without its image.
		setVisibility(iVisibility);
	}
}
