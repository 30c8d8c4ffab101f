/*
 * Turns a success or failure outcome into an HFHybridEvent posted on the default EventBus,
 * carrying the callback parameter given at construction, by implementing the success and fail
 * methods of FileUtils.
 */
package com.pingan.anydoor.module.voice;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hfhybird.HFHybridEvent;
import com.garnonia.hyperion.core.hfhybird.HFJsCallbackParam;
import com.pingan.anydoor.common.utils.FileUtils;

public final class HybridResultCallback implements FileUtils {

    private HFJsCallbackParam callbackParam;

    public HybridResultCallback(HFJsCallbackParam callbackParam) {
        this.callbackParam = callbackParam;
    }

    @Override
    public final void success(String jsonData) {
        // Code 1001 marks success; fail builds the same event with code 1002, so subscribers can
        // tell the two outcomes apart by this code.
        HFHybridEvent hybridEvent = new HFHybridEvent(this.callbackParam, 1001, jsonData);
        EventBus.getDefault().post(hybridEvent);
    }

    @Override
    public final void fail(String errMsg) {
        HFHybridEvent hybridEvent = new HFHybridEvent(this.callbackParam, 1002, errMsg);
        EventBus.getDefault().post(hybridEvent);
    }
}
