/*
 * Builds the kato objects lazily and keeps one of each per EntryPoint: the entry provider, the
 * entry sync manager, the request schedule evaluator and the scheduled task manager. Each of their
 * getters is synchronized on the instance and works from the application context and its core
 * component. The objects reach one another through suppliers rather than direct references, so
 * they can be built in any order of first calls. When one getter calls another while holding the
 * lock, it re-enters that lock on the same thread, since Java monitors are reentrant.
 */
package com.google.android.apps.gsa.extradex.kato;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.extradex.kato.holder.EntryHolder;
import com.google.android.apps.gsa.extradex.kato.provider.ConfiguredEntryHolder;
import com.google.android.apps.gsa.extradex.kato.sync.EntrySyncManagerImpl;
import com.google.android.apps.gsa.extradex.kato.sync.RequestScheduleEvaluatorImpl;
import com.google.android.apps.gsa.extradex.kato.sync.ScheduledTaskManager;
import com.google.android.apps.gsa.filestore.FileStore;
import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.injection.CoreComponentHolder;
import com.google.android.apps.gsa.location.LocationProvider;
import com.google.android.apps.gsa.search.core.config.ConfigManager;
import com.google.android.apps.gsa.search.core.preferences.AccountConfigStore;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.experiments.FeatureTracker;
import com.google.android.apps.gsa.sidekick.main.entry.EntriesRefreshIntentService;
import com.google.android.apps.gsa.sidekick.main.entry.EntryController;
import com.google.android.apps.gsa.sidekick.main.entry.EntryProvider;
import com.google.android.apps.gsa.sidekick.main.entry.ScheduleConfig;
import com.google.android.apps.gsa.sidekick.main.inject.NetworkStatus;
import com.google.android.apps.gsa.sidekick.main.inject.SystemNotificationManager;
import com.google.android.apps.gsa.sidekick.main.kato.ComponentsSource;
import com.google.android.apps.gsa.sidekick.main.kato.KatoFlags;
import com.google.android.apps.gsa.sidekick.main.kato.KatoModule;
import com.google.android.apps.gsa.sidekick.main.kato.PlacePopulator;
import com.google.android.apps.gsa.sidekick.main.kato.UserContextHelper;
import com.google.android.apps.gsa.sidekick.main.kato.sync.RequestManager;
import com.google.android.apps.gsa.sidekick.main.kato.sync.SyncManager;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationHelper;
import com.google.android.apps.gsa.sidekick.main.notifications.RefreshListener;
import com.google.android.apps.gsa.sidekick.main.trigger.TriggerRefreshRequester;
import com.google.android.apps.gsa.sidekick.main.trigger.TriggerScheduler;
import com.google.android.apps.gsa.sidekick.main.updates.RefreshCoordinator;
import com.google.android.apps.gsa.sidekick.main.widget.WidgetPopulatorFactory;
import com.google.android.apps.gsa.storage.FileStorage;
import com.google.android.apps.gsa.storage.StorageCache;
import com.google.android.libraries.velour.DestroyableRegistry;
import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * Entry point of the "kato" feature (ExtraDexTables): the entry provider, one for the app, built
 * over the app's core component; it keeps the last answer in the files folder "kato" under
 * "entry_provider", read for the signed-in account, and its notifications are made by the
 * nowwidget feature. Its entries are fetched by the entry sync manager, which the request schedule
 * evaluator (also the power event handler) and the scheduled task manager run. The place
 * populator, request manager and user context helper, which no job of the app reaches, fail
 * plainly.
 */
public class EntryPoint implements KatoModule {
    /**
     * These are null until the matching getter first runs; they are written only under the
     * instance lock and then never replaced.
     */
    private ConfiguredEntryHolder entryProvider;
    private EntrySyncManagerImpl entrySyncManager;
    private RequestScheduleEvaluatorImpl requestScheduleEvaluator;
    private ScheduledTaskManager scheduledTaskManager;

