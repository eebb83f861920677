/*
 * Fills a LocationReceiver's fields from five providers. Every provider except the sidekick
 * listener provider is resolved right away. That provider is stored as it is, so the receiver asks
 * it for a listener on each vehicle exit broadcast.
 */
package com.google.android.apps.gsa.search.core.location;

import dagger.MembersInjector;

import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.sidekick.main.cards.NowCardsController2;
import javax.inject.Provider;

public final class LocationReceiverMembersInjector implements MembersInjector
{
    private final Provider configFlagsProvider;
    private final Provider taskRunnerProvider;
    private final Provider sidekickLocationListenerProvider;
    private final Provider sidekickHelperProvider;
    private final Provider locationManagerProvider;

    @Override
    public final void injectMembers(Object obj)
    {
        LocationReceiver locationReceiver = (LocationReceiver) obj;
        // The cast comes first, so only a null reaches this check; an object of the wrong type
        // fails at the cast.
        if (locationReceiver == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        locationReceiver.sidekickLocationHelper = (NowCardsController2) this.sidekickHelperProvider.get();
        locationReceiver.locationManager = (LocationOracleCore) this.locationManagerProvider.get();
        locationReceiver.sidekickLocationListenerProvider =
                this.sidekickLocationListenerProvider;
        locationReceiver.configFlags = (GsaConfigFlags) this.configFlagsProvider.get();
        locationReceiver.taskRunner = (TaskRunnerNonUi) this.taskRunnerProvider.get();
    }

    /**
     * The constructor order differs from the field order. Callers must pass the helper, location
     * manager, sidekick listener, flags and task runner providers in exactly this order.
     */
    public LocationReceiverMembersInjector(Provider sidekickHelperProvider,
            Provider locationManagerProvider,
            Provider sidekickLocationListenerProvider, Provider configFlagsProvider,
            Provider taskRunnerProvider)
    {
        this.sidekickHelperProvider = sidekickHelperProvider;
        this.locationManagerProvider = locationManagerProvider;
        this.sidekickLocationListenerProvider = sidekickLocationListenerProvider;
        this.configFlagsProvider = configFlagsProvider;
        this.taskRunnerProvider = taskRunnerProvider;
    }
}
