/*
 * Holds the body of the voice-command answer: a private list of VoiceCommandMapperInfo commands,
 * with a getter and setter that pass the list through unchanged.
 */
package com.pingan.anydoor.module.voice.model;

import java.util.List;

/** The body of the voice-command answer. */
public class VoiceData {

	private List<VoiceCommandMapperInfo> data;

	public List<VoiceCommandMapperInfo> getData() {
		return data;
	}

	public void setData(List<VoiceCommandMapperInfo> data) {
		this.data = data;
	}
}
