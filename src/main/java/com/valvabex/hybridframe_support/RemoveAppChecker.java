/*
 * Reads a JSON array of file paths from a private preferences file named by OverController,
 * deletes each path, and then removes the stored list so the next call starts empty.
 */
package com.valvabex.hybridframe_support;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

/** Deletes the manifests of replaced versions that OverController listed under "deleteList". */
final class RemoveAppChecker {
	private RemoveAppChecker() {
	}

	static void removeApps(Context context, int appModel) {
		SharedPreferences preferences = context.getSharedPreferences(OverController.DELETEFILENAME, Context.MODE_PRIVATE);
		try {
			// A missing key reads as "[]", so the loop runs zero times. A malformed value is only
			// printed, and the list is still removed below.
			JSONArray paths = new JSONArray(preferences.getString(OverController.KEY, "[]"));
			for (int i = 0; i < paths.length(); i++) {
				// The result of delete is ignored, so a path that no longer exists does not stop
				// the loop.
				new File(paths.getString(i)).delete();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// commit writes the removal synchronously, before this method returns.
		preferences.edit().remove(OverController.KEY).commit();
	}
}
