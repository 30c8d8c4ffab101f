/*
 * Exposes functions implemented in the native WltCore library; the static block loads that library
 * when the class is first initialised, so a missing library surfaces as an error on first use of
 * any member.
 */
package com.pingan.wanlitong.manager;

import android.content.Context;

public class WltNative {
	static{
		System.loadLibrary("WltCore");
	}
	
	public static native void initLib(Context context);
	public static native boolean checkAuth();
	public static native String getTaoBaoAppKey();
	public static native String getTaoBaoAppSecret();
	public static native String getTaoBaoCallBack();
	public static native String getSecurityRSAPublicKey();
	public static native String getDianPingPrivateKey();
	public static native String getDefaultCoordinate();
	public static native String getWltCacheAesKey();
	public static native String getCmsSignKey();
	public static native String getServerSignKey();
	public static native String getExMerchantAesKey(boolean bChannel);
}
