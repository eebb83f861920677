package com.google.android.apps.gsa.search.core;

import com.google.android.apps.gsa.search.core.google.SearchDomainProperties;
import com.google.android.apps.gsa.search.core.settings.SearchSettings;

/**
 * Whether search is on for this user (their search settings) and the domain that searches and
 * feedback go to.
 */
public class SearchEnablement {
    private final SearchSettings settings;
    private final SearchDomainProperties domainProperties;

    public SearchEnablement(SearchSettings settings, SearchDomainProperties domainProperties) {
        this.settings = settings;
        this.domainProperties = domainProperties;
    }

    public boolean isSearchEnabled() {
        return settings.isEnabled();
    }

    public String getSearchDomain() {
        return domainProperties.getSearchDomain();
    }
}
