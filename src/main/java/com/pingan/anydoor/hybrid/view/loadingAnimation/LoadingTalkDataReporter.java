/*
 * Sends analytics events about the loading-screen game through AnydoorTools.recordEvent, each
 * tagged with the selected plugin's uid. Every report method is static and builds a fresh map,
 * then records it under the shared event name talkDateName with a label picked per action: score,
 * play time, tips shown or clicked, and the close button. Those name and label strings are static
 * fields loaded from string resources when the singleton is created by getInstance, or by init.
 * One of these must run before the report methods, or events are recorded with the fields' initial
 * values. The instance also carries a mode string and a counter with plain accessors.
 */
package com.pingan.anydoor.hybrid.view.loadingAnimation;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.utils.AppResources;
import com.pingan.anydoor.common.utils.AnydoorTools;
import com.pingan.anydoor.module.plugin.PluginManager;

import java.util.HashMap;

/**
 * The report methods are static, but the labels they send depend on this class having been
 * instantiated once.
 */
public class LoadingTalkDataReporter {

    private static final String KEY_PLUGIN_ID = "Pluginid";
    private static final String KEY_SCORE = "score";
    private static final String KEY_TIME = "Time";
    private static String TAG;
    public boolean enabled=false;
    private static volatile LoadingTalkDataReporter instance;
    /**
     * Defaults are "y" for mode and 0 for count; they change only through the setters below.
     */
    private String mode="y";
    private int count=0;
    private static int hashSeed = 0xDDFFFFFF;
    /**
     * Runs once through getInstance and writes static fields, so every later static report call
     * uses the labels loaded here.
     */
    private LoadingTalkDataReporter(){
        talkDateName=AppResources.getResources().getString(R.string.rym_loading_talkdate_name);
        gameTip=AppResources.getResources().getString(R.string.rym_loading_talkdata_game_tip);
        gameTipClick=AppResources.getResources().getString(R.string.rym_loading_talkdata_game_tip_click);
        gameClick=AppResources.getResources().getString(R.string.rym_loading_talkdata_game_click);
        gameTime=AppResources.getResources().getString(R.string.rym_loading_talkdata_game_time);
        overTip=AppResources.getResources().getString(R.string.rym_loading_talkdata_over_tip);
        overClick=AppResources.getResources().getString(R.string.rym_loading_talkdata_over_click);
        gameCloseButton=AppResources.getResources().getString(R.string.rym_loading_talkdata_game_close_buuton);
    }

    private static String talkDateName = "";
    private static String gameTip="";
    private static String gameTipClick="";
    private static String gameClick="";
    private static String gameTime="";
    private static String overTip="";
    private static String overClick="";
    private static String gameCloseButton="";

    public static void reportScore(String score){
        HashMap<String, String> map = new HashMap<String, String>();
        // The uid is read when the report is made, so the event names whichever plugin is selected
        // at that moment.
        map.put(KEY_PLUGIN_ID, PluginManager.getInstance().getSelectedPluginUid());
        map.put(KEY_SCORE, score);
        // The score string is sent under key "score" with the gameClick label.
        AnydoorTools.recordEvent(PAAnydoor.getInstance().getContext(), talkDateName, gameClick, map);
    }

    public static void reportTime(String time){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(KEY_PLUGIN_ID, PluginManager.getInstance().getSelectedPluginUid());
        map.put(KEY_TIME, time);
        // The time string goes under key "Time" with the gameTime label; the value is passed on as
        // given.
        AnydoorTools.recordEvent(PAAnydoor.getInstance().getContext(), talkDateName, gameTime, map);
    }

    public static void reportOverTip(){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(KEY_PLUGIN_ID, PluginManager.getInstance().getSelectedPluginUid());
        // Only the plugin uid is attached; the overTip label tells this event apart.
        AnydoorTools.recordEvent(PAAnydoor.getInstance().getContext(), talkDateName, overTip, map);
    }


    public static void clickOverTip(){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(KEY_PLUGIN_ID, PluginManager.getInstance().getSelectedPluginUid());
        AnydoorTools.recordEvent(PAAnydoor.getInstance().getContext(), talkDateName, overClick, map);
    }


    public static void clickCloseButton(){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(KEY_PLUGIN_ID, PluginManager.getInstance().getSelectedPluginUid());
        // Records a press of the game's close button with the gameCloseButton label and only the
        // plugin uid.
        AnydoorTools.recordEvent(PAAnydoor.getInstance().getContext(), talkDateName, gameCloseButton, map);
    }


    /**
     * 该单例类使用双重检测模式
     */
    public static LoadingTalkDataReporter getInstance(){
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from each building an instance, and volatile makes the fully
        // built object visible to other threads.
        if(instance == null){
            synchronized (LoadingTalkDataReporter.class) {
                if(instance == null){
                    instance = new LoadingTalkDataReporter();
                }
            }
        }
        return instance;
    }
    /**
     * 弹出来的提示信息，上报TalkingData
     */
    public static void reportGameTip(){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(KEY_PLUGIN_ID, PluginManager.getInstance().getSelectedPluginUid());
        AnydoorTools.recordEvent(PAAnydoor.getInstance().getContext(), talkDateName, gameTip, map);
    }
    /**
     * 弹出的提示信息的点击，上报TalkingData
     */
    public static void clickGameTip(){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(KEY_PLUGIN_ID, PluginManager.getInstance().getSelectedPluginUid());
        AnydoorTools.recordEvent(PAAnydoor.getInstance().getContext(), talkDateName, gameTipClick, map);
    }
    
    /**
     * Loads the same eight resource strings as the constructor, overwriting the static labels.
     */
    private static void init(){
        talkDateName=AppResources.getResources().getString(R.string.rym_loading_talkdate_name);
        gameTip=AppResources.getResources().getString(R.string.rym_loading_talkdata_game_tip);
        gameTipClick=AppResources.getResources().getString(R.string.rym_loading_talkdata_game_tip_click);
        gameClick=AppResources.getResources().getString(R.string.rym_loading_talkdata_game_click);
        gameTime=AppResources.getResources().getString(R.string.rym_loading_talkdata_game_time);
        overTip=AppResources.getResources().getString(R.string.rym_loading_talkdata_over_tip);
        overClick=AppResources.getResources().getString(R.string.rym_loading_talkdata_over_click);
        gameCloseButton=AppResources.getResources().getString(R.string.rym_loading_talkdata_game_close_buuton);
    }
    
    /**
     * These accessors are final and unsynchronized; any string, including null, is stored as
     * given.
     */
    public final void setMode(final String mode) {
        this.mode = mode;
    }

    public final int getCount() {
        return count;
    }

    public final String getMode() {
        return mode;
    }
    public final void setCount(final int count) {
        this.count = count;
    }
}
