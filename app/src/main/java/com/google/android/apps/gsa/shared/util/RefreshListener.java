package com.google.android.apps.gsa.shared.util;

import android.net.Uri;

/**
 * Recognises the app's search deep links: a VIEW of a URI in the app's own scheme, whose host
 * ("cards", "suggest", …) names the screen that is asked for.
 */
public final class RefreshListener {
    public static final String DEEP_LINK_SCHEME = "googlequicksearchbox";

    private RefreshListener() {
    }

    public static boolean isSearchDeepLink(String action, Uri data) {
        return "android.intent.action.VIEW".equals(action) && data != null
                && DEEP_LINK_SCHEME.equals(data.getScheme()) && data.getHost() != null;
    }
}
