/*
 * A cards view for the Now overlay that keeps the collaborators the overlay hands it and answers a
 * few of the base view's questions from them. It can say whether high contrast is on, which intent
 * dispatcher to use, which UI helper to use and whether it is embedded. Each answer prefers what
 * the constructor received and falls back when that value is missing or of another type: the base
 * class's answer, a fresh IntentStarter, or null. CompactNowCardsView builds on this, passing null
 * for the intent handler and the handler factory.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import android.content.Context;
import android.content.Intent;
import android.database.Observable;
import android.view.View;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.shared.ui.EntryListener;
import com.google.android.apps.gsa.shared.ui.ScrollViewControl;
import com.google.android.apps.gsa.shared.ui.Undoable;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.handler.HandlerFactory;
import com.google.android.apps.gsa.shared.util.helper.UiHelper;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.shared.util.intent.IntentStarter;
import com.google.android.apps.gsa.shared.util.intents.IntentHandler;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.listener.ListListener;
import com.google.android.apps.gsa.sidekick.shared.listener.StatusListener;
import com.google.android.apps.gsa.sidekick.shared.snackbar.SnackbarManager2;
import com.google.android.apps.gsa.sidekick.shared.state.StatefulObservable;
import com.google.android.apps.gsa.sidekick.shared.state.SuppliedState;
import com.google.android.apps.gsa.sidekick.shared.util.NowSearchOptions;
import com.google.android.libraries.clock.Clock;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.android.sidekick.shared.remoteapi.GoogleNowRemoteApi;
import com.google.android.sidekick.shared.remoteapi.LoggingRequest;
import com.google.common.base.Supplier;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.data.proto.ExtraAction;
import com.google.sidekick.data.proto.ReminderEvent;

import java.util.HashSet;
import java.util.Set;

/**
 * The card actions of the Now overlay's cards: they go to the Now service through the remote
 * client, start intents through the screen's dispatcher, and change the card list that shows
 * the cards. High contrast follows the supplier the overlay gives.
 */
public class DefaultNowCardsView extends AbstractNowCardsView {
    private final IntentHandler intentHandler;
    final HandlerFactory handlerFactory;
    final SuppliedState searchApi;
    private final Supplier highContrast;
    private final boolean embedded;

    public DefaultNowCardsView(Context context, IntentHandler intentHandler, HandlerFactory handlerFactory,
            NowRemoteClient remoteClient, SuppliedState searchApi, SnackbarManager2 snackbarController,
            TaskRunner taskRunner, EventLogger2 logger, RefreshStatusListener statusListener, Clock clock,
            ExtraDexRegistry extraDexRegistry, Supplier highContrast, boolean embedded,
            UserPreferences2 preferences) {
        // The shared collaborators go to the base class, with null as its last argument. The
        // intent handler, handler factory, search state, high-contrast supplier and embedded flag
        // are kept here.
        super(context, remoteClient, snackbarController, taskRunner, logger, statusListener, clock,
                extraDexRegistry, preferences, null);
        this.intentHandler = intentHandler;
        this.handlerFactory = handlerFactory;
        this.searchApi = searchApi;
        this.highContrast = highContrast;
        this.embedded = embedded;
    }

    @Override
    public NowCardsViewWrapper getCardViewHost() {
        // Hands out the base class's coordinator as the host of the card views.
        return coordinator;
    }

    @Override
    public boolean getTaskRunner() {
        // Only a Boolean from the supplier decides. A null supplier, a null value or a value of
        // any other type falls back to the base class. For example, Boolean.TRUE gives true, while
        // the string "true" goes to super.
        if (highContrast != null) {
            Object value = highContrast.get();
            if (value instanceof Boolean) {
                return ((Boolean) value).booleanValue();
            }
        }
        return super.getTaskRunner();
    }

    @Override
    public IntentDispatcher getIntentDispatcher() {
        // A null handler fails this test, as with CompactNowCardsView, and so does any handler
        // that is not an IntentDispatcher. Either way a new IntentStarter over the context is
        // built on every call.
        if (intentHandler instanceof IntentDispatcher) {
            return (IntentDispatcher) intentHandler;
        }
        return new IntentStarter(context);
    }

    @Override
    public UiHelper getUiHelper() {
        // Returns null when the factory is not a UiHelper, including the null that
        // CompactNowCardsView passes, so callers must handle null.
        return handlerFactory instanceof UiHelper ? (UiHelper) handlerFactory : null;
    }

    @Override
    public boolean isEmbedded() {
        // Fixed at construction; CompactNowCardsView always passes true.
        return embedded;
    }
}
