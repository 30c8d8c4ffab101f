package com.pingan.wanlitong.business.jfqb.bean;

import java.io.Serializable;

/**
 * A cash payment gate offered by the cashier.
 */
public class PayGateBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String gateId;
	private String gateName;

	public String getGateId() {
		return gateId;
	}

	public String getGateName() {
		return gateName;
	}
}
