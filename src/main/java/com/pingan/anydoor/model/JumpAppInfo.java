package com.pingan.anydoor.model;

/**
 *
 * @info:跳转appInfo
 *
 */
public class JumpAppInfo {
	/**跳转的appId*/
	public String ToAppID;
	/**上一个跳转的pageName*/
	public String lastAct;
	/**上一个跳转的app pkgName*/
	public String lastPkg;
	/**上一个跳转来源的appId*/
	public String LastAppID;
	/**当前的token*/
	public String Token;
	/**
	 * Capitalised like ToAppID and Token, so anything that maps by field name must use this exact
	 * spelling.
	 */
	public String ToAppPkg;
}
