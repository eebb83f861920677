package com.google.android.apps.gsa.search.core.domain;

/** A holder of the search domain, told when it no longer holds it. */
public interface SearchDomainListener {
    void onSearchDomainLost();
}
