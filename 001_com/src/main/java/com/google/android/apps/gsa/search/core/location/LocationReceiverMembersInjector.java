package com.google.android.apps.gsa.search.core.location;

import a.b_2;

import com.google.android.apps.gsa.location.LocationOracle2;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.sidekick.main.cards.NowCardsController2;

/**
 * Sets the fields LocationReceiver uses. Once locationManager is set, the receiver counts as
 * injected.
 */
public final class LocationReceiverMembersInjector implements b_2
{
    private final d.a.a_2 configFlagsProvider;
    private final d.a.a_2 taskRunnerProvider;
    private final d.a.a_2 sidekickLocationListenerProvider;
    private final d.a.a_2 sidekickHelperProvider;
    private final d.a.a_2 locationManagerProvider;

    @Override
    public final void an(Object obj)
    {
        LocationReceiver locationReceiver = (LocationReceiver) obj;
        if (locationReceiver == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Everything except the listener provider is resolved once here and kept for the
        // receiver's lifetime, including the config flags.
        locationReceiver.sidekickLocationHelper = (NowCardsController2) this.sidekickHelperProvider.get();
        locationReceiver.locationManager = (LocationOracle2) this.locationManagerProvider.get();
        // Stored unresolved, so the receiver calls get() on each vehicle-exit broadcast and must
        // handle null.
        locationReceiver.sidekickLocationListenerProvider =
                this.sidekickLocationListenerProvider;
        locationReceiver.configFlags = (GsaConfigFlags) this.configFlagsProvider.get();
        locationReceiver.taskRunner = (TaskRunnerNonUi) this.taskRunnerProvider.get();
    }

    /**
     * Argument order differs from field order. Callers pass the Sidekick helper, location manager,
     * listener, config flags and task runner, in that order.
     */
    public LocationReceiverMembersInjector(d.a.a_2 sidekickHelperProvider,
            d.a.a_2 locationManagerProvider,
            d.a.a_2 sidekickLocationListenerProvider, d.a.a_2 configFlagsProvider,
            d.a.a_2 taskRunnerProvider)
    {
        this.sidekickHelperProvider = sidekickHelperProvider;
        this.locationManagerProvider = locationManagerProvider;
        this.sidekickLocationListenerProvider = sidekickLocationListenerProvider;
        this.configFlagsProvider = configFlagsProvider;
        this.taskRunnerProvider = taskRunnerProvider;
    }
}
