package com.valvabex.hybridframe_support.tools;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Opens the RSA-signed MD5s of an app's md5 list with the frame's public key. The key is a
 * setting (system property "hybridframe.rsa.publickey", Base64 X.509), not code: without it
 * nothing opens and every file counts as not genuine.
 */
public class RSAEncrypt {
	PublicKey publicKey;

	public RSAEncrypt() {
		String key = System.getProperty("hybridframe.rsa.publickey");
		if (key != null) {
			try {
				publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** The plain text of a Base64 RSA block; "" when it can't be opened. */
	public String decodeStr(String encoded) {
		if (publicKey == null || encoded == null) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, publicKey);
			return new String(cipher.doFinal(Base64.decode(encoded, Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
