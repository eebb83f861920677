package com.google.android.apps.gsa.search.core.state;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Tells the search controller which preference changes make the results it holds stale: the
 * search domain, its scheme and country, the search language and the account the web view is
 * signed in to. A change of one of them, once the controller is initialized, clears the caches and
 * reruns the current query.
 */
public class PreferenceFilter {
    public static final Set<String> RESET_KEYS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "search_domain", "use_http_search_scheme", "search_domain_country_code", "search_language",
            "webview_logged_in_account", "webview_logged_in_domain")));
}
