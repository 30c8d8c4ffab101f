/*
 * Wraps a game-run reply whose body carries result codes and point figures as strings. The
 * accessors compare errorCode with fixed codes, trim decimals from point values and parse
 * integers, each falling back when there is no body.
 */
package com.pingan.wanlitong.business.laba.bean;

import android.text.TextUtils;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

public class LabaRunResponse extends CommonBean {

	private LabaRunBody body;

	public String getLotteryCode() {
		return body != null ? body.lotteryCode : null;
	}

	/**
	 * isGameSuccess, isExceedDailyLimit and isUnAward each test errorCode against a different
	 * fixed code, so at most one of them is true for a reply.
	 */
	public boolean isGameSuccess() {
		return body != null ? body.errorCode.equals("0000") : false;
	}
    
	public boolean isExceedDailyLimit() {
		return body != null ? body.errorCode.equals("1003") : false;
	}
	
	public boolean isUnAward() {
		return body != null ? body.errorCode.equals("0001") : false;
	}
	
	public String getErrorCode(){
		return body != null ? body.errorCode : "";
	}

	/**
	 * Only the exact string "true" counts; "TRUE" or "1" give false.
	 */
	public boolean isRedeemProduct() {
		return body != null ? body.isRedeemProduct.equals("true") : false;
	}

	public String getProductId() {
		return body != null ? body.productId : "";
	}

	public String getProductName() {
		return body != null ? body.productName : "";
	}

	public String getUseTotalPoints() {
		return body != null ? body.useTotalPoints : null;
	}

	/**
	 * Keeps the text before the first dot: "12.50" gives "12" and "30" is returned as is. "."
	 * gives null, because splitting it yields no parts.
	 */
	public String getEarnPoints() {
		if (body != null) {
			final String earnPointsFormat = body.earnPoints;
			return !earnPointsFormat.contains(".") ? body.earnPoints : (earnPointsFormat
					.split("\\.") != null && earnPointsFormat.split("\\.").length > 0) ? earnPointsFormat.split("\\.")[0]
					: null;
		}
		return null;
	}
	
	public String getPointScore() {
		return body != null ? (body.pointScore.contains(".") ? body.pointScore.split("\\.")[0] : body.pointScore) : "";
	}

	public String getErrorMessage() {
		return body != null ? body.errorMessage : "";
	}
	
	public String getGameCash(){
		return body != null ? body.gameCash : "";
	}
    
	/**
	 * Returns -1 with no body or when lotteryPoint is not an integer; the parse error is printed
	 * and swallowed.
	 */
	public int getLotteryPoint() {
		int lotteryPointInt = -1;
		if (body != null) {
			try {
				lotteryPointInt = Integer.parseInt(body.lotteryPoint);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return lotteryPointInt;
	}

	/**
	 * Integer quotient of lotteryPoint by gameCash, so "250" and "100" give 2. Empty fields,
	 * non-numbers or a gameCash of "0" leave the result at -1.
	 */
	public int getScoreTimes() {
		int scoreTimes = -1;
		if (body != null) {
			if (!TextUtils.isEmpty(body.lotteryPoint) && !TextUtils.isEmpty(body.gameCash))
				try {
					scoreTimes = Integer.parseInt(body.lotteryPoint) / Integer.parseInt(body.gameCash);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		return scoreTimes;
	}
	
	public boolean hasBody(){
		return body != null;
	}
	public String getHeadRspCode(){
		return super.getRspCode();
	}
	
	public static class LabaRunBody extends CommonCmsBodyBean {
		String lotteryCode;
		String errorCode;
		String errorMessage;
		String isRedeemProduct;
		String productId;
		String productName;
		String useTotalPoints;
		String earnPoints;
		String gameCash;
		String yqbPoints;
		String lotteryMessage;
		String lotteryPoint;
		String pointScore;
	}
}
