/*
 * saveUserInfo merges a freshly fetched UserBean into the stored user held by UserInfoCommon and
 * saves it. It recomputes wltScore as available points minus wallet points when bound, then
 * derives an exchange rate from the ratio string. parser maps account JSON to AccountInfoResponse
 * through JsonUtil and returns null on any exception.
 */
package com.pingan.wanlitong.parser;

import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.newbean.AccountInfoResponse;
import com.pingan.wanlitong.util.JsonUtil;

/**我的账号 工具类*/
public class MyAccountUtil {


	/** 更新用户信息数据 */
	public static void saveUserInfo(UserBean u){

		if(u!=null){
			// Values are copied onto the stored bean instead of replacing it, so stored fields not
			// set here keep their values.
			UserBean userBean = UserInfoCommon.getInstance().getUserInfo();

			// 因为易钱包的缘故,先设置可用积分,后被设置钱包积分
			userBean.setAvailPoints(u.getAvailPoints());

			userBean.setYqbPoints(u.getYqbPoints());

			//校正 因为易钱包的缘故 需要从可用积分去掉易钱包积分
			String wltPoints = userBean.getAvailPoints();

			String yiqianbaoBindStatus=u.bindingState;//易钱包绑定状态，"00"为已绑定
			if("00".equals(yiqianbaoBindStatus)){
				//已经绑定了 账户
				u.setBindYqb(true);
			}else{
				u.setBindYqb(false);
			}
			if(u.isBindYqb()){
				try {
					// Example: with 1000 available and 200 wallet points, wltScore becomes
					// "800.0". If the subtraction throws, wltScore keeps the available-points
					// string.
					Double tempPA=userBean.getAvailPointsDouble()-userBean.getYqbPointsDouble();
					wltPoints = Double.toString(tempPA);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			//易钱包 将wltScore 为(可用积分-易钱包积分)
			userBean.setWltScore(wltPoints);
			UserInfoCommon.getInstance().saveUserInfo(userBean);

			String ratio = u.ratio;
			// For a ratio of "1:500" the rate is 500 / 1 = 500.0, which is above 0.01 and is
			// stored. A non-numeric side leaves rate2 at 0, so the stored rate is not changed.
			if(ratio.contains(":")){
				double rate2 = 0;
				try {
					rate2 = Double.parseDouble(ratio.substring(ratio.indexOf(":")+1))/Double.parseDouble(ratio.substring(0 ,ratio.indexOf(":")));
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(Double.compare(rate2, 0.01)>0){
					UserInfoCommon.getInstance().setRate((float)rate2);
				}
			}else{//比例格式不含":"时使用默认比例500

				UserInfoCommon.getInstance().setRate(500f);
			}


		}

	}

	public static AccountInfoResponse parser(String jsonData) {
		AccountInfoResponse response = null;
		try {
			response = JsonUtil.fromJson(jsonData,AccountInfoResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
