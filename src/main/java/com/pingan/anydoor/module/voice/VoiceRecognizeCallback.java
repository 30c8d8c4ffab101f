/*
 * Callback that receives the raw recognition result when speech recognition finishes.
 */
package com.pingan.anydoor.module.voice;

/**
 * 语音识别完成回调
 * */
public interface VoiceRecognizeCallback {

    public void onRecognizeFinish(String recognizeResult);

}
