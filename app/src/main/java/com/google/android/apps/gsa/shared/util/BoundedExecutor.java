package com.google.android.apps.gsa.shared.util;

import android.net.Uri;

/** Constants for intents that this app starts on its own behalf. */
public final class BoundedExecutor {
    /** The referrer (Intent.EXTRA_REFERRER) of a search that this app starts itself. */
    public static final Uri REFERRER = Uri.parse("android-app://com.google.android.googlequicksearchbox");

    private BoundedExecutor() {}
}
