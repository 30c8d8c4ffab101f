package com.pingan.anydoor;

import org.json.JSONException;
import org.json.JSONObject;

/** Callbacks that H5 bridges hand to PAAnydoor. */
public class ADCallBacks {

	/**
	 * A location listener that gets the host's fix (longitude first, as the host sends it) as the
	 * JSON object H5 reads.
	 */
	public abstract static class UpdateLocationListener implements PAAnydoor.UpdateLocationListener {

		public abstract void updateLocation(String locationJsonStr);

		@Override
		public void updateLocation(String longitude, String latitude) {
			JSONObject location = new JSONObject();
			try {
				location.put("latitude", latitude);
				location.put("longitude", longitude);
			} catch (JSONException e) {
				// put with a String key and value does not throw
			}
			updateLocation(location.toString());
		}
	}
}
