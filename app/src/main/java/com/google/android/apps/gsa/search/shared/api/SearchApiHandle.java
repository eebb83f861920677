package com.google.android.apps.gsa.search.shared.api;

import java.io.Reader;
import java.io.StringReader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A page that the search API answered with: the request it answers, its HTML, and the resources
 * of the page (by URI) that arrive after it.
 */
public class SearchApiHandle {
    public final UriRequest request;

    /** The page's resources that came after it, by URI. */
    public final Map<String, SearchApiHandle> resources = new ConcurrentHashMap<>();

    private final String html;

    public SearchApiHandle(UriRequest request, String html) {
        this.request = request;
        this.html = html == null ? "" : html;
    }

    /** A reader over the page's HTML, from its start. */
    public Reader getHtmlReader() {
        return new StringReader(html);
    }

    @Override
    public String toString() {
        return "SearchApiHandle[" + (request == null ? null : request.mUri) + "]";
    }
}
