package com.google.android.apps.gsa.search.core.google;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.SearchContext;
import com.google.android.apps.gsa.search.core.SearchCore;
import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.discourse.DiscourseContextHelper;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.preferences.AccountConfigStore;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.AccessibilityState;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.location.LocationOracle2;
import com.google.android.apps.gsa.velour.FeatureUsageTracker;
import com.google.android.apps.gsa.velour.jar.VelourReleaseState;
import com.google.android.libraries.audio.AudioEventBus;
import com.google.common.base.Supplier;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Each get() builds a new SearchUrlHelper from the current values of its providers.
 */
public final class SearchDependenciesFactory implements a.a.d_2 {
    /**
     * Field names do not describe what they supply; position does. Each provider is cast to the
     * constructor parameter in its slot, e.g. timeSource supplies the AudioEventBus and threadPool
     * the AccessibilityState. Adding, removing or reordering a provider means changing both this
     * order and the SearchUrlHelper constructor.
     */
    private final d.a.a_2 config;
    private final d.a.a_2 searchConfig;
    private final d.a.a_2 gsaConfigFlags;
    private final d.a.a_2 preferences;
    private final d.a.a_2 sessionRef;
    private final d.a.a_2 timeSource;
    private final d.a.a_2 searchContext;
    private final d.a.a_2 queryState;
    private final d.a.a_2 queryParams;
    private final d.a.a_2 publicEvents;
    private final d.a.a_2 appSettings;
    private final d.a.a_2 speechConfig;
    private final d.a.a_2 searchServices;
    private final d.a.a_2 idProvider;
    private final d.a.a_2 clientInstanceProvider;
    private final d.a.a_2 urlSupplier;
    private final d.a.a_2 resources;
    private final d.a.a_2 suggestConfig;
    private final d.a.a_2 utilities;
    private final d.a.a_2 domainProperties;
    private final d.a.a_2 appContext;
    private final d.a.a_2 threadPool;
    private final d.a.a_2 locationManager;
    private final d.a.a_2 networkState;
    private final d.a.a_2 ioFactory;
    private final d.a.a_2 velourConfig;
    private final d.a.a_2 velourClient;
    private final d.a.a_2 clientOptIn;

    @Override
    public final Object get() {
        // A provider of the wrong type fails here with a ClassCastException when get() runs, not
        // at construction. clientInstanceProvider is the one dependency not resolved with get();
        // it is passed through a.a.c_2.d.
        return new SearchUrlHelper((AccountConfig) this.config.get(), (PhenotypeSettings) this.searchConfig.get(), (GsaConfigFlags) this.gsaConfigFlags.get(), (AccountConfigStore) this.preferences.get(), (AtomicReference) this.sessionRef.get(), (AudioEventBus) this.timeSource.get(),
                (SearchContext) this.searchContext.get(), (SearchSessionInfo) this.queryState.get(), (RlzController) this.queryParams.get(), (ClientIdStore) this.publicEvents.get(), (SearchCore) this.appSettings.get(), (AudioSessionConfig) this.speechConfig.get(), (DiscourseContextHelper) this.searchServices.get(), (AccountProvider) this.idProvider.get(),
                a.a.c_2.d(this.clientInstanceProvider), (Supplier) this.urlSupplier.get(), (Resources) this.resources.get(), (FlagReader) this.suggestConfig.get(), (UserPreferences2) this.utilities.get(), (SearchDomainProperties) this.domainProperties.get(), (Context) this.appContext.get(), (AccessibilityState) this.threadPool.get(), (LocationOracle2) this.locationManager.get(),
                (LocationSettings) this.networkState.get(), (FileStore) this.ioFactory.get(), (VelourReleaseState) this.velourConfig.get(), (FeatureUsageTracker) this.velourClient.get(), (FutureSource) this.clientOptIn.get());
    }

    /**
     * Only stores the providers; none of them is called until get().
     */
    public SearchDependenciesFactory(d.a.a_2 config, d.a.a_2 searchConfig, d.a.a_2 gsaConfigFlags, d.a.a_2 preferences, d.a.a_2 sessionRef, d.a.a_2 timeSource, d.a.a_2 searchContext, d.a.a_2 queryState, d.a.a_2 queryParams, d.a.a_2 publicEvents, d.a.a_2 appSettings, d.a.a_2 speechConfig, d.a.a_2 searchServices, d.a.a_2 idProvider, d.a.a_2 clientInstanceProvider, d.a.a_2 urlSupplier, d.a.a_2 resources, d.a.a_2 suggestConfig, d.a.a_2 utilities, d.a.a_2 domainProperties, d.a.a_2 appContext, d.a.a_2 threadPool, d.a.a_2 locationManager, d.a.a_2 networkState, d.a.a_2 ioFactory, d.a.a_2 velourConfig, d.a.a_2 velourClient, d.a.a_2 clientOptIn) {
        this.config = config;
        this.searchConfig = searchConfig;
        this.gsaConfigFlags = gsaConfigFlags;
        this.preferences = preferences;
        this.sessionRef = sessionRef;
        this.timeSource = timeSource;
        this.searchContext = searchContext;
        this.queryState = queryState;
        this.queryParams = queryParams;
        this.publicEvents = publicEvents;
        this.appSettings = appSettings;
        this.speechConfig = speechConfig;
        this.searchServices = searchServices;
        this.idProvider = idProvider;
        this.clientInstanceProvider = clientInstanceProvider;
        this.urlSupplier = urlSupplier;
        this.resources = resources;
        this.suggestConfig = suggestConfig;
        this.utilities = utilities;
        this.domainProperties = domainProperties;
        this.appContext = appContext;
        this.threadPool = threadPool;
        this.locationManager = locationManager;
        this.networkState = networkState;
        this.ioFactory = ioFactory;
        this.velourConfig = velourConfig;
        this.velourClient = velourClient;
        this.clientOptIn = clientOptIn;
    }
}
