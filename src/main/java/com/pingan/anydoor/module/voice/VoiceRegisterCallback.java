package com.pingan.anydoor.module.voice;

/** Told when anydoor's voice understanding stops (VoiceUnderstander). */
public interface VoiceRegisterCallback {

	void voiceRegister();
}
