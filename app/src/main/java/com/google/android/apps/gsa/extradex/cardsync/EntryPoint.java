/*
 * Builds the watch card syncer from the app's component graph. One image loader over the Now
 * remote client serves both card and watch images. Entries come from the kato module's entry
 * provider, looked up each time the syncer asks for them. A visibility filter backed by a calendar
 * provider trims the entry tree, and the card adapter factory future is obtained before the syncer
 * is built.
 */
package com.google.android.apps.gsa.extradex.cardsync;

import android.content.Context;

import com.google.android.apps.gsa.di.AppComponent;
import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.sidekick.main.calendar.CalendarDataProvider;
import com.google.android.apps.gsa.sidekick.main.entry.EntryCardFilter;
import com.google.android.apps.gsa.sidekick.main.entry.EntryVisibilityFilter;
import com.google.android.apps.gsa.sidekick.main.kato.KatoModule;
import com.google.android.apps.gsa.sidekick.main.rendering.ExpirableCardBase;
import com.google.android.apps.gsa.sidekick.main.wear.SidekickFeature;
import com.google.android.apps.gsa.injection.CoreComponentHolder;
import com.google.android.apps.gsa.sidekick.shared.cards.CardAdapterFactoryFutureProvider;
import com.google.android.apps.gsa.sidekick.shared.cards.CardPluginHolder;
import com.google.android.apps.gsa.sidekick.shared.cards.CardResourcesFutureProvider;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.android.apps.gsa.sidekick.shared.client.cache.ImageCache;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.storage.FileStorage;
import com.google.common.base.Function;
import com.google.common.base.Suppliers;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.File;

/**
 * Entry point of the "cardsync" jar (ExtraDexTables): builds the WearCardSyncer that
 * CardSyncIntentService loads, from the app's component graph. The entries come from the kato
 * jar's EntryProvider, asked for only when a sync reads them.
 */
public class EntryPoint implements SidekickFeature {

  @Override
  public com.google.android.apps.gsa.sidekick.main.wear.WearCardSyncer getWearCardSyncer(Context context) {
    // The application context is used throughout, so the syncer and the lambdas it keeps do not
    // hold the caller's context.
    final Context app = context.getApplicationContext();
    // The cast assumes the graph is an AppComponent; anything else throws ClassCastException here.
    AppComponent component = (AppComponent) ComponentLocator.getComponentGraph(app);
    NowRemoteClient remoteClient = component.getSidekickProvider();
    // Card and wear assets are both fetched through the Now remote client.
    ImageLoader assetLoader = new ImageCache(component.taskRunner(), component.getResources(), remoteClient);
    // The registry supplies both the kato module future for entries and the card resources below.
    final ExtraDexRegistry registry = component.getTimeSource();
    // Each call returns a new future that maps the loaded kato module to its entry provider on the
    // completing thread.
    FutureSource entryProvider = () -> Futures.transform(registry.getFeatureFuture(KatoModule.MODULE_KEY),
        (Function<Object, Object>) module -> ((KatoModule) module).getEntryProvider(app), MoreExecutors.directExecutor());
    // Calendar data is kept in a file store in a sidekick folder under the app's files directory.
    CalendarDataProvider calendar = new CalendarDataProvider(app, component.getClock(), null,
        new com.google.android.apps.gsa.sidekick.main.calendar.ExpirableCardBase(new FileStorage(new File(app.getFilesDir(), "sidekick"))),
        component.taskRunner(), component.dumpableRegistry(), null);
    EntryVisibilityFilter visibilityFilter = new EntryVisibilityFilter(new EntryCardFilter(app, calendar, null));
    // The cards' adapters are the nowcards feature's, as the Now overlay loads them.
    ListenableFuture adapterFactory = (ListenableFuture) new CardAdapterFactoryFutureProvider(new CardResourcesFutureProvider(
        () -> new ActionHelperSpec(component.taskRunner(), component.getMultiUserManager(), false), () -> registry,
        () -> Suppliers.ofInstance(false), () -> component, component::taskRunner,
        () -> new CardPluginHolder(((CoreComponentHolder) app).getCoreComponent().getApiProxyFactory(),
            component.getVelourInfo().getManager()))).get();
    // The same loader is passed for card and watch images, and a fresh ExpirableCardBase prepares
    // the rendering context.
    return new WearCardSyncer(app, assetLoader, assetLoader, new ExpirableCardBase(), entryProvider,
        visibilityFilter, adapterFactory, remoteClient);
  }
}
