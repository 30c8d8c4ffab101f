package com.garnonia.hyperion.core.hfxml;

import java.util.Map;

/**
 * An XML element that has attributes: its attributes and its content (a map of its child elements,
 * or its text).
 */
public class HFXmlItem {
	private final Map<String, String> attributes;
	private final Object content;

	HFXmlItem(Map<String, String> attributes, Object content) {
		this.attributes = attributes;
		this.content = content;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public Object getContent() {
		return content;
	}
}
