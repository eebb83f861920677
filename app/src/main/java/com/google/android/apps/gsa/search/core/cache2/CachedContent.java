/*
 * Read-only accessors for one cached entry: its key, etag, raw bytes, content type, creation time,
 * source and metadata handle, with dump support inherited from Dumpable.
 */
package com.google.android.apps.gsa.search.core.cache2;

import com.google.android.apps.gsa.search.shared.api.SearchApiHandle;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;

public interface CachedContent extends Dumpable {
    String getEtag();

    String getKey();

    byte[] getBytes();

    String getContentType();

    long getCreationTime();

    String getSource();

    SearchApiHandle getMetadata();
}
