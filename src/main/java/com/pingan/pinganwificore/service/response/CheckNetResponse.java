/*
 * JSON reply of CheckNetService, filled by Gson from keys with matching names.
 */
package com.pingan.pinganwificore.service.response;

/** 外网检测应答 */
public class CheckNetResponse {
	public String code;
	public String msg;
}
