/*
 * Wraps the gift-card query reply and reduces its card list to the cards usable at the reply time.
 * getGiftCards keeps each card whose begin and expiry dates, parsed by DateUtil, bracket the
 * response time from getRspTime, and marks the first kept card as selected.
 */
package com.pingan.wanlitong.business.fillcalls.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;
import com.pingan.wanlitong.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <充话费礼品卡查询>
 */
public class FillCallsGiftCardsResponse  extends CommonBean{
	private FillCallsGiftCardsBody body;
	
	public static class FillCallsGiftCardsBody extends SecurityCommonBean<FillCallsGiftCardsResult> {}
	
	public static class FillCallsGiftCardsResult{
		private List<FillCallsGiftCardsBean> purchaseCardList;// 礼品卡信息
	}
	
	public boolean isResultSuccess(){
		return body != null ? body.isResultSuccess() : false;
	}

	public String getMessage(){
		return body != null ? body.getMessage() : null;
	}
	
	public String getStatusCode(){
		return body != null ? body.statusCode : null;
	}
	
	/**
	 * Returns null when the body, result or list is missing, and an empty list when no card is in
	 * range. For example, cards that are expired, current and current give a two-item list in
	 * which only the first current card is newly selected; the flag is set on the response's own
	 * beans.
	 */
	public List<FillCallsGiftCardsBean> getGiftCards(){
		if (body != null) {
			FillCallsGiftCardsResult giftResult = body.getResult();
			if (giftResult != null && giftResult.purchaseCardList != null) {
					int count =0;
					List<FillCallsGiftCardsBean> canUseList = new ArrayList<FillCallsGiftCardsBean>();
					for(FillCallsGiftCardsBean giftBean: giftResult.purchaseCardList){
						long beginDate = DateUtil.parseDate(giftBean.getBeginDate());
						long endDate = DateUtil.parseDate(giftBean.getExpireDate());
						// getRspTime must parse as a long, and it is compared directly with the
						// DateUtil values, so both need the same time unit.
						long curDate = Long.parseLong(getRspTime());
						// Both bounds are inclusive, so a card counts as usable at exactly its
						// begin time or its expiry time.
						if(curDate >= beginDate && curDate <= endDate){
							//从返回结果中选取第一张可使用礼品卡自动选中
							if (++count == 1) {
								giftBean.setSelected(true);
							}
							canUseList.add(giftBean);
						}
					}
					return canUseList;
			}
		}
		return null;
	}
}
