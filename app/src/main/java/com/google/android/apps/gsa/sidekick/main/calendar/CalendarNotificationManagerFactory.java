/*
 * Supplies CalendarNotificationManager instances to the dependency graph. The constructor stores
 * sixteen providers, and get() draws one value from each and passes them as the manager's sixteen
 * constructor arguments. The factory keeps no other state, and the manager builds its own
 * SharedStore from the context, so no provider here supplies that object.
 */
package com.google.android.apps.gsa.sidekick.main.calendar;

import android.content.Context;

import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.preferences.AccountConfigStore;
import com.google.android.apps.gsa.search.core.alarm.TaskScheduler;
import com.google.android.apps.gsa.search.core.voice.actions.ActionIntentFactory;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationController;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * get() builds a new CalendarNotificationManager on every call, and also fetches a new instance
 * from every provider.
 */
public final class CalendarNotificationManagerFactory implements Factory {
    /**
     * Each field holds a provider rather than a value, so nothing is resolved until get() runs,
     * and whatever a provider returns on that call is what the new manager receives.
     */
    private final Provider contextProvider;
    private final Provider sidekickInjectorProvider;
    private final Provider preferencesProvider;
    private final Provider clockProvider;
    private final Provider settingsStoreProvider;
    private final Provider configFlagsProvider;
    private final Provider searchCoreProvider;
    private final Provider notificationsProvider;
    /**
     * Despite its name, this is a Provider whose get() must return a CalendarDataProvider; it is
     * not the data provider itself.
     */
    private final Provider calendarDataProvider;
    private final Provider serviceParamsProvider;
    private final Provider accountManagerProvider;
    private final Provider geofenceManagerProvider;
    private final Provider dataStoreProvider;
    private final Provider intentFactoryProvider;
    private final Provider intentLauncherProvider;
    private final Provider locationMonitorProvider;

    /**
     * Returns Object, so callers cast the result to CalendarNotificationManager. The sixteen get()
     * calls run left to right in argument order, so a provider that throws stops every later
     * provider from being called.
     */
    @Override
    public final Object get() {
        // Each provider's result is cast to the argument's type; a wrongly wired provider fails
        // here with a ClassCastException, not at construction.
        return new CalendarNotificationManager((Context) this.contextProvider.get(), (CalendarDataProvider) this.calendarDataProvider.get(), (com.google.android.libraries.clock.Clock) this.clockProvider.get(), (LocationOracleCore) this.locationMonitorProvider.get(), (SidekickRequestHelper) this.sidekickInjectorProvider.get(), (NotificationController) this.notificationsProvider.get(), (FutureSource) this.settingsStoreProvider.get(), (TaskScheduler) this.serviceParamsProvider.get(), (AccountConfigStore) this.preferencesProvider.get(), (ExpirableCardBase) this.dataStoreProvider.get(), (AccountProvider) this.accountManagerProvider.get(), (ActionIntentFactory) this.intentFactoryProvider.get(), (ActionHelperSpec) this.intentLauncherProvider.get(), (GsaConfigFlags) this.configFlagsProvider.get(), (FlagReader) this.searchCoreProvider.get(), (GeofenceManager) this.geofenceManagerProvider.get());
    }

    /**
     * The parameter order matches CalendarNotificationManager's constructor, not the field order
     * above; keep the two in step when adding a dependency.
     */
    public CalendarNotificationManagerFactory(Provider contextProvider, Provider calendarDataProvider, Provider clockProvider, Provider locationMonitorProvider, Provider sidekickInjectorProvider, Provider notificationsProvider, Provider settingsStoreProvider, Provider serviceParamsProvider, Provider preferencesProvider, Provider dataStoreProvider, Provider accountManagerProvider, Provider intentFactoryProvider, Provider intentLauncherProvider, Provider configFlagsProvider, Provider searchCoreProvider, Provider geofenceManagerProvider) {
        // Providers are stored without null checks; a null provider only fails, with a
        // NullPointerException, when get() reaches it.
        this.contextProvider = contextProvider;
        this.calendarDataProvider = calendarDataProvider;
        this.clockProvider = clockProvider;
        this.locationMonitorProvider = locationMonitorProvider;
        this.sidekickInjectorProvider = sidekickInjectorProvider;
        this.notificationsProvider = notificationsProvider;
        this.settingsStoreProvider = settingsStoreProvider;
        this.serviceParamsProvider = serviceParamsProvider;
        this.preferencesProvider = preferencesProvider;
        this.dataStoreProvider = dataStoreProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.intentFactoryProvider = intentFactoryProvider;
        this.intentLauncherProvider = intentLauncherProvider;
        this.configFlagsProvider = configFlagsProvider;
        this.searchCoreProvider = searchCoreProvider;
        // Adding a dependency takes a field, a parameter, an assignment and a cast in get(). The
        // fields are final, so a missed assignment here fails to compile. A provider placed in the
        // wrong slot of get() still compiles and fails only at run time.
        this.geofenceManagerProvider = geofenceManagerProvider;
    }
}
