/*
 * Dagger factory that builds a SearchUrlHelper from twenty-eight providers. The constructor only
 * records them; get() resolves all but one, casts each result to the SearchUrlHelper parameter in
 * the same position and returns a new instance. Nothing is kept between calls, so whether
 * dependencies are shared across helpers depends only on how each provider is scoped.
 */
package com.google.android.apps.gsa.search.core.google;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.CorpusRegistry;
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
import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.velour.FeatureUsageTracker;
import com.google.android.apps.gsa.velour.jar.VelourReleaseState;
import com.google.android.libraries.clock.Clock;
import com.google.common.base.Supplier;

import java.util.concurrent.atomic.AtomicReference;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new SearchUrlHelper from the current values of its providers.
 */
public final class SearchDependenciesFactory implements Factory {
    /**
     * Field names do not describe what they supply; position does. Each provider is cast to the
     * constructor parameter in its slot, e.g. timeSource supplies the Clock and threadPool
     * the AccessibilityState. Adding, removing or reordering a provider means changing both this
     * order and the SearchUrlHelper constructor.
     */
    private final Provider config;
    /**
     * After config's AccountConfig, searchConfig supplies PhenotypeSettings, gsaConfigFlags
     * GsaConfigFlags and preferences AccountConfigStore.
     */
    private final Provider searchConfig;
    private final Provider gsaConfigFlags;
    private final Provider preferences;
    /**
     * sessionRef is cast to a raw AtomicReference, so the type of what it holds is not checked
     * here.
     */
    private final Provider sessionRef;
    private final Provider timeSource;
    /**
     * searchContext through speechConfig supply, in order, CorpusRegistry, SearchSessionInfo,
     * RlzController, ClientIdStore, SearchCore and AudioSessionConfig.
     */
    private final Provider searchContext;
    private final Provider queryState;
    private final Provider queryParams;
    private final Provider publicEvents;
    private final Provider appSettings;
    private final Provider speechConfig;
    /**
     * searchServices supplies the DiscourseContextHelper and idProvider the AccountProvider.
     */
    private final Provider searchServices;
    private final Provider idProvider;
    /**
     * The only provider passed on unresolved: get() wraps it with DoubleCheck.provider, which in
     * Dagger memoizes the first value, so SearchUrlHelper fetches the client instance lazily and
     * at most once per wrapper.
     */
    private final Provider clientInstanceProvider;
    /**
     * Cast to a raw Supplier; what it supplies is not checked here.
     */
    private final Provider urlSupplier;
    private final Provider resources;
    /**
     * suggestConfig supplies the FlagReader, utilities the UserPreferences2 and domainProperties
     * the SearchDomainProperties.
     */
    private final Provider suggestConfig;
    private final Provider utilities;
    private final Provider domainProperties;
    private final Provider appContext;
    private final Provider threadPool;
    /**
     * locationManager supplies LocationOracleCore, networkState LocationSettings and ioFactory the
     * FileStore.
     */
    private final Provider locationManager;
    private final Provider networkState;
    private final Provider ioFactory;
    /**
     * The last three supply VelourReleaseState, FeatureUsageTracker and FutureSource, in that
     * order.
     */
    private final Provider velourConfig;
    private final Provider velourClient;
    private final Provider clientOptIn;

    /**
     * Arguments evaluate left to right, so providers are called in field order; one that throws
     * stops the build, and the providers after it are not called.
     */
    @Override
    public final Object get() {
        // A provider of the wrong type fails here with a ClassCastException when get() runs, not
        // at construction. clientInstanceProvider is the one dependency not resolved with get();
        // it is passed through DoubleCheck.lazy.
        return new SearchUrlHelper((AccountConfig) this.config.get(), (PhenotypeSettings) this.searchConfig.get(), (GsaConfigFlags) this.gsaConfigFlags.get(), (AccountConfigStore) this.preferences.get(), (AtomicReference) this.sessionRef.get(), (Clock) this.timeSource.get(),
                (CorpusRegistry) this.searchContext.get(), (SearchSessionInfo) this.queryState.get(), (RlzController) this.queryParams.get(), (ClientIdStore) this.publicEvents.get(), (SearchCore) this.appSettings.get(), (AudioSessionConfig) this.speechConfig.get(), (DiscourseContextHelper) this.searchServices.get(), (AccountProvider) this.idProvider.get(),
                DoubleCheck.provider(this.clientInstanceProvider), (Supplier) this.urlSupplier.get(), (Resources) this.resources.get(), (FlagReader) this.suggestConfig.get(), (UserPreferences2) this.utilities.get(), (SearchDomainProperties) this.domainProperties.get(), (Context) this.appContext.get(), (AccessibilityState) this.threadPool.get(), (LocationOracleCore) this.locationManager.get(),
                (LocationSettings) this.networkState.get(), (FileStore) this.ioFactory.get(), (VelourReleaseState) this.velourConfig.get(), (FeatureUsageTracker) this.velourClient.get(), (FutureSource) this.clientOptIn.get());
    }

    /**
     * Only stores the providers; none of them is called until get().
     */
    public SearchDependenciesFactory(Provider config, Provider searchConfig, Provider gsaConfigFlags, Provider preferences, Provider sessionRef, Provider timeSource, Provider searchContext, Provider queryState, Provider queryParams, Provider publicEvents, Provider appSettings, Provider speechConfig, Provider searchServices, Provider idProvider, Provider clientInstanceProvider, Provider urlSupplier, Provider resources, Provider suggestConfig, Provider utilities, Provider domainProperties, Provider appContext, Provider threadPool, Provider locationManager, Provider networkState, Provider ioFactory, Provider velourConfig, Provider velourClient, Provider clientOptIn) {
        // No provider is checked for null; a null one surfaces as a NullPointerException only when
        // get() runs.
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
        // Kept unwrapped; get() wraps it on each call, so unless it already memoizes, each
        // SearchUrlHelper gets its own cached client instance.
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
