/*
 * Callback pair that receives either a recognized-speech result or an error message.
 */
package com.pingan.anydoor.hybrid.bridge;

/**
 * 语音识别监听器
 *
 */
public interface VoiceListener {

    public void success(String result);
    public void fail(String errorMsg);
}
