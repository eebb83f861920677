package com.google.android.apps.gsa.search.core;

import java.util.Collections;
import java.util.Map;

/**
 * A search corpus (web, images, …): its id, the tag that queries name it by, the feedback
 * category of its result pages, and the query parameters that its searches add.
 */
public class Corpus {
    public final int id;
    public final String tag;
    public final String feedbackCategory;
    /** Parameters added to each search in this corpus; never null. */
    public final Map queryParams;
    private final boolean pinned;
    private final boolean enabled;

    public Corpus(int id, String tag, String feedbackCategory, Map<String, String> queryParams,
            boolean pinned, boolean enabled) {
        this.id = id;
        this.tag = tag;
        this.feedbackCategory = feedbackCategory;
        this.queryParams = queryParams == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(queryParams);
        this.pinned = pinned;
        this.enabled = enabled;
    }

    /** A pinned corpus keeps its place in the corpus bar whatever its priority. */
    public boolean isPinned() {
        return this.pinned;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
