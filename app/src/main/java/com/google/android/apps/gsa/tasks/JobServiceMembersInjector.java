/*
 * Dagger members injector that gives a VelvetBackgroundTasksJobService a lazy scheduler built from
 * the given provider, field for field like the intent-service injector.
 */
package com.google.android.apps.gsa.tasks;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class JobServiceMembersInjector implements MembersInjector {
    private final Provider provider;

    @Override
    public final void injectMembers(Object obj) {
        VelvetBackgroundTasksJobService velvetBackgroundTasksJobService = (VelvetBackgroundTasksJobService) obj;
        if (velvetBackgroundTasksJobService == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The lazy wrapper defers the provider call until the service first reads the scheduler,
        // then keeps that instance.
        velvetBackgroundTasksJobService.schedulerProvider = DoubleCheck.lazy(provider);
    }

    public JobServiceMembersInjector(Provider provider2) {
        provider = provider2;
    }
}
