/*
 * Looks up a resource id by its name and type in the app's own package using
 * Resources.getIdentifier, which returns 0 when nothing matches.
 */
package com.fenbenor.core.util;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtil {
    public static int getResourceId(Context context, String type, String name) {
        final String packageName = context.getPackageName();
        final Resources resources = context.getResources();
        return resources.getIdentifier(name, type, packageName);
    }
}
