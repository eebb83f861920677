package com.google.android.apps.gsa.search.core;

import com.google.common.base.Supplier;

/**
 * The User-Agent that the app's own HTTP requests carry: the platform's, as the system property
 * http.agent gives it (the same value that the search URL helper sends with result requests).
 * Null where the platform names none; requests then keep the header they set themselves.
 */
public class SearchCoreDependency implements Supplier {
    @Override
    public Object get() {
        return System.getProperty("http.agent");
    }
}
