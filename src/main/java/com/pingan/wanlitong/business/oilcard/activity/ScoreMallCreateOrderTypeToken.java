/*
 * Describes the generic type ScoreMallCreateOrderResponse so a response body can be parsed into
 * that class; it holds the confirm activity it was created for.
 */
package com.pingan.wanlitong.business.oilcard.activity;

import com.google.gson.reflect.TypeToken;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallCreateOrderResponse;

class ScoreMallCreateOrderTypeToken extends TypeToken<ScoreMallCreateOrderResponse> {
	final ConfirmFillingOilInfoActivity activity;

	ScoreMallCreateOrderTypeToken(ConfirmFillingOilInfoActivity oilFillingRechargeActivity) {
		this.activity = oilFillingRechargeActivity;
	}
}
