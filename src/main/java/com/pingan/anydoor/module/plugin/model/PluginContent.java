/*
 * Wraps the plugin-list answer as a string code and a PluginData body, public fields with plain
 * accessors; toString embeds the body's own toString, which prints its plugin list.
 */
package com.pingan.anydoor.module.plugin.model;

/** The plugin-list answer. */
public class PluginContent {

	public String code;
	public PluginData body;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public PluginData getBody() {
		return body;
	}

	public void setBody(PluginData body) {
		this.body = body;
	}

	@Override
	public String toString() {
		return "PluginContent{" + "code=" + code + ", " + "body=" + body + "}";
	}
}
