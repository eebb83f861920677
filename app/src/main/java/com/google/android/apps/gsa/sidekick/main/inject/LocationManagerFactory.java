/*
 * Dagger factory that pulls eight dependencies from its providers and passes them, in a fixed
 * order, to SidekickModule.createLocationManager. The module decides the result. It returns null
 * when its config flag is off; otherwise it returns the one SidekickLocationListener it keeps per
 * module instance. This factory adds no null check, so it can yield null.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import android.content.Context;

import com.google.android.apps.gsa.location.FixProvider;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.alarm.TaskScheduler;
import com.google.android.apps.gsa.sidekick.main.SidekickNetworkClient;
import com.google.android.libraries.clock.Clock;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocationManagerFactory implements Factory {
    private final SidekickModule module;
    private final Provider flagsProvider;
    private final Provider contextProvider;
    private final Provider preferencesProvider;
    private final Provider clockProvider;
    private final Provider locationProvider;
    private final Provider sidekickProvider;
    private final Provider gaiaProvider;
    private final Provider settingsProvider;

    @Override
    public final Object get() {
        // Every provider is queried on each get, even when the module ends up returning its cached
        // listener or null.
        GsaConfigFlags flags = (GsaConfigFlags) flagsProvider.get();
        Context context = (Context) contextProvider.get();
        // The field named preferencesProvider supplies the TaskScheduler, which becomes the
        // module's third argument.
        TaskScheduler preferences = (TaskScheduler) preferencesProvider.get();
        Clock clock = (Clock) clockProvider.get();
        FixProvider location = (FixProvider) locationProvider.get();
        SidekickNetworkClient sidekick = (SidekickNetworkClient) sidekickProvider.get();
        AccountProvider gaia = (AccountProvider) gaiaProvider.get();
        ConfigProvider settings = (ConfigProvider) settingsProvider.get();
        // The argument order must match createLocationManager's parameters: flags, context,
        // scheduler, clock, fix provider, network client, account provider, config provider.
        // Swapping two of the same type would not fail to compile.
        return module.createLocationManager(
                flags, context, preferences, clock,
                location, sidekick, gaia, settings);
    }

    public LocationManagerFactory(SidekickModule module, Provider flagsProvider, Provider contextProvider, Provider preferencesProvider, Provider clockProvider, Provider locationProvider, Provider sidekickProvider, Provider gaiaProvider, Provider settingsProvider) {
        this.module = module;
        this.flagsProvider = flagsProvider;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.clockProvider = clockProvider;
        this.locationProvider = locationProvider;
        this.sidekickProvider = sidekickProvider;
        this.gaiaProvider = gaiaProvider;
        this.settingsProvider = settingsProvider;
    }
}
