/*
 * Holds the creation logic for the notification helper and the location listener.
 * createNotificationHelper builds a SystemNotificationManager and registers it with the dump
 * registry before returning it. createLocationManager returns null unless config flag 525 is on.
 * When the flag is on, it builds one SidekickLocationListener under the module's lock on first
 * call and returns that same instance on every later call.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import android.app.NotificationManager;
import android.content.Context;

import com.google.android.apps.gsa.storage.FileStorage;
import com.google.android.apps.gsa.storage.StorageCache;
import com.google.android.apps.gsa.location.FixProvider;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.alarm.TaskScheduler;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.sidekick.main.SidekickNetworkClient;
import com.google.android.apps.gsa.sidekick.main.location.SidekickLocationListener;
import com.google.android.libraries.clock.Clock;

public class SidekickModule {
    private SidekickLocationListener locationManager;

    static SystemNotificationManager createNotificationHelper(NotificationManager notificationManager, Clock audioEventBus, FileStorage durableStore, StorageCache serverExperimentConfig, DumpableRegistry dumpableRegistry) {
        SystemNotificationManager systemNotificationManager = new SystemNotificationManager(notificationManager, audioEventBus, durableStore, serverExperimentConfig);
        // Registration happens on every call, so each manager created here is added to the
        // registry.
        dumpableRegistry.register(systemNotificationManager);
        return systemNotificationManager;
    }

    final SidekickLocationListener createLocationManager(GsaConfigFlags flags, Context context, TaskScheduler taskScheduler, Clock clock, FixProvider fixProvider, SidekickNetworkClient sidekickNetworkClient, AccountProvider gaiaHelper, ConfigProvider configProvider) {
        SidekickLocationListener sidekickLocationListener = null;
        // When the flag is off, null is returned even if a listener was cached while the flag was
        // on; that instance stays in the field.
        if (flags.getBoolean(525)) {
            // Locking on the module makes the null check and the assignment atomic, so concurrent
            // callers share one listener.
            synchronized (this) {
                if (this.locationManager == null) {
                    this.locationManager = new SidekickLocationListener(context, taskScheduler, clock, fixProvider, sidekickNetworkClient, gaiaHelper, configProvider, flags);
                }
                sidekickLocationListener = this.locationManager;
            }
        }
        return sidekickLocationListener;
    }
}
