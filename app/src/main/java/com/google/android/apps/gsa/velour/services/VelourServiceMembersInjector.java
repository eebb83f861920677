/*
 * Dagger members injector that fills VelourService's three package-private fields from their
 * providers, the fields VelourService.onCreate needs in place before onBind builds a binder.
 */
package com.google.android.apps.gsa.velour.services;

import com.google.android.apps.gsa.shared.velour.JarStorage;
import com.google.android.apps.gsa.shared.velour.VelourManager;
import com.google.android.apps.gsa.velour.FeatureUsageTracker;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class VelourServiceMembersInjector implements MembersInjector {
    private final Provider jarRepositoryProvider;

    private final Provider velourManagerProvider;

    private final Provider loaderProvider;

    @Override
    public final void injectMembers(Object obj) {
        VelourService service = (VelourService) obj;
        // The cast lets null through, so this check is what rejects a null target.
        if (service == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider is asked once per injection, in this order.
        service.jarRepository = (JarStorage) this.jarRepositoryProvider.get();
        service.velourManager = (VelourManager) this.velourManagerProvider.get();
        service.loader = (FeatureUsageTracker) this.loaderProvider.get();
    }

    /**
     * Providers are stored unchanged and first used in injectMembers.
     */
    public VelourServiceMembersInjector(Provider jarRepositoryProvider,
            Provider velourManagerProvider,
            Provider loaderProvider) {
        this.jarRepositoryProvider = jarRepositoryProvider;
        this.velourManagerProvider = velourManagerProvider;
        this.loaderProvider = loaderProvider;
    }
}
