/*
 * Static entry point that host code calls to install, query, update and launch hybrid apps, most
 * calls forwarding to the OverController instance obtained from the given Context. A launch goes
 * through startApp, which asks OverController whether the app may start, finishes that app's
 * windows tracked in appInstances, builds an Intent for PafHybridframeActivity in startAppRun,
 * then triggers an update check. Two static fields are shared state: model picks whether
 * startAppRun reads config and pages from assets (MODEL_SAFE) or through OverController
 * (MODEL_NORMAL), and lastContext keeps the Context of the latest launch. setHybridFrameObserver
 * wraps an observer in HFInfoHandler so OverController's status messages reach the observer's
 * callbacks.
 */
package com.valvabex.hybridframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valvabex.cordova.LightCordovaActivity;
import com.valvabex.hybridframe.base.Event;
import com.valvabex.hybridframe.base.LOG;
import com.valvabex.hybridframe.bridge.FileTools;
import com.valvabex.hybridframe.bridge.PafHybridframeActivity;
import com.valvabex.hybridframe_support.ConfigManager;
import com.valvabex.hybridframe_support.ManifestController;
import com.valvabex.hybridframe_support.ManifestController.HybridAppInfo;
import com.valvabex.hybridframe_support.ManifestController.ManifestInfo;
import com.valvabex.hybridframe_support.OverController;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 混合框架 暴露给应用开发的访问类
 *
 *
 */
public class Console {
	public static final int MODEL_NORMAL=1;
	public static final int MODEL_SAFE=2;
	
	/**
	 * Open PafHybridframeActivity windows; cleanApp only finishes windows that are present in this
	 * list, matched by app id.
	 */
	public static ArrayList<PafHybridframeActivity> appInstances = new ArrayList<PafHybridframeActivity>();
	
	public static void installApp(Context context, ManifestInfo updateInfo) {
		OverController.getInstace(context).installApp(updateInfo);
	}
	
	/**
	 * APP基本信息
	 * @return
	 */
	public static ArrayList<ManifestInfo> getAppinfos(Context context){
		return OverController.getInstace(context).getAppinfos();
	}
	
	/**
	 * 获得客户端APP信息
	 * @return
	 */
	public static ArrayList<HybridAppInfo> getNativeAppsInfo(Context context){
		return OverController.getInstace(context).getNativeAppsInfo();
	}
	
	/**
	 * 应用升级，暗升级<br>
	 * 直接在后台升级，不影响应用的正常运行
	 * @param appInfo
	 */
	public static void updateAppObvious(Context context,HybridAppInfo appInfo){
		OverController.getInstace(context).updateAppObvious(appInfo);
	}
	
	/**
	 * 应用升级，检测更新，需要修改一个应用状态<br>
	 * 启动时用户可以通过此方法检测更新，比如H5启动此方法，会有多次的状态通知
	 * @param appInfo
	 */
	public static void checkUpdate(Context context,HybridAppInfo appInfo){
		OverController.getInstace(context).checkAndUpdate(appInfo);
	}
	
	/**
	 * 根据appId获取应用信息，如果应用不存在则返回null
	 * @param appId
	 * @param context
	 * @return HybridAppInfo
	 */
	public static HybridAppInfo getAppInfo(String appId,Context context){
		return OverController.getInstace(context).getAppInfo(appId);
	}
	
	/**
	 * 清空某APP的所有未关闭的窗口
	 * @param appId
	 */
	private static void cleanApp(String appId){
		// Walks from the end so removing the current element does not shift indices still to be
		// visited; e.g. with three windows of app A at 0, 1, 2, indices 2, 1, 0 are each removed
		// and finished in turn.
		for(int i=appInstances.size()-1;i >= 0;i--){
			if(appInstances.get(i).getAppId().equals(appId)){
				Activity app=appInstances.get(i);
				appInstances.remove(app);
				app.finish();
			}
		}
	}
	
	/**
	 * 获得配置管理器
	 * @return ConfigManager 配置管理器
	 */
	public static ConfigManager getConfigManager(Context context){
		return OverController.getInstace(context).getConfigManager();
	}
	
