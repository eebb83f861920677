/*
 * Dagger members injector that gives a VelvetBackgroundTasksIntentService a lazy scheduler built
 * from the provider passed to the constructor, so the scheduler is only obtained when the service
 * first uses it.
 */
package com.google.android.apps.gsa.tasks;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class IntentServiceMembersInjector implements MembersInjector {
    private final Provider provider;

    @Override
    public final void injectMembers(Object obj) {
        VelvetBackgroundTasksIntentService velvetBackgroundTasksIntentService = (VelvetBackgroundTasksIntentService) obj;
        if (velvetBackgroundTasksIntentService == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // DoubleCheck.lazy calls the provider once, on the first get(), and caches that instance.
        velvetBackgroundTasksIntentService.schedulerProvider = DoubleCheck.lazy(provider);
    }

    public IntentServiceMembersInjector(Provider provider2) {
        provider = provider2;
    }
}
