/*
 * Callback taking two URIs and an event id when a URI changes; also Dumpable.
 */
package com.google.android.apps.gsa.search.core.google;

import android.net.Uri;

import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;

public interface UriEventListener extends Dumpable {
    void onUriChanged(Uri uri, Uri uri2, long eventId);
}
