/*
 * Holder for a list of point cards, each wrapping a single private card number string.
 */
package com.pingan.wanlitong.business.home.bean;

import java.util.List;

public class GetPointsCard {

	public List<PointsCard> cartNumbers;

	public static class PointsCard {
		private String cardNumber;
	}
}
