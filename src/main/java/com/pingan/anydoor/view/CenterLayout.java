/*
 * Hosts the central strip of the panel: a tappable blue bar with a colour-cycling background, and
 * a horizontal row of plugin items built from PluginInfo lists. onFinishInflate binds the child
 * views, restores the saved bar text and starts the bar animation, so it must run before setData,
 * pointInView or upDateBuleMessage touch those fields. The two animators created for the bar are
 * kept in fields so that detaching the view cancels them and reattaching starts them again. While
 * the blue bar is visible, item clicks and hit tests on the row are refused, so the bar sits as a
 * gate in front of the plugins.
 */
package com.pingan.anydoor.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.anydoor.util.AnydoorConfig;
import com.pingan.anydoor.util.AnydoorConstants;
import com.pingan.anydoor.util.AnydoorLog;
import com.pingan.anydoor.util.PAAppId;
import com.pingan.anydoor.view.secondMenu.SecondMenu;
import com.pingan.frame.tools.CommonUtils;
import com.pingan.frame.tools.PreferencesUtils;
import com.pingan.frame.tools.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CenterLayout extends LinearLayout {
	private ViewGroup centerContentContainer;
	private ViewGroup centerContentView;
	private View blueBarView;
	private TextView blueText;
	private View rym_blue_anim;
	private View view_blue_bar_flash;
	private boolean falg = true;
	private Context context;
	private int startRGB;
	private int endRGB;
	/**
	 * Only consulted when the host app id equals PAAppId.PAYQB_APP_ID; other hosts get the scroll
	 * behaviour instead.
	 */
	private BlueBarOnClickListener bluebarOnClickListener;
	/**
	 * Created only on Honeycomb and later when valid colours are saved, and null otherwise, which
	 * is why the lifecycle hooks test for null.
	 */
	private ValueAnimator colorAnim;
	private ObjectAnimator objectAnimator;

	public CenterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	public void setBlueBarOnClickListener(BlueBarOnClickListener listener){
		this.bluebarOnClickListener = listener;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancel the endlessly repeating animators so they stop driving a view that is off screen;
		// onAttachedToWindow starts them again.
		if (colorAnim != null) {
			colorAnim.cancel();
		}
		if (objectAnimator != null) {
			objectAnimator.cancel();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// isStarted keeps the first attach from restarting animators that onFinishInflate has
		// already started.
		if (colorAnim != null && !colorAnim.isStarted()) {
			colorAnim.start();
		}
		if (objectAnimator != null && !objectAnimator.isStarted()) {
			objectAnimator.start();
		}
	}

	@Override
	protected void onFinishInflate() {

		centerContentContainer = (ViewGroup) findViewById(R.id.center_content_container);
		centerContentView = (ViewGroup) findViewById(R.id.center_content);
		blueBarView = findViewById(R.id.ll_blue_bar);
		blueBarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AnydoorLog.i("onScollHostView", "onClick");
				Tools.setTalkingData(getContext(), Tools.getString(getContext(), R.string.rym_TalkingData_mian_interface), Tools.getString(getContext(), R.string.rym_TalkingData_Click_on_the_blue_bar), "", "");

				// Hosts other than this one app id scroll the host view back over 500 ms; that one
				// app hands the click to the registered listener instead, and nothing happens if
				// none is set.
				if (!PAAppId.PAYQB_APP_ID.equals(PAAnydoor.getInstance().getAnydoorInfo().appId)) {
					PAAnydoor.getInstance().onScollHostView(false, 500, false);
				} else {
					if (bluebarOnClickListener!=null) {
						bluebarOnClickListener.onClick(blueBarView);
					}
				}
			}
		});
		blueText = (TextView)findViewById(R.id.rym_center_bule_title);
		// Restore the bar text saved under "buleContent"; an empty value keeps the text from the
		// layout.
		String buleMessage = PreferencesUtils.getString(context, "buleContent", "");
		if(buleMessage != null && !buleMessage.equals("")){
			blueText.setText(buleMessage);
		}
		rym_blue_anim =  findViewById(R.id.rym_blue_anim);
		view_blue_bar_flash =  findViewById(R.id.view_blue_bar_flash);
		// With density 2.0, 12 / 2 + 0.5 = 6.5 truncates to 6 px of height. The flash view's
		// parent must be a RelativeLayout, since its params are cast to
		// RelativeLayout.LayoutParams below.
		int height = px2dip(getContext(),(float)12);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_blue_bar_flash.getLayoutParams();
		params.height = height;
		context.getResources().getDimension(R.dimen.rym_bule_height);
		view_blue_bar_flash.setLayoutParams(params);
		startBlueBarAnim();
		AnydoorLog.e("zz", "CenterLayout:onFinishInflate==>");
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		AnydoorLog.v("zz", "CenterLayout:onLayout ==>");
	}

	/**
	 * Reads the start and end colours, stored as "r,g,b" strings, and animates between them,
	 * falling back to the frame animation in blubarAnimOld on any problem. An unset preference
	 * gives "", which splits to [""], and parseInt("") throws NumberFormatException, so the catch
	 * runs the fallback. "0,120,300" fails the range check, and "10,20" passes it but throws
	 * ArrayIndexOutOfBoundsException at index 2, which is also caught.
	 */
	protected void startBlueBarAnim() {

		String startColor = PreferencesUtils.getString(context, "startColor", "");
		String endColor = PreferencesUtils.getString(context, "endColor", "");
		String[] startColorArr = null;
		String[] endColorArr = null;
		try {
			startColorArr = startColor.split(",");
			endColorArr = endColor.split(",");
			 if (checkRGBErro(startColorArr) || checkRGBErro(endColorArr)) {
			 	blubarAnimOld();
				 return;
			 }
			startRGB = Color.rgb( Integer.parseInt(startColorArr[0]), Integer.parseInt(startColorArr[1]),  Integer.parseInt(startColorArr[2]));
			endRGB = Color.rgb( Integer.parseInt(endColorArr[0]), Integer.parseInt(endColorArr[1]),  Integer.parseInt(endColorArr[2]));
		} catch (Exception e) {
			blubarAnimOld();
			return;
		}

		// The animated colour path is used from Honeycomb up; older releases get the start colour
		// as a static background with no animation.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			setBlueBarBgAnim(startRGB, endRGB);
		} else {
			rym_blue_anim.setBackgroundColor(startRGB);
		}
	}

	/**
	 * Returns true as soon as any component lies outside 0..255. A non-numeric component throws
	 * instead, and the caller's catch turns that into the fallback. Every element is checked, so
	 * components beyond the third are validated too.
	 */
	private boolean checkRGBErro(String[] arr)throws NumberFormatException,NullPointerException {
		boolean result;
		for (int i = 0; i < arr.length; i++) {
			if (Integer.parseInt(arr[i]) > 255 || Integer.parseInt(arr[i]) < 0) {
				result = true;
				return result;
			}
		}
		result = false;
		return result;
	}

	private void blubarAnimOld(){
		// R.anim.rym_blue_bar_bg must be an animation-list, because the background is cast to
		// AnimationDrawable before it is started.
		rym_blue_anim.setBackgroundResource(R.anim.rym_blue_bar_bg);
		AnimationDrawable blueBackgroudBarAnim = (AnimationDrawable) rym_blue_anim
				.getBackground();
		blueBackgroudBarAnim.start();
	}

	public interface BlueBarOnClickListener {
		public void onClick(View view);
	}

	public View getBlueBarView() {
		return blueBarView;
	}

	/**
	 * Hit test in this layout's coordinates. It is always false while the blue bar is shown.
	 * Otherwise the content view's bounds, which are relative to its container, are shifted down
	 * by the container's top before comparing, with the edges inclusive.
	 */
	public boolean pointInView(float localX, float localY,float slop) {
		boolean r = false;
		
		if(blueBarView.getVisibility()==View.VISIBLE){
			return false;
		}

		int top = centerContentContainer.getTop();

		if (localX <= centerContentView.getRight()
				&& localX >= centerContentView.getLeft()
				&& localY <= centerContentView.getBottom() + top
				&& localY >= centerContentView.getTop() + top) {
			r = true;
		}
		AnydoorLog.i("yy", "pointInView " + r + " localX:" + localX
				+ ",localY:" + localY);
		return r;
	}

	public void setEmptyData() {
		centerContentView.removeAllViews();
	}

	/**
	 * The center_content view in the layout must be a CenterPluginView, or this cast throws
	 * ClassCastException.
	 */
	public CenterPluginView getCenterPluginView() {
		return (CenterPluginView) centerContentView;
	}

	/**
	 * Builds a white label with red text showing the configured version, CONFIG_TAG and date, but
	 * only when CONFIG_TAG is set and is not "prd". Otherwise it returns null, and setData then
	 * adds no label.
	 */
	private TextView getUpdateVersionAnddate() {
		TextView testtv = null;
		String config_tag_value = AnydoorConfig.getConfig("CONFIG_TAG");
		//开发与测试时显示version, date
		if (!CommonUtils.StringIsNull(config_tag_value) && !"prd".equals(config_tag_value)) {
			HashMap<String, String> versionMap = AnydoorConfig.getConfigMap();
			String version = "";
			String date = "";
			if (versionMap != null && versionMap.size() > 0) {
				version = versionMap.get("version");
				date = versionMap.get("date");
			}
			testtv = new TextView(getContext());
			testtv.setText(version + "-" + config_tag_value + "\n" + date);
			testtv.setBackgroundColor(0xffffffff);
			testtv.setTextColor(0xffff0000);
		}
		return testtv;
	}

	private OnClickListener centerBtnOnclick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clicks are ignored while the blue bar is visible, matching pointInView.
			if (!(blueBarView.getVisibility() == View.VISIBLE)) {

				// The tag must be the PluginInfo stored on the item by setData.
				PluginInfo p = (PluginInfo) v.getTag();
				Map<String,String> map = new HashMap<String,String>();
				map.put("Pluginid", p.getPluginUid());
				map.put("Loc", p.getLoc());
				// SET items toggle the shared second menu, and only when isLeftAndRightSliding is
				// true. A tap on the same plugin while the menu is shown dismisses it, and any
				// other tap shows the menu anchored to the clicked item.
				if ("SET".equals(p.category)) {
					if (AnydoorConstants.isLeftAndRightSliding) {//左右全部显示才有二级页面
						Tools.setTalkingData(getContext(), Tools.getString(getContext(), R.string.rym_TalkingData_mian_interface), Tools.getString(getContext(), R.string.rym_TalkingData_Click_on_the_imputation_plug_in), map);
						SecondMenu secondMenu = SecondMenu.getInstance();
						if (secondMenu.isShow() && p.pluginUid.equals(secondMenu.getCurPluginUID())) {
							secondMenu.dismiss();
						} else {
							secondMenu.show(v.getContext(), v , Tools.getString(getContext(), R.string.rym_TalkingData_mian_interface));
						}
					}
				} else {//pluin 一级交易
					// Other categories close any open second menu first, then pass the click to
					// BeanClickLogic's shared listener.
					SecondMenu.getInstance().dismiss();
					Tools.setTalkingData(getContext(), Tools.getString(getContext(), R.string.rym_TalkingData_mian_interface), Tools.getString(getContext(), R.string.rym_TalkingData_Click_on_the_plug_in), map);
					BeanClickLogic.getInstance().beanOnclickListener.onClick(v);
				}
			}
		}
	};

	/**
	 * Rebuilds the row from scratch. Each plugin becomes an item childItemWidth tall and
	 * childItemWidth times its category count wide, so 2 categories at 90 px give 180 x 90. The
	 * PluginInfo tag is what CenterPluginView reads during layout to size and place each child.
	 * Null or empty input leaves the row empty.
	 */
	public void setData(List<PluginInfo> plugins, int childItemWidth) {
		setEmptyData();

		int i = (int) getContext().getResources().getDimension(R.dimen.rym_pean_padding);
		
		if (plugins != null && !plugins.isEmpty()) {
			int length = plugins.size();
			LayoutInflater inflater = LayoutInflater.from(context);
			for (int index = 0; index < length; index++) {
				PluginInfo p = plugins.get(index);

				RightRowItemLayout itemLayout = (RightRowItemLayout) inflater.inflate(R.layout.rym_right_view_item, null, true);
					int cw = childItemWidth * p.getCategoryCount();

					itemLayout.setLayoutParams(new LayoutParams(cw, childItemWidth));
					itemLayout.setTag(p);
					itemLayout.setData(context, p);
					itemLayout.setOnClickListener(centerBtnOnclick);
					itemLayout.setBackgroundResource(R.color.rym_white);
					if (index == 0) {
						TextView tv = getUpdateVersionAnddate();
						if (tv != null) {
							// measure(0, 0) passes UNSPECIFIED specs to get natural heights before
							// any layout. A topMargin of item height minus label height pins the
							// label to the item's bottom, for example 90 - 30 = 60.
							itemLayout.measure(0, 0);
							int itemLayoutHeight =itemLayout.getMeasuredHeight();
							tv.measure(0,0);
							int tvHeight = tv.getMeasuredHeight();
							RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
									LayoutParams.MATCH_PARENT);
							param.topMargin = itemLayoutHeight - tvHeight;
							itemLayout.addView(tv, param);
						}
					}
					centerContentView.addView(itemLayout);
			}
		}
	}

	/**
	 * Null or empty messages keep the current text.
	 */
	public void upDateBuleMessage(String message){
		if(!TextUtils.isEmpty(message)){
			blueText.setText(message);
		}
	}
	
	
	/**
	 * 动画效果
	 */
	@SuppressLint("JELLY_BEAN")
	private void setBlueBarBgAnim(int startColor, int endColor) {
		// Animates the background colour of rym_blue_anim between the two colours over 2 s,
		// reversing forever. ArgbEvaluator interpolates each channel separately instead of
		// treating the colour as a raw int.
		colorAnim = ObjectAnimator.ofInt(rym_blue_anim,
				"backgroundColor", startColor, endColor);
		colorAnim.setDuration(2000);
		colorAnim.setEvaluator(new ArgbEvaluator());
		colorAnim.setRepeatCount(ValueAnimator.INFINITE);
		colorAnim.setRepeatMode(ValueAnimator.REVERSE);
		colorAnim.start();

		// Each frame also repaints the flash strip with a gradient from the current colour to
		// transparent. The gradient fades downward when the position is "top" and upward
		// otherwise; before Jelly Bean a flat colour is used instead.
		colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Integer color = (Integer) animation.getAnimatedValue();
				GradientDrawable.Orientation orientation = GradientDrawable.Orientation.BOTTOM_TOP;
				if(PAAnydoor.getInstance().getPosition().equals("top")) {
					orientation = GradientDrawable.Orientation.TOP_BOTTOM;
				} else if(PAAnydoor.getInstance().getPosition().equals("bottom")) {
					orientation = GradientDrawable.Orientation.BOTTOM_TOP;
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					view_blue_bar_flash
							.setBackground(new GradientDrawable(orientation,
									new int[] { color, 0x00000000 }));
				else {
					view_blue_bar_flash
							.setBackgroundColor(color);
				}
			}
		});
		// Pulses the flash strip's alpha between 0.8 and 0.1 in step with the 2 s colour cycle.
		objectAnimator = ObjectAnimator.ofFloat(
				view_blue_bar_flash, "alpha", 0.8f, 0.1f);
		objectAnimator.setDuration(2000);
		objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
		objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
		objectAnimator.start();

	}

	/**
	 * Divides pixels by the screen density and rounds half up: 12 px at density 1.5 gives 8 + 0.5,
	 * which truncates to 8.
	 */
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

}
