/*
 * Serializable operator portal record: app id, portal URL and a status code.
 */
package com.pingan.wifi;

import java.io.Serializable;

/** 运营商portal信息, status为1表示有效 */
public class PortalInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public int appid;
	public String portalUrl;
	public int status;
}
