package com.jallelia.sdk.common.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A dialog that the cashier page asks for, from the notification's arguments (a JSON array whose first item is
 * the dialog's object): the function ("success", "fail", ...),
 * title, content, the two buttons' texts and the JavaScript each runs, and the back button.
 * Missing keys are empty (showBack false); text that isn't JSON gives an empty dialog.
 */
public class PADialogInfo {
	public String function = "";
	public String title = "";
	public String content = "";
	public String positiveString = "";
	public String positiveJs = "";
	public String negativeString = "";
	public String negativeJs = "";
	public boolean showBack;
	public String showBackJs = "";

	public PADialogInfo(String json) {
		try {
			JSONObject o = new JSONArray(json).getJSONObject(0);
			function = o.optString("function");
			title = o.optString("title");
			content = o.optString("content");
			positiveString = o.optString("positiveString");
			positiveJs = o.optString("positiveJs");
			negativeString = o.optString("negativeString");
			negativeJs = o.optString("negativeJs");
			showBack = o.optBoolean("showBack");
			showBackJs = o.optString("showBackJs");
		} catch (JSONException e) {
			// not a dialog: all empty
		}
	}
}
