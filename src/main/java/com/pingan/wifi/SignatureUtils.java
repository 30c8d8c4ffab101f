/*
 * Hashes a package's first signing certificate with MD5 and returns it as lowercase hex. A missing
 * package, an absent signature or any other failure gives "".
 */
package com.pingan.wifi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/** 应用签名的MD5(十六进制), 取不到时为"" */
public final class SignatureUtils {
	public static String getSignature(Context context, String packageName) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			if (info.signatures == null || info.signatures.length == 0) {
				return "";
			}
			Signature signature = info.signatures[0];
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(signature.toByteArray())) {
				// %02x pads each byte to two digits, so a byte 0x0a becomes 0a and the whole
				// result is 32 characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
