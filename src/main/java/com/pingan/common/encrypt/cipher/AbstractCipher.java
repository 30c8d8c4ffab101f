/*
 * Builds a fresh, uninitialised javax.crypto Cipher on each call from the algorithm, mode and
 * padding fields that subclasses fill in, so callers must init it before use.
 */
package com.pingan.common.encrypt.cipher;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public abstract class AbstractCipher implements CipherAlgorithm {
	protected String algorithm;
	protected String mode;
	protected String padding;

	protected Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException {
		Cipher encryptCipher;
		// If either mode or padding is null or empty, both are dropped; for example, mode "CBC"
		// with no padding gives Cipher.getInstance("AES") when algorithm is "AES".
		if (!StringUtils.isEmpty(mode)
				&& !StringUtils.isEmpty(padding)) {

			encryptCipher = Cipher.getInstance(String.format("%s/%s/%s",
							algorithm, mode, padding));

		} else {
			encryptCipher = Cipher.getInstance(algorithm);
		}
		return encryptCipher;
	}
}
