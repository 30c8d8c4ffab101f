/*
 * Block cipher mode names; callers pass name() as the mode part of a cipher transformation string.
 */
package com.pingan.common.encrypt.cipher;

public enum BlockCipherMode {
	ECB, CBC, CFB, OFB;
}
