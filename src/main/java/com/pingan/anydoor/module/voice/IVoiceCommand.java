/*
 * Declares the callback that receives the XML result string of a finished voice session.
 */
package com.pingan.anydoor.module.voice;

/**
 * 语音指令匹配的回调接口，这个用于一般类的调用
 */
public interface IVoiceCommand {
    void voiceFinish(String resultXml);
}
