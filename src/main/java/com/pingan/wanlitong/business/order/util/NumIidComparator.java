/*
 * Orders URL strings by the numeric value of their num_iids parameter. When either string has no
 * such parameter, or the value does not fit a long, it falls back to plain string order.
 */
package com.pingan.wanlitong.business.order.util;

import java.io.Serializable;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能描述：num_iid比较器
 *         其中num_iid为url中的一个参数
 */
public class NumIidComparator implements Serializable, Comparator {

	/**
	 * 正则表达式 用于匹配num_iid的值
	 */
	String numIidRegex = "num_iids=\\d+";
	Pattern numIidPattern = Pattern.compile(numIidRegex);
	
	@Override
	public int compare(Object lhs, Object rhs) {
		// Both arguments are cast to String, so a list holding other types throws
		// ClassCastException here.
		return compareNumIids((String)lhs, (String)rhs);
	}
	
	/**
	 * 对两个url中特定参数值比较的方法
	 */
	public int compareNumIids(String one, String anoter) {
		// A null first argument always sorts before the other.
		if (one == null) {
			return -1;
		}
		Matcher matcherOne = numIidPattern.matcher(one);
		Matcher matcherAnoter = numIidPattern.matcher(anoter);
		try {

			if (!matcherOne.find() || !matcherAnoter.find()) {
				return one.compareTo(anoter);
			}

			// 取出 num_iids=xxxx形式的子串
			String strOne = one.substring(matcherOne.start(), matcherOne.end());
			// 取出xxxx部分的字串
			String numIidStrOne = strOne.substring(strOne.indexOf("=") + 1);
			// 将xxxx转成Long便于比较
			Long numIidOne = Long.valueOf(numIidStrOne);

			String strAnoter = anoter.substring(matcherAnoter.start(), matcherAnoter.end());
			String numIidStrAnoter = strAnoter.substring(strAnoter.indexOf("=") + 1);
			// 将xxxx转成Long便于比较
			Long numIidAnoter = Long.valueOf(numIidStrAnoter);

			// Numeric order differs from text order. "x?num_iids=9" against "x?num_iids=10" gives
			// 9 < 10, a negative result, where text comparison would be positive because '9' >
			// '1'.
			return numIidOne.compareTo(numIidAnoter);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached when Long.valueOf throws, for example on a digit run too long for a long.
		return one.compareTo(anoter);
	}

}
