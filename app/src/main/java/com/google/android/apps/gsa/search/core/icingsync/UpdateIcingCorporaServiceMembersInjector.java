/*
 * Copies nine dependency providers into the fields of an UpdateIcingCorporaService. The
 * constructor takes the providers once, and injectMembers then assigns those same Provider objects
 * to a target rather than values got from them, so the service resolves each dependency only when
 * it calls get(). One injector can fill any number of service instances, and they all share these
 * providers.
 */
package com.google.android.apps.gsa.search.core.icingsync;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Fills UpdateIcingCorporaService's providers from the app graph, as BoundedExecutor.inject does. */
public final class UpdateIcingCorporaServiceMembersInjector implements MembersInjector {
    private final Provider configProvider;
    private final Provider corporaConfigSource;
    private final Provider permissionChecker;
    private final Provider gaiaAccountSource;
    private final Provider configFlags;
    private final Provider searchSettings;
    private final Provider speechConfig;
    private final Provider configStore;
    private final Provider moduleLoader;

    public UpdateIcingCorporaServiceMembersInjector(Provider configProvider, Provider corporaConfigSource,
            Provider permissionChecker, Provider gaiaAccountSource, Provider configFlags,
            Provider searchSettings, Provider speechConfig, Provider configStore, Provider moduleLoader) {
        this.configProvider = configProvider;
        this.corporaConfigSource = corporaConfigSource;
        this.permissionChecker = permissionChecker;
        this.gaiaAccountSource = gaiaAccountSource;
        this.configFlags = configFlags;
        this.searchSettings = searchSettings;
        this.speechConfig = speechConfig;
        this.configStore = configStore;
        this.moduleLoader = moduleLoader;
    }

    @Override
    public final void injectMembers(Object instance) {
        // A null target fails at once with a NullPointerException, before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Any object that is not an UpdateIcingCorporaService throws a ClassCastException here, so
        // no field is set on it.
        UpdateIcingCorporaService target = (UpdateIcingCorporaService) instance;
        target.configProvider = this.configProvider;
        target.corporaConfigSource = this.corporaConfigSource;
        target.permissionChecker = this.permissionChecker;
        target.gaiaAccountSource = this.gaiaAccountSource;
        target.configFlags = this.configFlags;
        target.searchSettings = this.searchSettings;
        target.speechConfig = this.speechConfig;
        target.configStore = this.configStore;
        target.moduleLoader = this.moduleLoader;
    }
}
