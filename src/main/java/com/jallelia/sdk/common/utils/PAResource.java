package com.jallelia.sdk.common.utils;

import android.content.Context;

/**
 * Resource ids by name, in the app's package (0 when there is none).
 */
public final class PAResource {
	private PAResource() {
	}

	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
