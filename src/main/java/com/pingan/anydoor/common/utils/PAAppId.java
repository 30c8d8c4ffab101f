/*
 * Holds fifteen app identifier strings as public static fields that are not final, so any code can
 * reassign them at run time and every later reader sees the new value.
 */
package com.pingan.anydoor.common.utils;

/** 
 * 应用标识对象
 * 
 */
public class PAAppId {

	/**
	 * Because these fields are not final, they are read at use and not copied into callers at
	 * compile time.
	 */
	public static String PATXT_APP_ID = "YOUR_APP_ID_01";
	public static String PAKDYH_APP_ID = "YOUR_APP_ID_02";
	public static String PAYZT_APP_ID = "YOUR_APP_ID_03";
	public static String PAAELC_APP_ID = "YOUR_APP_ID_04";
	public static String PAYQB_APP_ID = "YOUR_APP_ID_05";
	public static String PAWLT_APP_ID = "YOUR_APP_ID_06";
	public static String PAPACP_APP_ID = "YOUR_APP_ID_07";
	public static String PACZYH_APP_ID = "YOUR_APP_ID_08";
	public static String PALJS_APP_ID = "YOUR_APP_ID_09";
	public static String PAPAHF_APP_ID = "YOUR_APP_ID_10";
	public static String PAYLYQY_APP_ID = "YOUR_APP_ID_11";
	public static String PASX_APP_ID = "YOUR_APP_ID_12";
	public static String PAHCZ_APP_ID = "YOUR_APP_ID_13";
	public static String PAJKGJ_APP_ID = "YOUR_APP_ID_14";
	public static String PAWIFI_APP_ID = "YOUR_APP_ID_15";
	
}
