/*
 * Holds shared constants: broadcast action names, log tags, storage key names and a few codes. It
 * also has several public static non-final fields that any class can read and write as
 * process-wide state.
 */
package com.pingan.anydoor.util;

import java.util.HashMap;
import java.util.Map;

public class AnydoorConstants {
    
    /** intent传参广播类型 */
    public static final String APP_IMG_ANIM_END_ACTION = "com.pingan.anydoor.broadcast.app.img.anim.end";
    
    public static final String APP_DATA_UPDATED_ACTION = "com.pingan.anydoor.broadcast.app.data.updated";
    
    public static final String BULEMESSAGE_ACTION = "com.pingan.anydoor.broadcast.plugin.bulemessage.updated";
    
    public static final String PLUGIN_DATA_UPDATED_ACTION = "com.pingan.anydoor.broadcast.plugin.data.updated";
    
    public static final String CommonBusiness_ACTION = "com.pingan.anydoor.broadcast.plugin.content.updated";
    
    public static final String UN_READ_MESSAGE_NUM_ACTION = "com.pingan.anydoor.broadcast.plugin.content.unReadMessageNum";
    
    public static final String SCORE_UPDATED_ACTION = "com.pingan.anydoor.broadcast.plugin.score.updated";
    
    public static final String CLEAR_SCORE_ACTION = "com.pingan.anydoor.broadcast.plugin.clear.score";
    
    public static final String CLEAR_RED_POINT_NUM_ACTION = "com.pingan.anydoor.broadcast.plugin.clear.RedPointNum";
    
    public static final String CLOSE_WEBVIEW_ACTION = "com.pingan.anydoor.broadcast.close.webview";
    
    public static final String BEAN_VIEW_OPENED_ACTION = "com.pingan.anydoor.broadcast.plugin.view.opened";
    
    /**
     * Key names; they are only meaningful where the same string is used to store and read a value.
     */
    public static final String SHARED_LOGNITICKET = "shared_logniticket";
    
    public static final String DATAVERSION = "dataVersion";
    
    public static final String DATA_VERSION = "data_Version";
    
    /** log 打印前缀声明 */
    
    public static final String LOG_CONFIG = "anydoorConfig";
    
    public static final String LOG_APP_LIST = "appList";
    
    public static final String LOG_SEC_MENU = "secondMenu";
    
    public static final String LOG_REGISTLOGIN = "registLoginMgmt";
    
    public static final String LOG_APP_DONWLOAD = "appDownload";
    
    public static final String LOG_APP_PLAY = "appPlay";
    
    public static final String LOG_DISASTER = "disasterSwitch";
    
    public static final String LOG_USER_SYS = "userSys";
    
    public static final String LOG_TOUCH = "screenTouch";
    
    public static final String LOG_PLUGIN_LIST = "pluginList";
    
    public static final String LOG_BLUE_MSG = "blueMsg";
    
    public static final String LOG_RED_MSG = "redMsg";
    
    public static final String LOG_WEBVIEW = "adrWebview";
    
    /**
     * Like the other static final primitives and strings here, this is a compile-time constant
     * that gets inlined into the classes reading it, so changing it requires those classes to be
     * recompiled.
     */
    public static final int ANYDOOR_DB_VERSION = 7;
    
    public static final String SOURCESYS_GUEST11 = "10015";
    
    public static final String SOURCESYS_REGLIST11 = "10016";
    
    /** 当前播放程序的下标 */
    public static int CURRENT_PLAYINDEX = 0;
    
    /**
     * From here on the fields are non-final statics: they start at the values given and keep
     * whatever any caller last assigned for the life of the process.
     */
    public static boolean isUserLader = true;
    
    public static boolean isResume = false;
    
    public static boolean playState = true;
    
    /**
     * A single map instance shared through a public field; it starts empty.
     */
    public static Map<String, Integer> hasPlayedMap = new HashMap<String, Integer>();
    
    public static boolean isLeftAndRightSliding = true;
    
    /**
     * Not final, so it can be reassigned at run time despite its constant-like value, which ends
     * in an underscore.
     */
    public static String Whether_the_first_request = "Whether_the_first_request_";
}
