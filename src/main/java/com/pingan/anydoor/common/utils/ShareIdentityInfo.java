/*
 * Holds an app id, secret and host-share flag read from a metadata Bundle, and XORs strings
 * character by character with 7.
 */
package com.pingan.anydoor.common.utils;

import android.os.Bundle;

public class ShareIdentityInfo {

	private static final int XOR_KEY = 7;
	public String mAppId;
	public String appSecret;
	public boolean hostShare;

	public ShareIdentityInfo() {
		hostShare = false;
	}

	/**
	 * Throws when the Bundle is null or lacks a non-empty "app_id"; "app_secret" may be absent,
	 * and "host_share" falls back to false through Bundle.getBoolean.
	 */
	public ShareIdentityInfo(Bundle metaData) throws Exception {
		hostShare = false;
		if (metaData == null) {
			throw new Exception();
		}
		mAppId = metaData.getString("app_id");
		if (mAppId == null || mAppId.equals("")) {
			throw new Exception();
		}
		appSecret = metaData.getString("app_secret");
		hostShare = metaData.getBoolean("host_share");
	}

	private synchronized static String encrypt(String appId) {
		if (null == appId) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < appId.length(); ++i) {
			char c = (char) (appId.charAt(i) ^ XOR_KEY);
			builder.append(c);
		}
		return builder.toString();
	}

	/**
	 * XOR with the same key undoes itself, so this and encrypt apply the same transform, e.g. 'a'
	 * (0x61) becomes 'f' (0x66) and back again.
	 */
	public synchronized static String xorDecode(String appId) {
		if (null == appId) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < appId.length(); ++i) {
			char c = (char) (appId.charAt(i) ^ XOR_KEY);
			builder.append(c);
		}
		return builder.toString();
	}
}
