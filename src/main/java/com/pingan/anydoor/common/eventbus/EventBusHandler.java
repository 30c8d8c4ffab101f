/*
 * Bridges EventBus events to a WebView page: the constructor stores the WebView and the success
 * callback name and registers this object for events, and onEvent reacts to a type 42 event by
 * reading a function name from the event's map and passing all three to the CallBack the caller
 * assigned.
 */
package com.pingan.anydoor.common.eventbus;

import android.webkit.WebView;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * EventBusHandler 事件处理器
 */ 
public class EventBusHandler {
    private WebView mWebView;
    private String mSuccessCallback;
    public CallBack callBack;

    public interface CallBack{
        
    	public void pushToH5(WebView webView, String successCallback, String funName);
    }

    public EventBusHandler(WebView webView, String successCallback, String errorCallback, String rootPath) {
        this.mSuccessCallback = successCallback;
        this.mWebView = webView;
        
        EventBus.getDefault().register(this);
    }

    public void onEvent(BusEvent busEvent) {
        switch (busEvent.getType()) {
            case 42:
                // The first type 42 event ends the subscription; with no callBack set it is dropped.
                EventBus.getDefault().unregister(this);
                if (callBack != null) {

                    // The event's param must be a Map holding a String under "param", otherwise
                    // these casts throw.
                    Map param = (Map) busEvent.getParam();
                    String funName = (String) param.get("param");

                    // hand the value to the page
                    callBack.pushToH5(mWebView, mSuccessCallback, funName);
                }
                break;
        }
    }
}