    @Override
    public synchronized EntryProvider getEntryProvider(Context context) {
        // The sync manager is built inside this block, by the getEntrySyncManager call among the
        // constructor arguments, while entryProvider is still null. Its provider supplier must not
        // be called during that construction, or it would re-enter this block over and over.
        if (this.entryProvider == null) {
            // The application's context is kept so the cached objects outlive any activity; it
            // must implement CoreComponentHolder, or the cast fails.
            final Context app = context.getApplicationContext();
            CoreComponent core = ((CoreComponentHolder) app).getCoreComponent();
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            KatoFlags flags = new KatoFlags(core.gsaConfigFlags());
            // Each call asks the gateway for the nowwidget feature anew and maps it to the entry
            // notification factory for the app context, on whichever thread completes the future.
            FutureSource notificationFactory = () -> Futures.transform(core.getGateway().getFeatureFuture(
                    DynamicHostUtils.createJarHandle("nowwidget", WidgetPopulatorFactory.class)),
                    (Function<Object, Object>) factory -> ((WidgetPopulatorFactory) factory).createEntryNotificationFactory(app),
                    MoreExecutors.directExecutor());
            // Stored data lives under files/kato and is written through a single-thread executor
            // created here. The refresh coordinator starts EntriesRefreshIntentService with the
            // REFRESH action, and the refresh listener's storage lives under files/sidekick.
            this.entryProvider = new ConfiguredEntryHolder(core.getLibraryClock(), app,
                    new FileStore(new File(app.getFilesDir(), "kato"), Executors.newSingleThreadExecutor()),
                    new com.google.android.apps.gsa.sidekick.main.notifications.TrackerStore(),
                    new LocationProvider(core.getLocationManager(), core.getGaiaTokenClient(), new DestroyableRegistry()),
                    new ConfigManager(app.getResources()), core.taskRunner(), new AccountConfigStore(),
                    notificationFactory, new TriggerScheduler(app, core.getLocationProvider()), core.getEntryRenderer(),
                    () -> new NetworkStatus(app), new TriggerRefreshRequester(), new ScheduleConfig(app.getResources()),
                    core.getGateway(), core.gsaConfigFlags(), flags, new FeatureTracker(core.gsaConfigFlags()),
                    core.getInjectionRegistry(),
                    new RefreshCoordinator(() -> { }, () -> app.startService(new Intent(app, EntriesRefreshIntentService.class)
                            .setAction("com.google.android.apps.sidekick.REFRESH"))),
                    core.getNowOptInSettings(), core::getAccountPreferences,
                    () -> new RefreshListener(new NotificationHelper(app, notifications),
                            new SystemNotificationManager(notifications, core.getLibraryClock(),
                                    new FileStorage(new File(app.getFilesDir(), "sidekick")), new StorageCache())),
                    new SyncManager(flags, getEntrySyncManager(app)), new EntryHolder(new Object()));
            // The provider reads the stored entries of the signed-in account.
            android.accounts.Account account = core.getGaiaAccountManager().getAccount();
            // With no signed-in account the provider is cached without one, and this check is not
            // repeated on later calls.
            if (account != null) {
                this.entryProvider.setAccount(account);
            }
        }
        return this.entryProvider;
    }

    @Override
    public EntryController getEntryProviderAsync(Context context) {
        // Returns the same cached object as getEntryProvider, building it on first use; the cast
        // assumes the provider is also an EntryController.
        return (EntryController) getEntryProvider(context);
    }

    @Override
    public synchronized EntrySyncManagerImpl getEntrySyncManager(Context context) {
        if (this.entrySyncManager == null) {
            Context app = context.getApplicationContext();
            CoreComponent core = ((CoreComponentHolder) app).getCoreComponent();
            // The provider and task manager are fetched through suppliers only when needed, which
            // keeps this build and the provider's build from calling each other.
            this.entrySyncManager = new EntrySyncManagerImpl(app, () -> (ConfiguredEntryHolder) getEntryProvider(app),
                    core.getInjector(),
                    core.getGaiaAccountManager(), core.getLocationManager(), new FeatureTracker(core.gsaConfigFlags()),
                    core.taskRunner(), () -> getScheduledTaskManager(app));
        }
        return this.entrySyncManager;
    }

    @Override
    public PlacePopulator getPlacePopulator(Context context) {
        // Throws on every call; callers must not ask for a place populator.
        throw new UnsupportedOperationException("kato: the build holds no place populator");
    }

    @Override
    public ComponentsSource getPowerEventHandler(Context context) {
        // The power event handler is the very same cached evaluator, so power events and schedule
        // checks share one instance.
        return getRequestScheduleEvaluator(context);
    }

    @Override
    public RequestManager getRequestManager(Context context) {
        throw new UnsupportedOperationException("kato: the build holds no request manager");
    }

    @Override
    public synchronized RequestScheduleEvaluatorImpl getRequestScheduleEvaluator(Context context) {
        if (this.requestScheduleEvaluator == null) {
            Context app = context.getApplicationContext();
            // Only the clock is taken now. The provider, sync manager and task manager are looked
            // up through the getters each time the suppliers run, so they are built on first use.
            this.requestScheduleEvaluator = new RequestScheduleEvaluatorImpl(app,
                    ((CoreComponentHolder) app).getCoreComponent().getLibraryClock(), () -> (ConfiguredEntryHolder) getEntryProvider(app),
                    () -> getEntrySyncManager(app), () -> getScheduledTaskManager(app));
        }
        return this.requestScheduleEvaluator;
    }

    @Override
    public synchronized ScheduledTaskManager getScheduledTaskManager(Context context) {
        if (this.scheduledTaskManager == null) {
            Context app = context.getApplicationContext();
            // Holds the sync manager only by supplier, which breaks the loop with
            // getEntrySyncManager, whose own supplier returns this manager.
            this.scheduledTaskManager = new ScheduledTaskManager(app,
                    ((CoreComponentHolder) app).getCoreComponent().getLibraryClock(), () -> getEntrySyncManager(app));
        }
        return this.scheduledTaskManager;
    }

    @Override
    public UserContextHelper getUserContextHelper(Context context) {
        // Throws on every call, as the request manager getter does.
        throw new UnsupportedOperationException("kato: the build holds no user context helper");
    }

    @Override
    public void dump(Dumper dumper) {
        // Dumping never builds the provider; before the first getEntryProvider call nothing is
        // written.
        if (this.entryProvider != null) {
            this.entryProvider.dump(dumper);
        }
    }
}
