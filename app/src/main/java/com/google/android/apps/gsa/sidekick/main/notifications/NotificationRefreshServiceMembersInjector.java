/*
 * Sets the notification refresh service's entry controller and refresh scheduler, asking each of
 * its two providers once per injection.
 */
package com.google.android.apps.gsa.sidekick.main.notifications;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.google.android.apps.gsa.sidekick.main.entry.EntriesRefreshScheduler;
import com.google.android.apps.gsa.sidekick.main.entry.EntryController;

/** Fills the notification refresh service's entry controller and refresh scheduler. */
public final class NotificationRefreshServiceMembersInjector implements MembersInjector {
    private final Provider entryControllerProvider;
    private final Provider refreshSchedulerProvider;

    public NotificationRefreshServiceMembersInjector(Provider entryController, Provider refreshScheduler) {
        this.entryControllerProvider = entryController;
        this.refreshSchedulerProvider = refreshScheduler;
    }

    @Override
    public final void injectMembers(Object obj) {
        // Casting null succeeds, so the null check can follow the cast; any other type fails here
        // with ClassCastException.
        NotificationRefreshService service = (NotificationRefreshService) obj;
        if (service == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The providers are raw, so a provider of the wrong type fails only here, with
        // ClassCastException.
        service.entryController = (EntryController) entryControllerProvider.get();
        service.refreshScheduler = (EntriesRefreshScheduler) refreshSchedulerProvider.get();
    }
}
