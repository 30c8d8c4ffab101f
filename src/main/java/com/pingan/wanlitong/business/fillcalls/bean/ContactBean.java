package com.pingan.wanlitong.business.fillcalls.bean;

import java.io.Serializable;

/**
 * A phone number to recharge and the name it is saved under (contacts, history).
 */
public class ContactBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String contactName;
	private String contactPhone;

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
}
