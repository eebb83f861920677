package com.google.android.apps.gsa.search.core;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * A corpus searched on the web search page: corpusName is its name in the corpora config (such
 * as "web" or "web.isch"), and searchUrlFormat its search URL, formatted with the scheme and the
 * search domain.
 */
public class WebCorpus extends Corpus {
    public final String corpusName;
    public final String searchUrlFormat;

    public WebCorpus(int id, String tag, String feedbackCategory, Map<String, String> queryParams,
            boolean pinned, boolean enabled, String corpusName, String searchUrlFormat) {
        super(id, tag, feedbackCategory, queryParams, pinned, enabled);
        this.corpusName = corpusName;
        this.searchUrlFormat = searchUrlFormat;
    }

    /**
     * A search URI belongs to this corpus when it carries each of the corpus's non-empty query
     * parameters with the same value; a corpus without such parameters takes every search URI.
     */
    public boolean matchesUri(Uri uri, boolean isSearchUri) {
        if (!isSearchUri || !uri.isHierarchical()) {
            return false;
        }
        for (Map.Entry<String, String> param : (java.util.Set<Map.Entry<String, String>>) this.queryParams.entrySet()) {
            if (!TextUtils.isEmpty(param.getValue())
                    && !param.getValue().equals(uri.getQueryParameter(param.getKey()))) {
                return false;
            }
        }
        return true;
    }
}
