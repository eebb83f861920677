package com.google.android.apps.gsa.sidekick.main.calendar;

import android.content.Context;

import com.google.android.apps.gsa.location.LocationOracle2;
import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.preferences.AccountConfigStore;
import com.google.android.apps.gsa.search.core.tasks.TaskScheduler;
import com.google.android.apps.gsa.search.core.voice.actions.ActionIntentFactory;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationController;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;

/**
 * get() builds a new CalendarNotificationManager on every call, and also fetches a new instance
 * from every provider.
 */
public final class CalendarNotificationManagerFactory implements a.a.d_2 {
    private final d.a.a_2 contextProvider;
    private final d.a.a_2 sidekickInjectorProvider;
    private final d.a.a_2 preferencesProvider;
    private final d.a.a_2 clockProvider;
    private final d.a.a_2 settingsStoreProvider;
    private final d.a.a_2 configFlagsProvider;
    private final d.a.a_2 searchCoreProvider;
    private final d.a.a_2 notificationsProvider;
    private final d.a.a_2 calendarDataProvider;
    private final d.a.a_2 serviceParamsProvider;
    private final d.a.a_2 accountManagerProvider;
    private final d.a.a_2 geofenceManagerProvider;
    private final d.a.a_2 dataStoreProvider;
    private final d.a.a_2 intentFactoryProvider;
    private final d.a.a_2 intentLauncherProvider;
    private final d.a.a_2 locationMonitorProvider;

    @Override
    public final Object get() {
        // Each provider's result is cast to the argument's type; a wrongly wired provider fails
        // here with a ClassCastException, not at construction.
        return new CalendarNotificationManager((Context) this.contextProvider.get(), (CalendarDataProvider) this.calendarDataProvider.get(), (com.google.android.libraries.a.a_2) this.clockProvider.get(), (LocationOracle2) this.locationMonitorProvider.get(), (SidekickRequestHelper) this.sidekickInjectorProvider.get(), (NotificationController) this.notificationsProvider.get(), (FutureSource) this.settingsStoreProvider.get(), (TaskScheduler) this.serviceParamsProvider.get(), (AccountConfigStore) this.preferencesProvider.get(), (ExpirableCardBase) this.dataStoreProvider.get(), (AccountProvider) this.accountManagerProvider.get(), (ActionIntentFactory) this.intentFactoryProvider.get(), (ActionHelperSpec) this.intentLauncherProvider.get(), (GsaConfigFlags) this.configFlagsProvider.get(), (FlagReader) this.searchCoreProvider.get(), (GeofenceManager) this.geofenceManagerProvider.get());
    }

    /**
     * The parameter order matches CalendarNotificationManager's constructor, not the field order
     * above; keep the two in step when adding a dependency.
     */
    public CalendarNotificationManagerFactory(d.a.a_2 contextProvider, d.a.a_2 calendarDataProvider, d.a.a_2 clockProvider, d.a.a_2 locationMonitorProvider, d.a.a_2 sidekickInjectorProvider, d.a.a_2 notificationsProvider, d.a.a_2 settingsStoreProvider, d.a.a_2 serviceParamsProvider, d.a.a_2 preferencesProvider, d.a.a_2 dataStoreProvider, d.a.a_2 accountManagerProvider, d.a.a_2 intentFactoryProvider, d.a.a_2 intentLauncherProvider, d.a.a_2 configFlagsProvider, d.a.a_2 searchCoreProvider, d.a.a_2 geofenceManagerProvider) {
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
        this.geofenceManagerProvider = geofenceManagerProvider;
    }
}