	/**
	 * 打开一个应用，调用此方法前请先设置启动页和应用，静默升级同样会使用其中的配置<br>
	 * @param appId 应用ID
	 * @param context Activity 上下文
	 */
	public static void startApp(String appId,Context context){
		// An unknown appId gives null and the call does nothing, and the state returned by the
		// HybridAppInfo overload is discarded.
		HybridAppInfo app = OverController.getInstace(context).getAppInfo(appId);
		if(app != null){
			startApp(app,context);
		}
	}
	
	/**
	 * 打开一个Cell应用
	 * @param appId 应用ID
	 * @param context Activity 上下文
	 * @param modelFile modelFile
	 * @param rootJs js代码，在页面初始化完毕后执行
	 * @param jsonString String
	 */
	public static void startCellApp(String appId,Context context,String modelFile,String rootJs,String jsonString){
		// Unlike startApp, this and startPage skip the isCanStart check, window cleanup and update
		// check and go straight to startAppRun; an unknown appId does nothing.
		HybridAppInfo app=OverController.getInstace(context).getAppInfo(appId);
		if(app!= null){
			startAppRun(app, context,modelFile,rootJs, jsonString);
		}
	}
	
	/**
	 * 
	 * 打开一个应用的Page页面
	 * @param appId
	 * @param context
	 * @param page
	 * @param rootJs
	 */
	public static void startPage(String appId,Context context,String page,String rootJs) {
		HybridAppInfo app = OverController.getInstace(context).getAppInfo(appId);
		if(app!= null)
		{
			// The page must be non-null because startAppRun calls startsWith on it; an empty
			// string goes out as the configString extra.
			startAppRun(app, context, page, rootJs, "");
		}
	}
	
	/**
	 * 启动应用<br>
	 * 特殊情况<br>
	 * 1 应用正在下载、升级中，不返回启动页，位APP_STATE_UPDATING <br>
	 * 2 应用删除，重新下载或者APP正在下载中，位APP_STATE_NOT_AVAILABLE <br>
	 * 3 应用升级未成功，返回旧版本，继续使用旧版本运行
	 * @param app 应用信息
	 * @param context Activity 上下文
	 * @return 状态相见OverController
	 */
	public static int startApp(HybridAppInfo app,Context context){
		// Only state 0 launches. Any other state is handed to fixApp and returned to the caller.
		// A launch that the safe mode's missing asset config stops returns STARTFAIL_NO_ASSET_CONFIG.
		int state=OverController.getInstace(context).isCanStart(app);
		if(state == 0){
			// Finishes this app's existing windows before the new one opens, so only the fresh
			// launch remains for that app id.
			cleanApp(app.getAppId());
			if(!startAppRun(app, context,"",null, "")){
				return OverController.STARTFAIL_NO_ASSET_CONFIG;
			}
			// Runs only after a successful launch; a failed safe-mode read returns before the
			// update check.
			checkUpdate(context,app);
		}else{
			//处理错误信息
			OverController.getInstace(context).fixApp(app, state);
		}
		return state;
	}
	
	/**
	 * Launch mode read by startAppRun and getFileTools; setModel sets it, while getFileTools and a
	 * failed safe-mode asset read reset it to MODEL_NORMAL.
	 */
	public static int model=MODEL_NORMAL;
	/**
	 * Set just before each startActivity in startAppRun.
	 */
	public static Context lastContext;
	
