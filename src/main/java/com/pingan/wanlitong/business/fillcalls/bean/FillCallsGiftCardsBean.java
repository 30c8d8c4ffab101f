package com.pingan.wanlitong.business.fillcalls.bean;

import java.io.Serializable;

/**
 * A gift card that can pay a phone recharge; dates as the server sends them.
 */
public class FillCallsGiftCardsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String description;
	private String beginDate;
	private String expireDate;
	private boolean selected;

	public String getDescription() {
		return description;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
