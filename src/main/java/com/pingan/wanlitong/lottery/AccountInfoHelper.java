/*
 * Parses an account-info JSON reply, copies its point balances and exchange rate into the shared
 * user record, then saves that record. parseAccountInfo returns null on any parse error, and
 * applyAccountInfo returns at once on null, so the two can be chained directly.
 */
package com.pingan.wanlitong.lottery;

import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.newbean.AccountInfoResponse;

public class AccountInfoHelper {
	public static AccountInfoResponse parseAccountInfo(String json) {
		try {
			return JsonParser.parse(json, AccountInfoResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void applyAccountInfo(AccountInfoResponse.AccountInfoResult info) {
		if (info == null) {
			return;
		}
		UserBean user = UserInfoCommon.getInstance().getUserInfo();
		user.setAvailPoints(info.getAvailPoints());
		user.setUserExpirePoints(info.getUserExpirePoints());
		user.setUserFrozenPoints(info.getUserFrozenPoints());
		user.setUserTravelPoints(info.getUserTravelPoints());
		user.setUserUseMonthPoints(info.getUserUseMonthPoints());
		user.setUserAddMonthPoints(info.getUserAddMonthPoints());
		String ratio = info.ratio;
		// ratio is read as a:b and the rate is b/a, so 1:500 gives 500. If parsing fails, the rate
		// stays 0, fails the 0.01 check and the old rate is kept. Without a colon the rate is set
		// to 500.
		if (ratio.contains(":")) {
			double rate = 0;
			try {
				rate = Double.parseDouble(ratio.substring(ratio.indexOf(":") + 1))
						/ Double.parseDouble(ratio.substring(0, ratio.indexOf(":")));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (Double.compare(rate, 0.01) > 0) {
				UserInfoCommon.getInstance().setRate((float) rate);
			}
		} else {
			UserInfoCommon.getInstance().setRate(500);
		}
		UserInfoCommon.getInstance().saveUserInfo(user);
	}
}
