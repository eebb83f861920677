/*
 * Assigns the dependencies of a SearchableItemsFragment from six providers held in final fields.
 * injectMembers casts the instance and rejects null with a NullPointerException. It then calls
 * get() on each provider once per injection and stores the cast value in one fragment field, so
 * those fields must be reachable from this package.
 */
package com.google.android.apps.gsa.search.core.preferences;

import dagger.MembersInjector;

import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.SearchConfig;
import com.google.android.apps.gsa.search.core.registry.SearchRegistry;
import com.google.android.apps.gsa.search.core.appsearch.registry.AppRegistryProvider;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;

import javax.inject.Provider;

public final class SearchableItemsFragmentMembersInjector implements MembersInjector {
    private final Provider appConfigProvider;
    private final Provider searchProviderA;
    private final Provider searchProviderB;
    private final Provider settingsConfigProvider;
    private final Provider taskRunnerUiProvider;
    private final Provider configProvider;

    @Override
    public final void injectMembers(Object instance) {
        // A null instance passes this cast and is rejected below, while an object that is not this
        // fragment throws ClassCastException here.
        SearchableItemsFragment searchableItemsFragment = (SearchableItemsFragment) instance;
        if (searchableItemsFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        searchableItemsFragment.extraDexRegistry = (ExtraDexRegistry) this.configProvider.get();
        searchableItemsFragment.taskRunnerUi = (TaskRunnerUi) this.taskRunnerUiProvider.get();
        // The pairing of providers and fields is set here, not by their names. appConfigProvider
        // feeds the AccountConfig field called configProvider, and settingsConfigProvider feeds
        // the SearchConfig field called accountConfig. A provider that returns another type throws
        // ClassCastException at its assignment, and any fields set before it stay assigned.
        searchableItemsFragment.configProvider = (AccountConfig) this.appConfigProvider.get();
        searchableItemsFragment.appRegistryProvider = (AppRegistryProvider) this.searchProviderA.get();
        searchableItemsFragment.searchRegistry = (SearchRegistry) this.searchProviderB.get();
        searchableItemsFragment.accountConfig = (SearchConfig) this.settingsConfigProvider.get();
    }

    public SearchableItemsFragmentMembersInjector(Provider configProvider, Provider taskRunnerUiProvider, Provider appConfigProvider, Provider searchProviderA, Provider searchProviderB, Provider settingsConfigProvider) {
        this.configProvider = configProvider;
        this.taskRunnerUiProvider = taskRunnerUiProvider;
        this.appConfigProvider = appConfigProvider;
        this.searchProviderA = searchProviderA;
        this.searchProviderB = searchProviderB;
        this.settingsConfigProvider = settingsConfigProvider;
    }
}
