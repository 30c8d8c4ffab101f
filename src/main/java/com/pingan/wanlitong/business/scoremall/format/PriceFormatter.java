/*
 * Shared singleton that formats Float or Double prices with exactly two decimals, for example 3.5
 * becomes 3.50 and 12 becomes 12.00.
 */
package com.pingan.wanlitong.business.scoremall.format;

import java.text.DecimalFormat;

public enum PriceFormatter {
	INSTANCE;

	private DecimalFormat format = new DecimalFormat("0.00");

	public String formatPrice(Float value){
		return format.format(value);
	}

	public String formatPrice(Double value){
		return format.format(value);
	}

}
