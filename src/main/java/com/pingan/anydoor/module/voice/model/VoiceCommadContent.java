package com.pingan.anydoor.module.voice.model;

/** The voice-command answer: code "0" on success, the commands in body. */
public class VoiceCommadContent {

	private String code;
	private VoiceData body;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public VoiceData getBody() {
		return body;
	}

	public void setBody(VoiceData body) {
		this.body = body;
	}
}
