package com.google.android.apps.gsa.shared.util.debug;

import com.google.common.collect.ImmutableMap;
import com.google.common.e.a.k_2;

/**
 * What one dump of the app's state gave: the text summary, the structured dump proto, and the
 * attributes and extras that the dumped objects added, each as text.
 */
public final class DumpResult {
    public final String summary;
    public final k_2 errors;
    public final ImmutableMap<String, String> attributes;
    public final ImmutableMap<String, String> extras;

    private DumpResult(String summary, k_2 errors, ImmutableMap<String, String> attributes,
            ImmutableMap<String, String> extras) {
        this.summary = summary;
        this.errors = errors;
        this.attributes = attributes;
        this.extras = extras;
    }

    public static DumpResult create(String summary, k_2 errors, ImmutableMap<String, String> attributes,
            ImmutableMap<String, String> extras) {
        return new DumpResult(summary, errors, attributes, extras);
    }
}
