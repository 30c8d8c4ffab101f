/*
 * Keeps two boolean guide flags, one for the QR scan hint and one for the album hint, in a private
 * SharedPreferences file named after the app's package. A single lazily created instance holds the
 * preferences. Each flag has a store method that commits immediately and a getter that returns
 * true until a value has been stored.
 */
package com.pingan.wanlitong.business.ticketrecharge.util.ticketpreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.pingan.wanlitong.common.MyApplication;

/**
 * <p>
 * 话费充值,扫描右上角提示Preference
 */
public class TicketRechargeUserGuidPreference {

	private  static TicketRechargeUserGuidPreference prefer = null;
	private final String FLAG_NAME = "QRSCAN_FLAG";
	private final String BUYAH_ALBUM_FLAG_NAME = "BUYAH_ALBUM_FLAG_NAME";
	
	private SharedPreferences settings;  
	private Context app;  
	   
	private String packName = ""; 

	
	private TicketRechargeUserGuidPreference(){
		app = MyApplication.getInstance();
		packName = app.getPackageName();
		settings = app.getSharedPreferences(packName, Context.MODE_PRIVATE);
	}
	
	public static TicketRechargeUserGuidPreference getInstance(){
		
		if(prefer == null){
			prefer = new TicketRechargeUserGuidPreference();
		}
		
		return prefer;
	}
	
	/**
	 * <p>
	 * 存储扫描提示的flag
	 * @param flag
	 * @return void
	 */
	public void storeQRScanGuideFlag(boolean flag){
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(FLAG_NAME, flag);
		// commit writes synchronously, so the flag is persisted when this method returns.
		editor.commit();
	}
	
	/**
	 * <p>
	 * 取出扫描提示的flag
	 * @return boolean
	 */
	public boolean getGuideFlag(){
		
		return settings.getBoolean(FLAG_NAME, true);
		
	}
	
	
	/**
	 * <p>
	 * 存储使用相册提示的flag
	 * @param flag
	 * @return void
	 */
	public void storeBuyahAlbumGuideFlag(boolean flag){
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(BUYAH_ALBUM_FLAG_NAME, flag);
		editor.commit();
	}
	
	
	public boolean getBuyAhGuideFlag(){
		
		return settings.getBoolean(BUYAH_ALBUM_FLAG_NAME, true);
		
	}
}
