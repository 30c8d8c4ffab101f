/*
 * Hosts one installed hybrid app in a Cordova-based activity and refuses to show any page whose
 * files fail an integrity check. initConfig loads the start app's info, builds the per-file MD5
 * table and the dependency list, reads the app config, and applies window size and padding to the
 * superclass; onCreate then loads the start page or only a float view. Every page load and the
 * open and replace calls pass through isRealFile or checkFiles, which compare a file's current MD5
 * with an RSA-decoded expected value. Any failure goes to fileError, which sets isErrored and ends
 * the activity.
 */
package com.valvabex.hybridframe.bridge;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvabex.cordova.CallbackContext;
import com.valvabex.cordova.LightCordovaActivity;
import com.valvabex.cordova.LightCordovaActivityFunctionBeans;
import com.valvabex.hybridframe.Console;
import com.valvabex.hybridframe.base.LOG;
import com.valvabex.hybridframe_support.FileController;
import com.valvabex.hybridframe_support.ManifestController;
import com.valvabex.hybridframe_support.OverController;
import com.valvabex.hybridframe_support.tools.RSAEncrypt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PafHybridframeActivity extends LightCordovaActivity {

    
    /**
     * 配置文件的key。
     * 如果字符串为空，那么读取应用目录下的appConfig.config。
     * 否则，使用配置文件内容，快速实时的定制化配置。
     */
    public static final String CONFIGSTRING = "configString";
    /**
     * Intent extra key for a script that is queued to run automatically on the start page.
     */
    public static final String ROOTJS = "rootJs";
    /**
     * Intent extra key that holds the start URL or directory, despite its value "fileName".
     */
    public static final String FLAG = "fileName";
    /**
     * Set in initConfig from the start app; most path lookups below read it, so it must not be
     * null after initConfig succeeds.
     */
    ManifestController.HybridAppInfo mHybirdAppInfo ;
    AppConfig mAppConfig;
    PafTempLocalStorage mPafTempLocalStorage;
    DependList mDependList;
    /** 
     * 模块里文件的md5列表，该列表的key是文件的路径，值是该文件加密后的md5。
     * */
    private Map<String,String> md5List = new HashMap<String, String>();
    /**
     * Name of the dependency JSON file, which sits in the app's directory and is read by
     * DependList.
     */
    private static final String relation ="relation.json"; 
    FileTools fileTools;
    RSAEncrypt rsaEncrypt;//rsa 加密和解密的类
    public String getAppId(){
        return mHybirdAppInfo.getAppId();
    }
    public PafTempLocalStorage getPafTempLocalStorage() {
        if(mPafTempLocalStorage== null){
            mPafTempLocalStorage = new PafTempLocalStorage();
        }
        return mPafTempLocalStorage;
    }

    /**
     * 是否有错误，如果有错误，则应该退出应用。
     * */
    boolean isErrored = false; 
    /**
     * Returns false and sets isErrored when there is no start app. The order matters: rsaEncrypt
     * must exist before initMd5List, because initMd5List calls isRealFile, which decodes with it.
     * fileTools is read here, so it must be assigned beforehand, which onCreate does ahead of
     * super.onCreate.
     */
    @Override
    public boolean initConfig() {
        super.initConfig();
        mPafTempLocalStorage= new PafTempLocalStorage();
        mHybirdAppInfo = OverController.getInstace(this).getStartApp();
        if(mHybirdAppInfo==null) {//设置失败，结束界面。 
            isErrored = true;
            return false;
        }else { 
            rsaEncrypt= new RSAEncrypt();
            initMd5List();
            Console.appInstances.add(this);
            String configString = getIntent().getStringExtra(CONFIGSTRING);
            // A null or empty extra falls back to appConfig.config in the app directory; otherwise
            // the extra's JSON is used as the config.
            if(configString==null||"".equals(configString)) {
                 mAppConfig=new  AppConfig( fileTools.readTextFile(this, FileController.LevelTwoEnum.APPS, mHybirdAppInfo.getAppDirName()+"/appConfig.config"));
            }else {
                mAppConfig=new  AppConfig( configString);
            }
            super.loadingAlpha =1f;
            // Config sizes are percentages turned into fractions, e.g. WindowHeight 80 gives 0.8f,
            // and the default of 100 gives 1.0f.
            super.activityHeightSize = mAppConfig.ActivityHeight/100f;
            super.activityWidthSize = mAppConfig.ActivityWidth/100f;
            super.ShowWebviewPadding_Bottom = mAppConfig.ShowWebviewPadding_Bottom;
            super.ShowWebviewPadding_Left = mAppConfig.ShowWebviewPadding_Left;
            super.ShowWebviewPadding_Right = mAppConfig.ShowWebviewPadding_Right;
            super.ShowWebviewPadding_Top = mAppConfig.ShowWebviewPadding_Top;
            checkAndFixFiles();
            return true;
        }
    }

    /**
     * Only acts when a Cordova core file fails its hash. In model 1 it reinstalls Cordova into the
     * app directory and ends the activity only if that reinstall fails; in other models nothing is
     * done here.
     */
    private void checkAndFixFiles() {
        //cordova完整性有问题。
        if(!checkCordovaFilesReal()){
            //在模式1下重新安装cordova
            if(Console.model== 1){
                String appPre = FileController.getLevelTowDir(this, FileController.LevelTwoEnum.APPS);//获取app根目录。
                appPre+="/"+mHybirdAppInfo.getAppDirName();
                if(!OverController.getInstace(this).installCordova(appPre)){//安装cordova失败。
                    endActivity(true);
                }
            }
        }
    }
    /**
     * Each MD5 list entry must look like "path=value"; the key becomes root+path, e.g. "a.js=XYZ"
     * maps root+"a.js" to "XYZ". An entry without "=" throws. The relation file is checked first
     * and parsed only if it passes, otherwise fileError ends the activity.
     */
    private void initMd5List(){
        ArrayList<String> list = fileTools
                .getMD5List(this, mHybirdAppInfo);
        String root = fileTools.getFilesDir(this,mHybirdAppInfo);
        for (String item : list) {
            LOG.d(item, root+item);
            md5List. put(root+item.split("=")[0], item.split("=")[1]);
        }
        if(!isRealFile(root+ relation)){//关联文件有问题
            fileError(root+relation);
        }else{
            mDependList = new DependList(fileTools.readTextFile(this, FileController.LevelTwoEnum.APPS, mHybirdAppInfo.getAppDirName()+"/"+ relation));
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // fileTools is assigned before the superclass setup so that initConfig and initMd5List can
        // dereference it.
        fileTools = Console.getFileTools();
        super.onCreate(savedInstanceState);
        // A restored instance is closed instead of rebuilt.
        if(savedInstanceState!= null){
            endActivity(false);
        }else{ 
            if(!isErrored){
                super.init();
                //根据不同的设置类型，开启不同的页面。
                if(mAppConfig.IsOnlyLoadFloatView){
                    viewiddefault= "blank";
                    loadUrl("");
                }else{
                    viewiddefault="root2";
                    String file = getIntent().getStringExtra(FLAG);
                    if(file.endsWith("/")){
                        if(mAppConfig.StartPage==null){
                            file="";
                        }else{
                            file+=mAppConfig.StartPage;
                        }
                    }
                    ArrayList<String> newList = new ArrayList<String>();
                    newList.add(file);
                    String rootJs = getIntent().getStringExtra(ROOTJS);
                    if(rootJs != null){
                        // The root script is registered for the start URL before loading, so it is
                        // in place when that page runs.
                        setNewAutoRunJs(rootJs, 0, newList);
                    }
                    loadUrl(file);
                }
            }
        }
    }
    /**
     * When only the float view is loaded, the appLaunched event and the plugin's script are queued
     * for the float view's path. The float view is shown only if it and its dependencies pass
     * checkFiles.
     */
    @Override
    public void checkFloatView() {
        if(mAppConfig.IsShowFloatView){
            if(mAppConfig.IsOnlyLoadFloatView){
                ArrayList<String> newList = new ArrayList<String>();
                newList.add(mAppConfig.FloatViewPath);
                setNewAutoRunJs("javascript:cordova.fireDocumentEvent('appLaunched');", 0, newList);
                if (mHybirdFramePlugin != null) {
                    String js = mHybirdFramePlugin.getPluginJs();
                    setNewAutoRunJs(js, 0, newList);
                }
            }
            if(!checkFiles(mAppConfig.FloatViewPath)){
                fileError(mAppConfig.FloatViewPath);
            }else{
                showFloatView(mAppConfig.FloatViewPath,mAppConfig.ViewWidth,mAppConfig.ViewHeight,mAppConfig.DockType);
            }
        }
    }
    /**
     * Every single-argument load is gated by checkFiles, so a failing page triggers fileError
     * instead of loading.
     */
    @Override
    public void loadUrl(final String url){
        if(!checkFiles(url)){
            fileError(url);
        }else{
            super.loadUrl(url);
        }
    }
    
    @Override
    public void loadUrl(String url, int waitting) {
        super.loadUrl(url, waitting);
    }
    /**
     * Rejects with "fileError" if the target fails its hash, or with "too fast" when
     * ExclusionTools.checkExclusion returns true. Otherwise it posts the superclass openUrl to the
     * UI thread; the Outer.super form runs the inherited method from inside the Runnable.
     */
    public void openUrlCheck(final LightCordovaActivityFunctionBeans.OpenBean bean, final CallbackContext context) {
        if(!isRealFile(bean.url)){
            fileError(bean.url);
            context.error("fileError");
            return ;
        }
        if(ExclusionTools.checkExclusion()){
            context.error("too fast");
            return ;
        }
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                PafHybridframeActivity.super.openUrl(bean, context);
            }
        });
    
    }
    /**
     * Same checks as openUrlCheck. PafHybridframeActivity.super is needed here because a plain
     * call would re-enter this override.
     */
    @Override
    public void replaceWebview(final LightCordovaActivityFunctionBeans.ReplaceBean bean,final CallbackContext context){
        if(!isRealFile(bean.url)){
            fileError(bean.url);
            context.error("fileError");
            return ;
        }
        if(ExclusionTools.checkExclusion()){
            context.error( "too fast");
            return ;
        }
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                PafHybridframeActivity.super.replaceWebview(bean, context);
            }
        });
    }
    /**
     * Only moves the inherited call onto the UI thread, with no file check.
     */
    @Override
    public void hideWebView( final int id) {
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                PafHybridframeActivity.super.hideWebView(id);
            }
        });
    }
    @Override
    public void removeWebview(final LightCordovaActivityFunctionBeans.RemoveBean bean) {
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                PafHybridframeActivity.super.removeWebview(bean);
            }
        });
    }
    /**
     *  检查当前文件和依赖文件是否处于完整状态。
     * @param url
     * @return
     */
    private boolean checkFiles(String url){
        if(!isRealFile(url)){//本身文件不完整。
            return false;
        }else{
            if(!checkCordovaFilesReal()){
                return false;
            }else{
                ArrayList<String> list = mDependList. getDependList(url);
                for (String item: list){
                    if(!(isRealFile(item))){
                        return false;
                    }
                }
                return true;
            }
        } 
    }
    /**
     *  检查cordova的文件是否完整。
     */
    private boolean checkCordovaFilesReal() {
        // _root stays empty when fileTools.isSafe() is true; otherwise each path is prefixed with
        // the app's root directory.
        String _root = "";
        if(!fileTools.isSafe()) {
            _root+=fileTools.getRootDir(this, mHybirdAppInfo);
        }
        // Compares six core files against fixed expected hashes. Any mismatch or missing file
        // returns false.
        if(!"1B9B60B0A7185CE4B4C4AAFC167E0BE1".equals(fileTools.getMD5(this, _root+"cordova.js", mHybirdAppInfo))){
            return  false;
        }
        if(!"F691A9123B8264F956D585F774617E14".equals(fileTools.getMD5(this, _root+"cordova_plugins.js", mHybirdAppInfo))){
            return false;
        }
        if(!"0221DA57F8C60E7A4B585BB0E534E5F3".equals(fileTools.getMD5(this, _root+"plugins/bridge/bridge.js", mHybirdAppInfo))){
            return false;
        }
        if(!"DCD5B1F9F0CE0558DA0D1CA3D5671E76".equals(fileTools.getMD5(this, _root+"plugins/viewcontroller/viewcontroller.js", mHybirdAppInfo))) {
            return false;
        }
        if(!"8A4739806C7E8E819FF9190302DBEB8F".equals(fileTools.getMD5(this, _root+"plugins/org.apache.cordova.dialogs/www/notification.js", mHybirdAppInfo))) {
            return false;
        }
        if(!"60CD0833156CEB9B419E1E4198105572".equals(fileTools.getMD5(this, _root+"plugins/org.apache.cordova.dialogs/www/android/notification.js", mHybirdAppInfo))){
            return false;
        }
        return true;
    }
    /**
     * 获取指定文件的是否完整。
     * 即其自身md5是否与md5列表中解密后的md5相等。
     * 
     *  url==null/""的时候，永远返回true.
     * @param url 
     *         文件路径，可以带有file:///前缀
     * @return 是否是完整文件
     */
    private boolean isRealFile(String url){
        LOG.d("isRealFile", url);
        if(url==null||"".equals(url)){
            return true;
        }else{
        	String filePath = url;
        	if(url.startsWith("file:///")){
        		filePath=url.substring(7);
        	}
        	String md5Str ="";
        	if(fileTools.isSafe()){
        		// In safe mode the root directory prefix is cut off before hashing, e.g. root "/r"
        		// and "/r/x.js" give "/x.js".
        		String path =filePath.substring(fileTools.getRootDir(this, mHybirdAppInfo).length());
				md5Str = fileTools.getMD5(this, path, mHybirdAppInfo);
        	}else{
        		md5Str = fileTools.getMD5(this, filePath, mHybirdAppInfo);
        	}
            // The table lookup uses the original url, prefix included, not filePath. A missing
            // entry or a null hash counts as not real.
            if (md5List.get(url) == null||md5Str==null) {
                return false;
            } else {
                LOG.d("MD5 check", rsaEncrypt.decodeStr(md5List.get(url))+","+md5Str);
                return md5Str.equals( rsaEncrypt.decodeStr(md5List.get(url)));
            }
        }
    }
    
    /**
     * The plugin is notified first, if there is one. When not in safe mode, Console switches to
     * model 2 and restarts the same app before this activity ends.
     */
    private void fileError(String url) {
        if (mHybirdFramePlugin!= null) {
            mHybirdFramePlugin.onError("fileError:" + url);
        }
        isErrored = true;
        if(!fileTools.isSafe()){
            Console.setModel(2);
            Console.startApp(mHybirdAppInfo, Console.lastContext);
        }
        endActivity(isErrored);
    }
    @Override
    public View getLoadingView() {
        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundColor(Color.argb(255, 255, 255, 255));
        TextView t = new TextView(this);
        t.setText("\u9354\u72ba\u6d47\u6d93\ufffd..");
        t.setTextSize(22);
        t.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        t.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        PALoadingView view = new PALoadingView(this);
        layout.setGravity(Gravity.CENTER);
        layout.addView(view);
        return layout;
    }
    /**
     * Values parsed from the app config JSON. Keys that are absent take the defaults given below,
     * e.g. DockType 2 and window size 100.
     */
    class AppConfig{
        boolean IsShowFloatView ;
        boolean IsOnlyLoadFloatView;
        String FloatViewPath;
        int ViewWidth;
        int ViewHeight;
        int DockType;
        int ActivityHeight;
        int ActivityWidth;
        int ShowWebviewPadding_Top;
        int ShowWebviewPadding_Left;
        int ShowWebviewPadding_Right;
        int ShowWebviewPadding_Bottom;
        String StartPage=null;
        public AppConfig(String content){
            try {
                JSONObject json = new JSONObject(content);
                IsShowFloatView = json.optBoolean("IsShowFloatView", false);
                IsOnlyLoadFloatView = json.optBoolean("IsOnlyLoadFloatView_141231", false);
                FloatViewPath = json.optString("FloatViewPath", "");
                ViewWidth = json.optInt("ViewWidth", 0);
                ViewHeight = json.optInt("ViewHeight", 0);
                DockType = json.optInt("DockType", 2);
                ActivityHeight = json.optInt("WindowHeight", 100);
                ActivityWidth = json.optInt("WindowWidth", 100);
                ShowWebviewPadding_Top = json.optInt("ShowWebviewPadding_Top", 0);
                ShowWebviewPadding_Left = json.optInt("ShowWebviewPadding_Left", 0);
                ShowWebviewPadding_Right = json.optInt("ShowWebviewPadding_Right", 0);
                ShowWebviewPadding_Bottom = json.optInt("ShowWebviewPadding_Bottom", 0);
                StartPage= json.optString("StartPage", null);//默认首页
            } catch (JSONException e) {
                fileError("AppConfig");
                e.printStackTrace();
            }
            // Runs even after a parse failure and resolves FloatViewPath through fileTools, which
            // receives "" when the key is absent and null when parsing failed.
            FloatViewPath = fileTools.getFloatViewPath(PafHybridframeActivity.this, mHybirdAppInfo, FloatViewPath);
        }
    }
    /**
     * Parsed from the relation file. mustHave lists files required alongside any page that has
     * conditions, and condition maps a page path to its own dependencies. Each entry gets a
     * leading "/".
     */
    class DependList{
        ArrayList<String> mustHave=new ArrayList<String>();
        JSONObject condition ;
        public DependList(String relation){
            try {
                JSONObject json= new JSONObject( relation);
                JSONArray array = json.optJSONArray("mustHave");
                // The loop reads the array backwards, so mustHave holds the entries in reverse
                // order; a missing array adds nothing.
                for(int i =(array == null ? 0 : array.length())-1;i>=0;i--){
                    mustHave.add("/"+array.getString(i));
                }
                condition = json.optJSONObject("condition");
            } catch (JSONException e) {
                fileError("DependList");
                e.printStackTrace();
            }
        }
        public ArrayList<String> getDependList(String url){
            if(condition == null ){
                return new ArrayList<String>();
            }else{
            	if(url.startsWith("file:///")){
            		url=url.substring(7);
            	}
                JSONArray array = condition.optJSONArray(url);
                ArrayList<String> list = new ArrayList<String>();
                if(array!= null){
                    try{
                        for(int i = array.length()-1;i>=0;i--){
                            list.add("/"+array.getString(i));
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(list.size()!=0){
                        list.addAll(mustHave);
                    }
                }
                return list;
            }
        }
    }
    
    /**
     * The cast assumes the app info's plugin is a HybirdFramePlugin; any other type throws
     * ClassCastException.
     */
    @Override
    public HybirdFramePlugin getHybirdFramePlugin() { 
        return (HybirdFramePlugin) mHybirdAppInfo. plugin;
    }
}
