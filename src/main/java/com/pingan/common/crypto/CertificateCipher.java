/*
 * Reads an X.509 certificate from the app's assets and encrypts text under its public key.
 * encryptWithAssetCert gets the key from loadPublicKey and passes it to RsaCipher.encryptString.
 * The asset stream is closed in finally, whether parsing succeeds or throws.
 */
package com.pingan.common.crypto;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

public final class CertificateCipher {
	public static String encryptWithAssetCert(String certPath,String srcString, Context mContext) throws Exception {
		return RsaCipher.encryptString(loadPublicKey(certPath, mContext),srcString);
	}

	public static PublicKey loadPublicKey(String certPath, Context context) throws Exception {
		CertificateFactory cf = null;
		InputStream certInput = null;
		try {
			cf = CertificateFactory.getInstance("X.509");

			// certPath is resolved inside the APK assets through AssetManager, not on the file
			// system.
			certInput = context.getAssets().open(certPath);			
			Certificate cert = cf.generateCertificate(certInput);
			return cert.getPublicKey();
		} catch (Exception e) {
			throw e;
		} finally {

			if (certInput != null)
				try {
					certInput.close();
				} catch (IOException e) {
				}
		}
	}
}
