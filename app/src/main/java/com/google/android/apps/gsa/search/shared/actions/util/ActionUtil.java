package com.google.android.apps.gsa.search.shared.actions.util;

import android.text.TextUtils;

import com.google.protos.actions.arguments.AppEndpoint;
import com.google.protos.actions.arguments.EndpointInfo;
import com.google.protos.actions.data.ActionEntry;

import java.util.List;

/**
 * Reads what identifies a provider entry.
 */
public final class ActionUtil {
    private ActionUtil() {
    }

    /**
     * The key of the entry's app endpoint: the key its EndpointInfo gives, else the endpoint id;
     * null when the entry names no endpoint.
     */
    public static String getKey(ActionEntry entry) {
        AppEndpoint endpoint = entry == null ? null : entry.getExtension(AppEndpoint.appEndpoint);
        if (endpoint == null || (endpoint.bitField0 & 1) == 0) {
            return null;
        }
        EndpointInfo info = endpoint.getExtension(EndpointInfo.endpointInfo);
        if (info != null && (info.bitField0 & 2) != 0 && !TextUtils.isEmpty(info.endpointKey)) {
            return info.endpointKey;
        }
        return endpoint.endpointId;
    }

    /** The first of entries whose key is key, or null. */
    public static ActionEntry findEntry(List entries, String key) {
        for (Object entry : entries) {
            if (TextUtils.equals(getKey((ActionEntry) entry), key)) {
                return (ActionEntry) entry;
            }
        }
        return null;
    }
}
