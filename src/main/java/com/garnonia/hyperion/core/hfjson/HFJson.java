/*
 * Converts between JSON and objects by their fields, using one shared Gson instance. The parse
 * methods turn Gson's JsonParseException into an IOException, so malformed text is handled like a
 * failed read.
 */
package com.garnonia.hyperion.core.hfjson;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

/**
 * JSON to and from the engine's beans (by their fields); text that doesn't parse is an IOException.
 */
public final class HFJson {
	private static final Gson GSON = new Gson();

	private HFJson() {
	}

	public static <T> T parse(String json, Class<T> type) throws IOException {
		try {
			return GSON.fromJson(json, type);
		} catch (JsonParseException e) {
			throw new IOException(e);
		}
	}

	public static <T> List<T> parseList(String json, Class<T> type) throws IOException {
		try {
			// The parameterized List type lets Gson build elements of the given type; with a raw
			// List it would build its own maps instead.
			return GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
		} catch (JsonParseException e) {
			throw new IOException(e);
		}
	}

	public static String serialize(Object value) throws IOException {
		return GSON.toJson(value);
	}

	public static <T> String serialize(List<T> list, Class<T> type) throws IOException {
		return GSON.toJson(list, TypeToken.getParameterized(List.class, type).getType());
	}
}
