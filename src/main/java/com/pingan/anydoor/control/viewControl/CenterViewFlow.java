/*
 * Builds the anydoor view flow for an activity and exposes static helpers to adjust and navigate
 * it. initView picks a layout from the configured position and app id, and attaches it to the
 * activity window unless the app id is PAYQB. It then wires the screen-change callback to the
 * indicator, seeds the flow with the cached plugin and app lists, and starts the app, plugin and
 * generic config managers. The static fields center, viewFlow, indic and getPosition are shared by
 * every helper, so initView must run first.
 */
package com.pingan.anydoor.control.viewControl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.control.mgmt.AppListMgmt;
import com.pingan.anydoor.control.mgmt.GenericCfgMgmt;
import com.pingan.anydoor.control.mgmt.PluginListMgmt;
import com.pingan.anydoor.util.AnydoorConstants;
import com.pingan.anydoor.util.AnydoorLog;
import com.pingan.anydoor.util.PAAppId;
import com.pingan.anydoor.view.CenterLayout;
import com.pingan.anydoor.view.LeftLayout;
import com.pingan.anydoor.view.ScreenIndicator;
import com.pingan.anydoor.view.ViewFlowLayout;
import com.pingan.frame.tools.Tools;

import java.util.List;

public class CenterViewFlow {

	/**
	 * Context from the latest initView call, handed to the three managers started there.
	 */
	private static Context mContext;
	public static  ViewFlowLayout viewFlow;
	public static ScreenIndicator indic; 
	/**
	 * Position read at init; "top" selects top gravity and top padding, and any other value, null
	 * included, selects bottom.
	 */
	public static String getPosition;
	public static View center;
	
	/**
	 * The height is applied to one edge only, so a "top" flow of 120 gets top padding 120 and
	 * bottom 0.
	 */
	@SuppressLint("InflateParams")
	public static void initView(Activity context,int hight){
		initView(context);
		setHight(hight);
		
		
	}
	
	/**
	 * Unlike the height variant, both paddings are set as given whatever the position is.
	 */
	public static void initView(Activity context,int top,int bottom){
		initView(context);
		setTopAndBottomPadding(top, bottom);
		
	}
	
	private static void initView(Activity context){
		Tools.setTalkingData(context,Tools.getString(context,R.string.rym_TalkingData_mian_interface), Tools.getString(context,R.string.rym_TalkingData_Initialization_times), "", "");
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		getPosition = PAAnydoor.getInstance().getPosition();
		FrameLayout.LayoutParams vgParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if("top".equals(getPosition)){
			vgParams.gravity = Gravity.TOP;
		}else{
			vgParams.gravity = Gravity.BOTTOM;
		}
		
			// With the PAYQB app id the view is inflated but never added to the window, so the
			// host has to place center itself.
			if(!PAAppId.PAYQB_APP_ID.equals(PAAnydoor.getInstance().getAnydoorInfo().appId)){//appid判断运行平台
				if("top".equals(getPosition)){
					center = inflater.inflate(R.layout.rym_view_flow, null);
				}else{
					center = inflater.inflate(R.layout.rym_view_flow_bottom, null);
				}
				context.getWindow().addContentView(center, vgParams);
			
			}else{
				center = inflater.inflate(R.layout.rym_yqb_view_flow_bottom, null);
			}

		indic = (ScreenIndicator)center.findViewById(R.id.viewflowindic);
		viewFlow = (ViewFlowLayout) center.findViewById(R.id.viewflow);
		// The indicator is only turned visible here when it is hidden, the main menu is shown, the
		// center plugin view has children, the flow is visible, blue bar mode is off and the app
		// id is not PAYQB; it is redrawn on every change either way.
		viewFlow.setCallback(new ViewFlowLayout.Callback() {
			@Override
			public void onScreenChange(View page, int totalScreen, int whichScreen) {
				AnydoorLog.i("zz","coming onScreenChange>>>>");
				View mainMenu=center.findViewById(R.id.center_menu);
				if (indic.getVisibility() != View.VISIBLE  && mainMenu != null&& mainMenu.getVisibility()==View.VISIBLE) {
					int cc = ((CenterLayout)viewFlow.findViewById(R.id.center_flow)).getCenterPluginView().getChildCount();
					if (cc > 0&&viewFlow.getVisibility()== View.VISIBLE) {
						if(!PAAnydoor.getInstance().isBlueBarMode&&!PAAppId.PAYQB_APP_ID.equals(PAAnydoor.getInstance().getAnydoorInfo().appId)){//是否以蓝条启动app
							indic.setVisibility(View.VISIBLE);
						}
					}
				}
				indic.onChangeDraw(whichScreen, viewFlow.getAppScreenNum(), totalScreen);
			}
		});
		
		// Seeding is skipped when no cached plugin list exists, and a clone is passed instead of
		// the shared list itself.
		if (PluginListMgmt.pluginInfList != null) {
			viewFlow.setData((List)PluginListMgmt.pluginInfList.clone());
		}
		
		viewFlow.setAppData(AppListMgmt.appInfoList);
		
		// The managers are started only after the flow has been given the cached data.
		AppListMgmt app = new AppListMgmt(mContext);
		app.getAppInfo();
		PluginListMgmt plug= new PluginListMgmt(mContext);
		plug.upDataPlugInfo();
		GenericCfgMgmt genericMgmt = new GenericCfgMgmt(mContext);
		genericMgmt.getGenericCfg();
		
		
	}
	
