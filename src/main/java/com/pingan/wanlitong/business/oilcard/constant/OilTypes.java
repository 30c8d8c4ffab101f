package com.pingan.wanlitong.business.oilcard.constant;

/**
 * The texts OilStatementActivity shows: the oil card instructions or the recharge statement.
 */
public enum OilTypes {
	OIL_INSTRUCTION("加油卡充值说明", "充值说明"), OLI_STATEMENT("加油卡充值声明", "充值声明");

	private final String title;
	private final String stateTitle;

	OilTypes(String title, String stateTitle) {
		this.title = title;
		this.stateTitle = stateTitle;
	}

	public String getTitle() {
		return title;
	}

	public String getStateTitle() {
		return stateTitle;
	}
}
