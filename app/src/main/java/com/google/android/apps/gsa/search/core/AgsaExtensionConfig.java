package com.google.android.apps.gsa.search.core;

import android.net.Uri;
import android.text.TextUtils;

/** Which pages may use the app's extension: those of the search domain's origin. */
public class AgsaExtensionConfig {
    final String allowedOrigin;

    public AgsaExtensionConfig(String allowedOrigin) {
        this.allowedOrigin = allowedOrigin;
    }

    /** The URL's scheme and host are those of the search domain. */
    public boolean isAllowed(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(this.allowedOrigin)) {
            return false;
        }
        Uri allowed = Uri.parse(this.allowedOrigin);
        Uri uri = Uri.parse(url);
        return TextUtils.equals(allowed.getScheme(), uri.getScheme()) && TextUtils.equals(allowed.getHost(), uri.getHost());
    }
}
