package com.google.android.apps.gsa.shared.util;

import android.content.Context;
import android.content.res.Resources;

/** Looks up resources by name, for strings that only some builds carry. */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    /** The string resource of the given name in the context's package; throws if there is none. */
    public static String getStringByName(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "string", context.getPackageName());
        if (id == 0) {
            throw new Resources.NotFoundException("No string resource named " + name);
        }
        return resources.getString(id);
    }
}
