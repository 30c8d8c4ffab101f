package com.garnonia.hyperion.core.hflog;

import java.util.ArrayList;
import java.util.List;

/**
 * Logger of the hybrid engine: hands each line to the planted trees; nothing is logged while no
 * tree is planted.
 */
public final class HFLogger {

	/** One output of the log. */
	public abstract static class Tree {
		protected abstract void log(int priority, String tag, String message);
	}

	private static final List<Tree> TREES = new ArrayList<Tree>();

	private HFLogger() {
	}

	public static synchronized void plant(Tree tree) {
		TREES.add(tree);
	}

	public static synchronized void uprootAll() {
		TREES.clear();
	}

	public static void d(String tag, Object... msgs) {
		log(android.util.Log.DEBUG, tag, msgs);
	}

	public static void i(String tag, Object... msgs) {
		log(android.util.Log.INFO, tag, msgs);
	}

	public static void w(String tag, Object... msgs) {
		log(android.util.Log.WARN, tag, msgs);
	}

	public static void e(String tag, Object... msgs) {
		log(android.util.Log.ERROR, tag, msgs);
	}

	public static void e(Object msg) {
		log(android.util.Log.ERROR, "HFLogger", msg);
	}

	/** Logs a JSON text indented, or as it is when it doesn't parse. */
	public static void json(String tag, String json) {
		String text = json;
		try {
			if (json != null && json.trim().startsWith("[")) {
				text = new org.json.JSONArray(json).toString(2);
			} else if (json != null) {
				text = new org.json.JSONObject(json).toString(2);
			}
		} catch (org.json.JSONException e) {
			// not JSON: logged as given
		}
		log(android.util.Log.DEBUG, tag, text);
	}

	private static synchronized void log(int priority, String tag, Object... msgs) {
		if (TREES.isEmpty()) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (Object m : msgs) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(m instanceof Throwable ? android.util.Log.getStackTraceString((Throwable) m) : String.valueOf(m));
		}
		for (Tree tree : TREES) {
			tree.log(priority, tag, sb.toString());
		}
	}
}
