/*
 * Converts between JSON text, org.json objects and nested HashMap and ArrayList trees, and prints
 * such trees as indented text. jsonStringToMap parses text into a JSONObject, and jsonObjectToMap
 * and jsonArrayToList replace each nested object or array with a HashMap or ArrayList.
 * toJsonString goes the other way through mapToJsonObject and listToJsonArray. format chains
 * parsing with mapToJsonString and listToJsonString, which indent with tabs. The entry points log
 * failures and return an empty map or empty string instead of throwing.
 */
package com.pingan.anydoor.common.utils;

import com.garnonia.hyperion.core.hflog.HFLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json字符串转换工具类
 */

public final class JsonUtils
{

	private static final String TAG = "JsonUtils";

	// 把list转换为一个JSON字符串
	@SuppressWarnings("unchecked")
	private String listToJsonString(String json, ArrayList<?> list)
	{
		// json holds the current indentation: elements go one tab deeper and the closing bracket
		// returns to the parent's indentation. A list of "a" and 1 at an empty prefix prints four
		// lines: [, then a tab and "a" with a comma, then a tab and 1, then ].
		StringBuffer buffer = new StringBuffer();

		buffer.append("[").append('\n');

		String parentPrefix = json;
		json = (new StringBuilder()).append(json).append("\t").toString();
		int index = 0;
		Iterator<?> iterator = list.iterator();
		do
		{
			if (iterator.hasNext())
			{
				Object obj = iterator.next();
				// The separator goes before every element after the first, so none trails the
				// last; an empty list prints [ and ] with a blank line between.
				if (index > 0)
				{
					buffer.append(',').append('\n');
				}
				buffer.append(json);
				if (obj instanceof HashMap)
				{
					buffer.append(mapToJsonString(json, (HashMap<String, Object>) obj));

				}
				else if (obj instanceof ArrayList)
				{
					buffer.append(listToJsonString(json, (ArrayList<Object>) obj));
				}
				else if (obj instanceof String)
				{
					buffer.append('"').append(obj).append('"');
				}
				else
				{
					// Other values go through String.valueOf, so numbers and booleans print
					// unquoted and null prints as null.
					buffer.append(obj);
				}
				index++;
			}
			else
			{
				buffer.append('\n').append(parentPrefix).append(']');
				return buffer.toString();
			}
		} while (true);

	}

	// 把map转换为一个JSON字符串
	@SuppressWarnings("unchecked")
	private String mapToJsonString(String json, HashMap<String, Object> map)
	{

		StringBuffer buffer = new StringBuffer();

		buffer.append('{').append('\n');

		String parentPrefix = json;

		json = (new StringBuilder()).append(json).append("\t").toString();
		int index = 0;
		String s;
		// Entries appear in HashMap iteration order, not in the order of the source text.
		for (Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator(); iterator.hasNext();)
		{

			Map.Entry<String, Object> entry = iterator.next();

			if (index > 0)
			{
				buffer.append(',').append('\n');
			}

			s = entry.getKey();

			// Each entry starts a new line at the deeper indentation with the quoted key and a
			// colon, followed by its value with no space.
			buffer.append(json).append('"').append(s).append("\":");

			if (entry.getValue() instanceof HashMap)
			{
				buffer.append(mapToJsonString(json, (HashMap<String, Object>) entry.getValue()));
			}
			else if (entry.getValue() instanceof ArrayList)
			{
				buffer.append(listToJsonString(json, (ArrayList<Object>) entry.getValue()));
			}
			else if (entry.getValue() instanceof String)
			{

				buffer.append('"').append(entry.getValue()).append('"');
			}
			else
			{

				buffer.append(entry.getValue());
			}

			index++;
		}

		buffer.append('\n').append(parentPrefix).append('}');

		return buffer.toString();
	}

	// 把json字符串转换为一个ArrayList
	private static ArrayList<Object> jsonArrayToList(JSONArray jsonArray) throws JSONException
	{

		int size = jsonArray.length();
		ArrayList<Object> arrayList = new ArrayList<Object>();
		for (int i = 0; i < size; i++)
		{
			// opt returns the element as parsed, so a JSON null stays JSONObject.NULL in a list,
			// whereas jsonObjectToMap drops null members.
			Object value = jsonArray.opt(i);
			if (value instanceof JSONObject)
			{
				value = jsonObjectToMap((JSONObject) value);
			}
			else if (value instanceof JSONArray)
			{
				value = jsonArrayToList((JSONArray) value);
			}
			arrayList.add(value);
		}
		return arrayList;
	}

