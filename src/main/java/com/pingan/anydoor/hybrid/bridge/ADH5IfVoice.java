package com.pingan.anydoor.hybrid.bridge;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hfhybird.HFJsCallbackParam;
import com.pingan.anydoor.common.eventbus.BusEvent;
import com.pingan.anydoor.module.plugin.PluginManager;
import com.pingan.anydoor.module.voice.ADVoiceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音相关接口: H5 opens anydoor's voice input and opens the plugin a recognised command names
 * ({"ownerPluginId":..}).
 */
public class ADH5IfVoice {

	/** The plugin's page (CacheableWebViewActivity, event 53) shows the voice input over itself for its plugin. */
	public static void showVoiceView(HFJsCallbackParam callbackFun, String callParam) {
		EventBus.getDefault().post(new BusEvent(53, callbackFun));
	}

	public static void openNewPlugin(HFJsCallbackParam callbackFun, String callParam) {
		try {
			String pluginUid = new JSONObject(callParam).getString("ownerPluginId");
			ADVoiceManager.getInstance().openPlugin(PluginManager.getInstance().getPluginInfo(pluginUid));
			ADH5IfManager.postEventJson(callbackFun, 1001, "success");
		} catch (JSONException e) {
			ADH5IfManager.postEventJson(callbackFun, 1002, "{\"error\":" + JSONObject.quote(e.getMessage()) + "}");
		}
	}
}
