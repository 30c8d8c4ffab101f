/*
 * Shape that Gson fills: a body object holding a list of connector entries, each with string
 * parameters.
 */
package com.pingan.pinganwificore.service.response;

import java.util.List;

/** 连接器配置: 类名, 状态("1"启用)和参数 */
public class ConnectorConfigResponse {
	public Body body;

	public static class Body {
		public List<ConnectorConfig> connectorList;
	}

	public static class ConnectorConfig {
		public String fullClassName;
		public String state;
		public List<String> configParams;
	}
}
