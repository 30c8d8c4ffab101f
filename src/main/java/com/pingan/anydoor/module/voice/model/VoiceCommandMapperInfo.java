package com.pingan.anydoor.module.voice.model;

import java.util.List;

/** A voice command: the words that call it (keys) and the page it opens (url, type, plugin). */
public class VoiceCommandMapperInfo {

	public String type;
	public String url;
	public List<String> keys;
	public String ownerPluginId;

	public VoiceCommandMapperInfo() {
	}

	public VoiceCommandMapperInfo(String type, String url, List<String> keys, String ownerPluginId) {
		this.type = type;
		this.url = url;
		this.keys = keys;
		this.ownerPluginId = ownerPluginId;
	}
}
