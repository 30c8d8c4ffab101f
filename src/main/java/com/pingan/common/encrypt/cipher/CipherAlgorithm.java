/*
 * Encrypt and decrypt contract over raw byte arrays with encoded key bytes; the overloads with an
 * AlgorithmParameterSpec let callers supply parameters such as an initialisation vector.
 */
package com.pingan.common.encrypt.cipher;

import java.security.spec.AlgorithmParameterSpec;

public interface CipherAlgorithm {
	byte[] encrypt(byte[] raw,byte[] bKey)
			throws EncryptException;
	byte[] encrypt(byte[] raw,byte[] bKey, AlgorithmParameterSpec algParamSpec)
			throws EncryptException;
	
	byte[] decrypt(byte[] bytes, byte[] bKey)
			throws EncryptException;
	byte[] decrypt(byte[] bytes, byte[] bKey, AlgorithmParameterSpec algParamSpec)
			throws EncryptException;
}
