package com.google.android.apps.gsa.velour.services;

/**
 * Injects the members of a {@link VelourService}.
 */
public interface VelourServiceInjector {

    /**
     * VelourService.onCreate calls this to set its repository, manager and tracker fields.
     */
    void inject(VelourService velourService);
}
