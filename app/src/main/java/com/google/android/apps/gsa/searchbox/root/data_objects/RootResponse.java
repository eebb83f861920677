package com.google.android.apps.gsa.searchbox.root.data_objects;

import android.os.Bundle;

import java.util.List;

/**
 * What one suggest source returns for a root request: its suggestions in order, and the extras the
 * source set (keys such as "gsa::c"), read back through the typed getters. A response built from
 * the suggest cache says so in fromCache.
 */
public class RootResponse {
    private final List suggestions;
    private final Bundle extras;
    public final boolean isPartial;
    public final boolean fromCache;

    public RootResponse(List suggestions) {
        this(suggestions, null, false, false);
    }

    public RootResponse(List suggestions, Bundle extras, boolean isPartial, boolean fromCache) {
        this.suggestions = suggestions;
        this.extras = extras != null ? extras : new Bundle();
        this.isPartial = isPartial;
        this.fromCache = fromCache;
    }

    public List getSuggestions() {
        return this.suggestions;
    }

    /** A key the source did not set reads as 0. */
    /** The extras that the source set on the response (flags such as "gsa::c"). */
    public Bundle getExtras() {
        return this.extras;
    }

    public int getIntParameter(String key) {
        return this.extras.getInt(key, 0);
    }

    /** A key the source did not set reads as null. */
    public String getStringParameter(String key) {
        return this.extras.getString(key);
    }
}
