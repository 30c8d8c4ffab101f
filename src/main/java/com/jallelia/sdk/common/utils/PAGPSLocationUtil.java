package com.jallelia.sdk.common.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position.
 */
public final class PAGPSLocationUtil {
	private PAGPSLocationUtil() {
	}

	/**
	 * {latitude, longitude, provider} of the last known position, from GPS or else the network;
	 * empty strings when there is none or the app may not read it. provider may name the one to ask
	 * first.
	 */
	public static String[] getGPSLocation(Context context, String provider) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		String[] order = provider != null ? new String[] {provider, LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
				: new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
		if (lm != null) {
			for (String p : order) {
				try {
					Location l = lm.getLastKnownLocation(p);
					if (l != null) {
						return new String[] {String.valueOf(l.getLatitude()), String.valueOf(l.getLongitude()), p};
					}
				} catch (SecurityException | IllegalArgumentException e) {
					// no permission or no such provider: try the next
				}
			}
		}
		return new String[] {"", "", ""};
	}
}
