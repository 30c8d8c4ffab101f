package com.valvabex.cordova;

import org.json.JSONArray;

/** The arguments of the window calls of the "ViewController" service. */
public class LightCordovaActivityFunctionBeans {
	/** [url, viewId]: a new web view on top. */
	public static class OpenBean {
		public String url;
		public String id;

		public OpenBean(JSONArray args) {
			url = args.optString(0, "");
			id = args.optString(1, url);
		}
	}

	/** [url, viewId]: another page in a web view. */
	public static class ReplaceBean {
		public String url;
		public String id;

		public ReplaceBean(JSONArray args) {
			url = args.optString(0, "");
			id = args.optString(1, null);
		}
	}

	/** [viewId]: closes a web view. */
	public static class RemoveBean {
		public String id;

		public RemoveBean(JSONArray args) {
			id = args.optString(0, null);
		}
	}
}
