package com.google.android.apps.gsa.search.core.preferences;

import com.google.android.apps.gsa.search.core.appsearch.registry.AppRegistryProvider;
import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.SearchConfig;
import com.google.android.apps.gsa.search.core.registry.SearchRegistry;

/**
 * The settings page of the searchable items (the app's corpora), with what its injector
 * (SearchableItemsFragmentMembersInjector) hands it.
 */
public class SearchableItemsFragment extends SettingsFragmentBase {
    AccountConfig configProvider;
    AppRegistryProvider appRegistryProvider;
    SearchRegistry searchRegistry;
    SearchConfig accountConfig;
}