	/**
	 * 处理状态正常的跳转   
	 * @param app 应用
	 * @param context 上下文
	 * @param startPage 启动页
	 * @param rootJs js代码，在页面初始化完毕后执行
	 * @param prramsStr 启动页参数
	 * @return false when nothing was started
	 */
	private static boolean startAppRun(HybridAppInfo app,Context context,String startPage,String rootJs,String prramsStr){
		// Recorded before any launch work, so the event is logged even when the safe-mode read
		// then fails.
		Event.getEvent(context).addNode("start app action preheat","");
		//安全模式下从assets读取应用配置
		if(model==MODEL_SAFE){
			HybridAppInfo appinfo=null;
			try {
				// The asset name is the app id plus ".config", e.g. app id demo reads demo.config
				// from assets.
				appinfo=HybridAppInfo.getInstance(context.getAssets().open(app.getAppId()+".config"));
				if(appinfo!= null){
					// The asset copy takes over the original plugin, which is cast to
					// LightCordovaActivity.HybirdFramePlugin and given the new info, so plugin and
					// launch use the same app info.
					appinfo.plugin=app.plugin;
					((LightCordovaActivity.HybirdFramePlugin)appinfo.plugin).changeAppInfo(appinfo);
					app=appinfo;
				}else{
					// When getInstance returns null the original app info is kept and the launch
					// still continues with asset paths.
					LOG.i(Console.class.getSimpleName(), "HybridAppInfo init error assets"+app.getAppId()+".config");
				}
			} catch (IOException e) {
				// A missing or unreadable asset config drops back to normal mode and returns
				// false without starting anything.
				model=MODEL_NORMAL;
				e.printStackTrace();
				return false;
			}
		}
		//把应用设置为启动应用
		OverController.getInstace(context).setStartApp(app);
		if(!startPage.startsWith("file")){
			if(model==MODEL_SAFE){
				startPage="file:///android_asset/"+app.getAppDirName()+"/"+startPage;
			}else{
				startPage=OverController.getInstace(context).getAppPage(app, startPage);			
			}
		}
		Intent intent=new Intent(context, PafHybridframeActivity.class);
		intent.putExtra("fileName", startPage);
		intent.putExtra("configString", prramsStr);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The rootJs extra is only added when non-empty, so the activity gets no such extra for
		// null or an empty string.
		if(rootJs!= null && !"".equals(rootJs)){
			intent.putExtra("rootJs", rootJs);
		}
		lastContext=context;
		context.startActivity(intent);
		return true;
	}

	/**
	 * 初始化混动框架
	 */
	public static void initHybridFrame(Context context) {
		// Sets the log level to Log.ERROR first, then creates the OverController and logs its
		// configuration.
		Console.setLogLevel(context,Log.ERROR);
		OverController.getInstace(context);
		ConfigManager cm= OverController.getInstace(context).getConfigManager();
		LOG.i(Console.class.getSimpleName(), "==================================START==========================================");
		LOG.i(Console.class.getSimpleName(), "Model "+cm.getAppModel()+" UrlBase "+cm.getUrlBase()+" AppList "+cm.getAppListUrl()+" AppIds "+new JSONObject(cm.getAppIds()));
	}

	/**
	 * 对某个APP更新状态时触发<br>
	 * @param handler Handler
	 */
	public static void setAppInfoUpdateHandler(Context context,Handler handler){
		OverController.getInstace(context).setAppInfoUpdateHandler(handler);
	}

	/**
	 * Both listeners are fed from the same observer: one for update prompts, one wrapping it in
	 * HFInfoHandler for state messages.
	 */
	public static void setHybridFrameObserver(Context context,HybridFrameObserver hybridFrameObserver) {
		// 设置oc的更新监听用于提示用户
		OverController.getInstace(context).setOfflinePrompter(hybridFrameObserver);
		// 设置oc的App状态监听用于触发状态事件
		OverController.getInstace(context).setAppInfoUpdateHandler(new HFInfoHandler(hybridFrameObserver));
	}

	/**
	 * Maps OverController message codes to observer callbacks: 1 for info updates, 101 to 114 for
	 * install, download, file and md5 stages, 121 to 129 for upgrade stages; unlisted codes are
	 * ignored and msg.obj is cast to the type each callback takes.
	 */
	static class HFInfoHandler extends Handler{

