/*
 * Reply of GetPortalInfoService; portalInfos arrives as a single undecoded string.
 */
package com.pingan.pinganwificore.service.response;

/** portal信息应答, portalInfos为加密的PortalInfo数组 */
public class GetPortalInfoResponse {
	public String code;
	public String msg;
	public String portalInfos;
}
