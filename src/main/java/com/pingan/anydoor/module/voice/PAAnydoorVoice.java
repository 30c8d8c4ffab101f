/*
 * Process-wide holder for one voice-register callback, set by the host and read back elsewhere; it
 * is null until set.
 */
package com.pingan.anydoor.module.voice;

/**
 * 提供语音注册回调
 */
public class PAAnydoorVoice {
    private static final String TAG = "PAAnydoorVoice";
    // 注册回调
    private VoiceRegisterCallback mVoiceRegisterCallback;

    private PAAnydoorVoice(){}

    static final class SingletonHolder{
        private static final PAAnydoorVoice instance = new PAAnydoorVoice();

        private SingletonHolder(){}
    }
    public static final PAAnydoorVoice getInstance(){
        return SingletonHolder.instance;
    }


    public VoiceRegisterCallback getVoiceRegisterCallback() {
        return mVoiceRegisterCallback;
    }

    /**
     * A later call replaces the previous callback; passing null removes it.
     */
    public void setVoiceRegisterCallback(VoiceRegisterCallback voiceRegisterCallback) {
        mVoiceRegisterCallback = voiceRegisterCallback;
    }
}
