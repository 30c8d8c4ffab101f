package com.bw.wftapi.portal;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reading of portal pages.
 */
public final class HtmlUtil {
	private HtmlUtil() {
	}

	/**
	 * Whether a page came through without a portal in the way: a portal answers with a login form
	 * or a redirect (meta refresh or a script setting the location).
	 */
	public static boolean isOnline(String pageBody) {
		if (pageBody == null) {
			return false;
		}
		String body = pageBody.toLowerCase();
		return !body.contains("<form") && !body.contains("http-equiv") && !body.contains("location.href");
	}

	/** The first group of the first match of regex in text, or null. */
	public static String matchFirstGroup(String regex, String text) {
		if (text == null) {
			return null;
		}
		Matcher m = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(text);
		return m.find() ? m.group(1) : null;
	}
}
