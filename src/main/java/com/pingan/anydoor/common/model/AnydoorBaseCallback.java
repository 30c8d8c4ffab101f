package com.pingan.anydoor.common.model;

/** Shared flags and prefixes of anydoor's calls between plugins and the host. */
public class AnydoorBaseCallback {

	/** Plugin URLs with this scheme are functions of the host app, handed to its listener. */
	public static final String HEADSTRING = "redirecttohostapp://";

	/** True while a plugin was opened by anydoor itself, false once the host app opened one. */
	public static boolean OpenBySDK = true;
}
