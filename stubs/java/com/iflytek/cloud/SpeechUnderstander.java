// Stand-in for iFlytek MSC's SpeechUnderstander (the speech SDK is not served by any registry; the real one
// records and understands commands through iFlytek's servers). Here no engine is there: each
// startUnderstanding reports SpeechError.NO_ENGINE to its listener on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechUnderstander {
    final Map<String, String> parameters = new HashMap<String, String>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private SpeechUnderstander() {
    }

    public static SpeechUnderstander createUnderstander(Context context, final InitListener listener) {
        SpeechUnderstander understander = new SpeechUnderstander();
        if (listener != null) {
            understander.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return understander;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startUnderstanding(final SpeechUnderstanderListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new SpeechError(SpeechError.NO_ENGINE, "语音服务不可用"));
            }
        });
        return SpeechError.NO_ENGINE;
    }

    public void stopUnderstanding() {
    }

    public void cancel() {
    }

    public boolean isUnderstanding() {
        return false;
    }

    public boolean destroy() {
        return true;
    }
}