	public static void setTopAndBottomPadding(int top,int bottom){
		
		// The left layout is scrolled to its end before padding changes; a view without a
		// left_flow child would fail on the cast call.
		if(center!=null){
			((LeftLayout)center.findViewById(R.id.left_flow)).scrollEnd();
			center.setPadding(0, top, 0, bottom);
		}
	}
	
	public static void setHight(int padding){
		
		if(center!=null){
			((LeftLayout)center.findViewById(R.id.left_flow)).scrollEnd();
			if("top".equals(getPosition)){
				center.setPadding(0, padding, 0, 0);
			}else{
				center.setPadding(0, 0, 0, padding);
			}
		}
	}
	
	/**
	 * Snaps the center plugin view back to app view 0, then moves the center layout and the
	 * indicator to the same offset so they stay aligned.
	 */
	public static void setScrollTo(int x,int y){
		
		if(center!=null){
			CenterLayout cl = (CenterLayout) viewFlow.findViewById(R.id.center_flow);
			cl.getCenterPluginView().snapToAppView(0);
			cl.scrollTo(x, y);
			ScreenIndicator indic=(ScreenIndicator) center.findViewById(R.id.viewflowindic);
			indic.scrollTo(x, y);
		}
	}

	public static void isLeftAndRightSliding(boolean falg) {
		if(viewFlow!=null){
			AnydoorConstants.isLeftAndRightSliding = falg;
		}
	}
	
	/**
	 * The scroll is posted so it runs after pending layout, when measured heights are set. For
	 * example, an inner height of 800 in a scroll of 500 gives an offset of 300, and an inner
	 * height of 400 gives -100, which is clamped to 0. The Handler binds to the calling thread's
	 * looper.
	 */
	public static void scrollToBottom(final View scroll, final View inner) {  
	    Handler mHandler = new Handler();  
	  
	    mHandler.post(new Runnable() {  
	        public void run() {  
	            if (scroll == null || inner == null) {  
	                return;  
	            }  
	  
	            int offset = inner.getMeasuredHeight() - scroll.getHeight();  
	            if (offset < 0) {  
	                offset = 0;  
	            }  
	  
	            scroll.scrollTo(0, offset);  
	        }  
	    });  
	}
	
	/**
	 * Returns true only when it switched; nothing happens when screen 1 is already shown and the
	 * plugin view did not need snapping.
	 */
	public static boolean switchToCenterScreen(){//回到主屏
		boolean isChanged= false;
		AnydoorLog.i("wh_centerViewFlow", "进入到主页面");
		if(viewFlow!=null){
			boolean isSnap = ((CenterLayout) viewFlow.findViewById(R.id.center_flow))
					.getCenterPluginView().snapToAppView(0);
			if(!(viewFlow.getCurrentScreen()==1&&!isSnap)){
				viewFlow.switchToScreen(1);//回到主屏
				viewFlow.getLeftLayout().hideDialogWindow();
				viewFlow.setBackgroundAlpha(0);
				// Draws the indicator as if positioned at the app screen count, which marks the
				// main screen.
				indic.onChangeDraw(viewFlow.getAppScreenNum(), viewFlow.getAppScreenNum(), viewFlow.getTotalScreen());
				isChanged = true;
			}
		}
		return isChanged;
	}
	
	/**
	 * There is no null check, so calling this before initView throws.
	 */
	public static int getCurrentScreen(){
		return viewFlow.getCurrentScreen();
	}
	
	public CenterLayout getCenterLayout(){
		return (CenterLayout) center;
	}
}
