// Stand-in for iFlytek MSC's SpeechUnderstanderListener (the speech SDK is not served by any registry).
package com.iflytek.cloud;

import android.os.Bundle;

public interface SpeechUnderstanderListener {
    void onVolumeChanged(int volume);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(UnderstanderResult result);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
