package com.google.android.apps.gsa.extradex.searchboxroot;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;

/** What the searchboxroot graph is built from: the search service component it draws on. */
final class DaggerComponentBuilder {
    SearchServiceComponent searchServiceComponent;
}
