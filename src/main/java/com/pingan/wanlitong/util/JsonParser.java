/*
 * Converts between JSON and Java objects through one shared Gson instance; the parse methods
 * simply delegate to fromJson.
 */
package com.pingan.wanlitong.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonParser {

	/**
	 * Characters such as < are written literally, null fields are emitted as JSON null, and dates
	 * use the pattern yyyy-MM-dd HH:mm:ss in both directions.
	 */
	private static final Gson gson = new GsonBuilder().disableHtmlEscaping()
			.serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	public static <T> T fromJson(String json, Class<T> classOfT)
			throws JsonSyntaxException {

		return gson.fromJson(json, classOfT);
	}

	public static <T> T fromJson(String json, Type typeOfT) {
		return gson.fromJson(json, typeOfT);
	}

	public static <T> T parse(String json, Class<T> classOfT) {
		return fromJson(json, classOfT);
	}

	public static <T> T parse(String json, Type typeOfT) {
		return fromJson(json, typeOfT);
	}

	public static <T> String toJson(T object) {
		return gson.toJson(object);
	}
}
