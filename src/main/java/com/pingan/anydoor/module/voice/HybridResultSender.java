/*
 * Posts success or failure for one JavaScript callback parameter as an HFHybridEvent on the
 * default EventBus, with code 1001 for success and 1002 for failure, without implementing any
 * interface.
 */
package com.pingan.anydoor.module.voice;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hfhybird.HFHybridEvent;
import com.garnonia.hyperion.core.hfhybird.HFJsCallbackParam;

public class HybridResultSender {

    /**
     * Set only by the constructor and passed into every event as given, null included.
     */
    private HFJsCallbackParam callbackParam;

    public void success(String data){
        HFHybridEvent hybridEvent = new HFHybridEvent(callbackParam, 1001, data);
        EventBus.getDefault().post(hybridEvent);
    }

    public void fail(String errMsg){
        HFHybridEvent hybridEvent = new HFHybridEvent(callbackParam, 1002, errMsg);
        EventBus.getDefault().post(hybridEvent);
    }

    public HybridResultSender(HFJsCallbackParam callbackParam) {
        this.callbackParam = callbackParam;
    }
}