	// 把json字符串转换为一个Map
	private static HashMap<String, Object> jsonObjectToMap(JSONObject jsonObject) throws JSONException
	{

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		Iterator<String> iterator = jsonObject.keys();
		do
		{
			if (!iterator.hasNext())
			{
				return hashMap;
			}
			String key = iterator.next();
			Object value = jsonObject.opt(key);
			// Null members are left out of the map entirely: {"a":null,"b":1} gives a map holding
			// only b.
			if (JSONObject.NULL.equals(value))
			{
				value = null;
			}
			if (value != null)
			{
				if (value instanceof JSONObject)
				{
					value = jsonObjectToMap((JSONObject) value);
				}
				else if (value instanceof JSONArray)
				{
					value = jsonArrayToList((JSONArray) value);
				}
				hashMap.put(key, value);
			}
		} while (true);
	}

	// 把list转换为一个JSONArray
	@SuppressWarnings("unchecked")
	private JSONArray listToJsonArray(ArrayList<?> arrayList) throws JSONException
	{

		JSONArray jArr = new JSONArray();
		Iterator<?> iterator = arrayList.iterator();
		do
		{
			if (iterator.hasNext())
			{
				Object object = iterator.next();
				if (object instanceof HashMap)
				{
					object = mapToJsonObject((HashMap<String, Object>) object);
				}
				else if (object instanceof ArrayList)
				{
					object = listToJsonArray((ArrayList<Object>) object);
				}
				// Values other than HashMap and ArrayList go in unchanged, so a JSONObject or
				// JSONArray already in the list is kept as is.
				jArr.put(object);
				continue;
			}
			else
			{
				return jArr;
			}
		} while (true);
	}

	// 将Map转化成一个JSONObject
	@SuppressWarnings("unchecked")
	private JSONObject mapToJsonObject(HashMap<String, Object> map) throws JSONException
	{
		JSONObject jsonObject = new JSONObject();
		String s;
		for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext();)
		{
			s = iterator.next();
			Object obj = map.get(s);

			if (obj instanceof HashMap)
			{
				obj = mapToJsonObject((HashMap<String, Object>) obj);
			}
			else if (obj instanceof ArrayList)
			{
				obj = listToJsonArray((ArrayList<Object>) obj);
			}
			// org.json removes the key when the value is null, so null map values produce no
			// member.
			jsonObject.put(s, obj);
		}
		return jsonObject;
	}

	// 格式化
	private String format(String json)
	{
		String s;
		try
		{
			// Parses the text, then prints it from an empty prefix; a top-level array comes back
			// wrapped under fakelist.
			s = mapToJsonString("", jsonStringToMap(json));
		}
		catch (Exception exception)
		{
			HFLogger.e(TAG, exception.toString());
			s = "";
		}
		return s;
	}

	// 把json字符串转换成一个HashMap
	public static HashMap<String, Object> jsonStringToMap(String json)
	{
		HashMap<String, Object> map;
		try
		{
			// A top-level array cannot be parsed as a JSONObject, so it is wrapped: "[1,2]"
			// becomes {"fakelist":[1,2]}, and the map holds fakelist mapped to a list of 1 and 2.
			// The test looks only at the first and last characters, so surrounding whitespace
			// skips the wrapping and the parse then fails.
			String wrappedJson = (json.startsWith("[") && json.endsWith("]")) ? (new StringBuilder())
			        .append("{\"fakelist\":").append(json).append("}").toString() : json;
			JSONObject jsonObject = new JSONObject(wrappedJson);
			map = jsonObjectToMap(jsonObject);
		}
		catch (Exception exception)
		{
			// Any failure, including a null argument, is logged and yields an empty map, so
			// callers never receive null.
			HFLogger.e(TAG, exception.toString());
			map = new HashMap<String, Object>();
		}
		return map;
	}

	// 将Map转化成一个JSON字符串
	public final String toJsonString(HashMap<String, Object> map)
	{

		// Stays "" when the conversion throws; the error is logged.
		String jsonStr = "";

		try
		{
			JSONObject json = mapToJsonObject(map);

			jsonStr = json.toString();

		}
		catch (Exception exception)
		{
			HFLogger.e(TAG, exception.toString());
		}

		return jsonStr;
	}

}
