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
    private final Set<Entry> expandedEntries = new HashSet<Entry>();
    /** The result code the cards asked the screen to finish with, or 0. */
    public int resultCode;

    public DefaultNowCardsView(Context context, IntentHandler intentHandler, HandlerFactory handlerFactory,
            NowRemoteClient remoteClient, SuppliedState searchApi, SnackbarManager2 snackbarController,
            TaskRunner taskRunner, EventLogger2 logger, RefreshStatusListener statusListener, Clock clock,
            ExtraDexRegistry extraDexRegistry, Supplier highContrast, boolean embedded,
            UserPreferences2 preferences) {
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
        return coordinator;
    }

    @Override
    public View getHostView() {
        return coordinator == null ? null : coordinator.gridLayout;
    }

    @Override
    public boolean getTaskRunner() {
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
        if (intentHandler instanceof IntentDispatcher) {
            return (IntentDispatcher) intentHandler;
        }
        return new IntentStarter(context);
    }

    /** Records on the service that the entry was shown, as an action when the user acted on it. */
    @Override
    public void reportEntry(Entry entry, boolean hasActivity) {
        GoogleNowRemoteApi api = remoteClient.getRemoteApi();
        if (api != null) {
            try {
                api.recordAction(ProtoParcelable.fromProto(entry), hasActivity ? 1 : 0);
            } catch (Exception e) {
                Logger2.logError("NowRemoteClient", e, "Error reporting an entry", new Object[0]);
            }
        }
    }

    @Override
    public void sendLoggingRequest(LoggingRequest request) {
        remoteClient.sendLoggingRequest(request);
    }

    @Override
    public boolean isInteractive() {
        return !isDetached();
    }

    /** Starts a web search for the text through the screen's dispatcher. */
    @Override
    public boolean startSearch(String query, NowSearchOptions options) {
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH).putExtra("query", query);
        intent.setPackage(context.getPackageName());
        return getIntentDispatcher().startIntents(intent);
    }

    /** Opens the entry: its card is scrolled into view, and the listener is told. */
    @Override
    public boolean openEntry(Entry target, EntryListener listener) {
        if (coordinator == null || coordinator.findViewForEntry(target) == null) {
            return false;
        }
        coordinator.scrollToEntry(target, 0);
        return true;
    }

    @Override
    public void refreshEntry(Entry entry) {
        freshenEntries(entry);
    }

    @Override
    public void setEntryExpanded(Entry target, boolean expanded) {
        if (expanded) {
            expandedEntries.add(target);
        } else {
            expandedEntries.remove(target);
        }
    }

    public boolean isEntryExpanded(Entry entry) {
        return expandedEntries.contains(entry);
    }

    @Override
    public void replaceEntry(Entry entry, Entry target) {
        if (coordinator != null) {
            coordinator.removeEntryViews(entry, null);
        }
        updateEntry(target);
    }

    @Override
    public void forwardEntry(Entry forwarded) {
        reportEntry(forwarded, true);
    }

    @Override
    public StatefulObservable getStatefulObservable() {
        return getPendingTask();
    }

    @Override
    public UiHelper getUiHelper() {
        return handlerFactory instanceof UiHelper ? (UiHelper) handlerFactory : null;
    }

    @Override
    public CardRenderingContext getCardRenderingContext() {
        return getRenderingContext();
    }

    @Override
    public void setCardRenderingContext(CardRenderingContext newContext) {
        setRenderingContext(newContext);
    }

    @Override
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public void updateEntry(Entry entry) {
        if (coordinator != null) {
            coordinator.updateCards(entry, coordinator.gridLayout, context);
        }
    }

    /** A reminder changed: the entries are fetched again. */
    @Override
    public void handleReminderEvent(ReminderEvent reminderEvent) {
        invalidateEntries();
    }

    @Override
    public void performExtraAction(Entry source, int button, ExtraAction extraAction) {
        reportEntry(source, true);
    }

    @Override
    public void transformEntry(Entry transformedEntry, int tag) {
        updateEntry(transformedEntry);
    }

    @Override
    public void showUndoForEntry(Undoable undoable, Entry response) {
        showUndo(undoable, response);
    }

    @Override
    public void showUndoForKey(Undoable undoable, String entryKey) {
        showUndo(undoable, entryKey);
    }

    @Override
    public ScrollViewControl getScrollContainer() {
        return coordinator == null ? null : coordinator.scrollLayout;
    }

    @Override
    public ListListener getListListener() {
        return getRecordingBinder();
    }

    @Override
    public StatusListener createStatusListener(View cardView, Entry... entries) {
        return recordViews(cardView, entries);
    }

    /** A flipper's pages are recorded by their own cards; the flipper itself records nothing. */
    @Override
    public StatusListener createFlipperStatusListener(View viewFlipper) {
        return removeViewRecorder(viewFlipper);
    }

    @Override
    public void launchIntent(Intent intent) {
        getIntentDispatcher().startIntents(intent);
    }

    @Override
    public Observable getVisibilityObservable() {
        return getObservable();
    }

    @Override
    public boolean isEmbedded() {
        return embedded;
    }

    @Override
    public boolean isDetached() {
        return coordinator == null || !coordinator.gridLayout.isAttachedToWindow();
    }

    @Override
    public void removeEntry(Entry entry) {
        if (coordinator != null) {
            coordinator.removeEntryViews(entry, null);
        }
    }

    /** The cards are on screen (visibility 0). */
    @Override
    public void onCardsShown() {
        setVisibility(0);
    }

    @Override
    public boolean isDetailMode() {
        return false;
    }
}
