package com.garnonia.hyperion.core.hfxml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * XML to maps, in document order: an element becomes tag -> value, where the value is a map of its
 * children (a repeated child tag gives a List), or its text when it has no children; an element with
 * attributes is wrapped in an HFXmlItem. Unreadable XML gives an empty map.
 */
public final class HFXml {
	private HFXml() {
	}

	public static HashMap<String, Object> parse(String xml) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			return parse(parser);
		} catch (Exception e) {
			return new LinkedHashMap<String, Object>();
		}
	}

	public static HashMap<String, Object> parse(InputStream in) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			return parse(parser);
		} catch (Exception e) {
			return new LinkedHashMap<String, Object>();
		}
	}

	private static HashMap<String, Object> parse(XmlPullParser parser) throws Exception {
		LinkedHashMap<String, Object> root = new LinkedHashMap<String, Object>();
		while (parser.next() != XmlPullParser.START_TAG) {
			if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
				return root;
			}
		}
		put(root, parser.getName(), element(parser));
		return root;
	}

	/** Reads the element the parser stands on, up to its end tag. */
	private static Object element(XmlPullParser parser) throws Exception {
		Map<String, String> attributes = null;
		if (parser.getAttributeCount() > 0) {
			attributes = new LinkedHashMap<String, String>();
			for (int i = 0; i < parser.getAttributeCount(); i++) {
				attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
			}
		}
		LinkedHashMap<String, Object> children = null;
		StringBuilder text = new StringBuilder();
		int event;
		while ((event = parser.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				if (children == null) {
					children = new LinkedHashMap<String, Object>();
				}
				String name = parser.getName();
				put(children, name, element(parser));
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		Object content = children != null ? children : text.toString().trim();
		return attributes == null ? content : new HFXmlItem(attributes, content);
	}

	@SuppressWarnings("unchecked")
	private static void put(Map<String, Object> map, String name, Object value) {
		Object old = map.get(name);
		if (old == null) {
			map.put(name, value);
		} else if (old instanceof List) {
			((List<Object>) old).add(value);
		} else {
			List<Object> list = new ArrayList<Object>();
			list.add(old);
			list.add(value);
			map.put(name, list);
		}
	}
}
