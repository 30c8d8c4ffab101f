/*
 * Holds String and int constants only: preference keys, log tags, source codes, and fully
 * qualified class and method names written as text. Because the constructor is private, the fields
 * are reached statically. Each field is static final with a literal value, so Java copies the
 * value into every class that reads it, and a changed value needs those classes recompiled too.
 */
package com.pingan.anydoor.common.utils;

/** 
 * Sdk core constant Class, to store all constants in sdk core
 * 
 */
public class AnydoorConstants {
	/**
	 * Private and empty, so no instance can be created from outside the class.
	 */
	private AnydoorConstants() {
		
	}
	
	/**
	 * message time no care
	 */
	public static final String MSG_TIME_NO_CARE = "msgTimeNoCare";
	/**
	 * Get network status invalid
	 */
	public static final String NET_INVALID = "INVALID";

	public static final String DATAVERSION = "dataVersion";

	/**
	 * voice manager clear method name
	 */
	public static final String VO_ADMANAGER_CLEAR = "clear";

	/**
	 * voice manager show voice view method name
	 */
	public static final String VO_METHOD_SHOWVOICE = "showVoiceView";
	/**
	 * Each *_CLASSNAME value must match a real fully qualified type name character for character,
	 * because a typo in a plain string is not caught at compile time.
	 */
	public static final String CONTEXT_CLASSNAME = "android.content.Context";
	public static final String VO_MATCH_COMMAND_CLEARPARAMMAP = "clearParamMap";
	public static final String VO_MATCH_SET_FINISH_CALLBACK = "setFinishCallBack";
	public static final String STRING_CLASSNAME = "java.lang.String";
	public static final String BOOLEAN_CLASSNAME = "java.lang.Boolean";
	public static final String INTEGER_CLASSNAME = "java.lang.Integer";
	public static final String OBJECT_CLASSNAME = "java.lang.Object";
	public static final String ACTIVITY_CLASSNAME = "android.app.Activity";
	public static final String WEBVIEWCLASSNAME = "android.webkit.WebView";
	/**
	 * Method names are kept as plain text, so renaming a target method does not update its string,
	 * and the two must be changed together.
	 */
	public static final String GET_INSTANCE = "getInstance";

    /**voice function: Management class interface*/
    public static final String VOADMANAGERCALSENAME = "com.pingan.anydoor.module.voice.ADVoiceManager";
    /**voice function: Management class interface method set*/
    public static final String VO_METHOD_GETVOICECOMMAND = "getVoiceCommandMapperList";
    public static final String VO_METHOD_OPEN_PLUGIN="openPlugin";
    
    /**voiceList listener  interface*/
    public static final String VOICELISTENERCLASSNAME="com.pingan.anydoor.module.voice.VoiceListenerImp";
    
    /**voice function: Voice command list*/
    public static final String VOClASSNAME = "com.pingan.anydoor.module.voice.VoiceCommandList";
    public static final String VO_MATCH_COMMAND = "com.pingan.anydoor.module.voice.MatchVoiceCommand";
    public static final String VO_METHOD_GET_CURRENTPARAM = "getCurrentParam";
    /**
     * The value must match the target method name exactly as written; the getter and setter values
     * here are not derived from each other.
     */
    public static final String VO_METHOD_SET_CURRENTPARAM = "setmCurrentParam";
    
    /**
     * This class name lies in nativeui.voice, a different package from the module.voice names
     * above.
     */
    public static final String VOMANAGERCLASSNAME = "com.pingan.anydoor.nativeui.voice.VoiceViewManager";
    
    /** wifi notification icon resource name*/
    public static final String WIFI_NOTFICATIOA_ICON="pawifi_notfication_icon";
    
    /**wifi redirect url*/
    public static final String W_RETURN_URL="redirecttosdknativeplugin://wifi";
    
    
    
    /**wifi plugin*/
    public static final String wClassName="com.pingan.anydoor.module.wifi.ADWIFIManager";
    /**
     * wMethodName, wPcenterMethodName and vpPcenterMethodName use lower-case names unlike the
     * other constants, but they are equally static final Strings.
     */
    public static final String wMethodName="openWIFI";

    public static final String wPcenterMethodName="openPcenterWIFI";
    public static final String vpPcenterMethodName="openPcenterVP";
    
    
    /** shared key of regist and login remind */
    public static final String SHARED_LOGNITICKET = "shared_logniticket";
    /** display ui status key*/
    public static final String SHARED_DISPLAY_STATE="shared_display_state";
    
    /**
     * The only int field; every other constant here is a String.
     */
    public static final int ANYDOOR_DB_VERSION = 18;
    
    
    public static final String HFJSCALLBACKPARAM = "com.garnonia.hyperion.core.hfhybird.HFJsCallbackParam";
    public static final String CLASS_NAME_PLUGININFO = "com.pingan.anydoor.module.plugin.model.PluginInfo";
	
    /**
     * Numeric codes stored as Strings, so they compare with equals against other strings, not
     * against parsed numbers.
     */
    public static final String SOURCESYS_GUEST11 = "10015";
    public static final String SOURCESYS_REGLIST11 = "10016";
    /**
     * Name of plugin voice
     */
    public static final String PLUGIN_VOICE = "voice";
    
    
    public static final String MODULE_APP = "appModule";
    
    /**
     * All sixteen LOG_ values are distinct, so no tag can be mistaken for another, and new tags
     * should stay unique.
     */
    public static final String LOG_WEBVIEW = "adrWebview";
    public static final String LOG_SEC_MENU = "secondMenu";
    public static final String LOG_CONFIG = "adrConfig";
    public static final String LOG_DISASTER = "disasterSwitch";
    public static final String LOG_UPDATE_DATA = "adrUpdateData";
    public static final String LOG_RESOURCE = "adrRes";
    public static final String LOG_REGISTLOGIN = "registLoginMgmt";
    public static final String LOG_TOUCH = "screenTouch";    
    public static final String LOG_PLUGIN_LIST = "pluginList";
    public static final String LOG_RED_MSG = "redMsg";

    public static final String LOG_ANYDOOR_INIT = "adrInit"; 
    public static final String LOG_APP_LIST = "appList";
    public static final String LOG_APP_PLAY = "appPlay";
    public static final String LOG_APP_DONWLOAD = "appDownload";
    public static final String LOG_USER_SYS = "userSys";
    public static final String LOG_BLUE_MSG = "blueMsg";
    
}
