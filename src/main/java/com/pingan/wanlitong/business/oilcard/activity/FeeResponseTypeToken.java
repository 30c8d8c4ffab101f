package com.pingan.wanlitong.business.oilcard.activity;

import com.google.gson.reflect.TypeToken;
import com.pingan.wanlitong.business.fillcalls.bean.FillCallsCounterFeeResponse;

/**
 * The type for parse the response of checking counter fee of filling oil
 */
class FeeResponseTypeToken extends TypeToken<FillCallsCounterFeeResponse> {
    /**
     * Subclassing TypeToken keeps the generic response type at runtime, so Gson can parse into it.
     */
    final OilFilledSwitchMallActivity activity;

    FeeResponseTypeToken(OilFilledSwitchMallActivity activity) {
        this.activity = activity;
    }
}
