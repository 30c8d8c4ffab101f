/*
 * Transforms each character by XOR with KEY, so encrypt and decrypt do the same thing and applying
 * one twice gives the input back; for example, 'a' (0x61) becomes 'f' (0x66). A null input returns
 * null.
 */
package com.pingan.anydoor.dao;

public class SQLJiaMiUtil {
	
	private final static int KEY=7;
	
	public static String encrypt(String yuanshi) {
		String s = null;
		if (yuanshi != null) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < yuanshi.length(); i++) {
				char temp = yuanshi.charAt(i);
				temp = (char) (temp ^ KEY);
				sb.append(temp);
			}
			s = sb.toString();
		}
		return s;
	}
	
	public static String decrypt(String yuanshi) {
		String s = null;
		if (yuanshi != null) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < yuanshi.length(); i++) {
				char temp = yuanshi.charAt(i);
				temp = (char) (temp ^ KEY);
				sb.append(temp);
			}
			s = sb.toString();
		}
		return s;
	}

}