		HybridFrameObserver mHybridFrameObserver;
		public HFInfoHandler(HybridFrameObserver hybridFrameObserver) {
			mHybridFrameObserver = hybridFrameObserver;
		}
		@Override
		public void handleMessage(Message msg) {
			// With a null observer every message is dropped.
			if(mHybridFrameObserver != null){
				switch (msg.what) {
				case 1:
					mHybridFrameObserver.appInfoUpdated((HybridAppInfo)msg.obj);
					break;
//安装应用
				case 101:
					mHybridFrameObserver.installAtion_Started((String) msg.obj);
					break;
				case 102:
					mHybridFrameObserver.installAtion_Completed((HybridAppInfo)msg.obj);
					break;
				case 103:
					mHybridFrameObserver.installAtion_Failed((String) msg.obj);
					break;
				case 104:
					mHybridFrameObserver.download_Started((HybridAppInfo)msg.obj);
					break;
				case 105:
					mHybridFrameObserver.download_Completed((HybridAppInfo)msg.obj);
					break;
				case 106:
					mHybridFrameObserver.download_Failed((HybridAppInfo)msg.obj);
					break;
				case 107:
					mHybridFrameObserver.installFiles_Start((HybridAppInfo)msg.obj);
					break;
				case 108:
					mHybridFrameObserver.installFiles_Completed((HybridAppInfo)msg.obj);
					break;
				case 109:
					mHybridFrameObserver.installFiles_Failed((HybridAppInfo)msg.obj);
					break;
				case 112:
					mHybridFrameObserver.md5Checking_Started((HybridAppInfo)msg.obj);
					break;
				case 113:
					mHybridFrameObserver.md5Checking_Completed((HybridAppInfo)msg.obj);
					break;
				case 114:
					mHybridFrameObserver.md5Checking_Failed((HybridAppInfo)msg.obj);
					break;
//升级应用

				case 121:
					mHybridFrameObserver.updateAtion_Started((HybridAppInfo)msg.obj);
					break;
				case 122:
					mHybridFrameObserver.updateAtion_Completed((HybridAppInfo)msg.obj);
					break;
				case 123:
					HybridAppInfo appInfo=(HybridAppInfo)msg.obj;
					mHybridFrameObserver.updateAtion_Failed(appInfo);
					//框架需要升级的提示
					if (!appInfo.isCanUpdate()) {
						mHybridFrameObserver.needUpdateHybridFrame(appInfo);
					}
					break;
					
				case 127:
					mHybridFrameObserver.updateFiles_Start((HybridAppInfo)msg.obj);
					break;
				case 128:
					mHybridFrameObserver.updateFiles_Completed((HybridAppInfo)msg.obj);
					break;
				case 129:
					mHybridFrameObserver.updateFiles_Failed((HybridAppInfo)msg.obj);
					break;
				}
			}
		}
		
	}
	
	/**
	 * @param context
	 */
	public static void initApp(Context context,int fileRes,String fileName) {
		// Any exception is logged and swallowed, so callers get no sign that initialization
		// failed.
		try {
			OverController.getInstace(context).initApp(fileRes,fileName);
		} catch (Exception e) {
			e.printStackTrace();
			LOG.e("Console", e);
		}
		
	}
	
	/**
	 * 设置Log的输出级别，LOG大于此级别将输出<br>
	 * 支持android.util.Log.ERROR,android.util.Log.DEBUG,android.util.Log.INFO,android.util.Log.VERBOSE,android.util.Log.WARN
	 * @param level
	 */
	public static void setLogLevel(Context context,int level){
		LOG.setLogLevel(context,level);
	}
	/**
	 * <pre>
	 * 获取框架信息<br>
	 * 信息格式如下：<br>
	 * {
	 * 		"frameworkVersion":20150205
	 * }
	 * </pre>
	 * @return
	 */
	public static String getFrameworkInfo(){
		// Built fresh on each call; a JSONException is only printed and the JSON string is still
		// returned.
		JSONObject jo=new JSONObject();
		try {
			jo.put("frameworkVersion", 20150205L);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.toString();
	}
	
	/**
	 * 设置打开的应用模式
	 */
	public static void setModel(int pModel){
		// Takes effect on the next startAppRun or getFileTools call, not on windows already open.
		model=pModel;
	}
	
	/**
	 * Captures the current model in a new FileTools, so setModel(MODEL_SAFE) followed by
	 * getFileTools yields a safe-mode FileTools, while later calls get normal mode.
	 */
	public static FileTools getFileTools(){
		FileTools mFileTools=new FileTools(model);
		//FileTools每次获取都还原为正常模式，打开应用不影响正常的操作
		model=MODEL_NORMAL;
		return mFileTools;
	}

}
