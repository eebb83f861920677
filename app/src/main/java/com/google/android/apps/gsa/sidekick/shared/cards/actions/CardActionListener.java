package com.google.android.apps.gsa.sidekick.shared.cards.actions;

import android.content.Intent;
import android.database.Observable;
import android.view.View;

import com.google.android.apps.gsa.shared.ui.Undoable;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.listener.ListListener;
import com.google.android.apps.gsa.sidekick.shared.listener.StatusListener;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.android.sidekick.shared.remoteapi.LoggingRequest;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.sidekick.shared.remoteapi.GoogleNowRemoteApi;
import com.google.proto.now.messages.CardSelectorRequest;
import com.google.protos.now.entries.ActionPayload;
import com.google.protos.sidekick.entries.Entry;

/**
 * What a card and its modules may ask of the view that hosts them: dismissing, hiding and
 * refreshing entries, undo, view recording, feedback and the rendering context. The host
 * (AbstractNowCardsView) implements it; cards and module presenters hold it.
 */
public interface CardActionListener {
    boolean isTransient();

    NowRemoteClient getRemoteClient();

    ListListener getRecordingBinder();

    void dismissEntry(Entry entry);

    void dismissEntry(Entry entry, boolean allowUndo);

    void dismissChildEntry(Entry entry, Entry childEntry);

    void hideEntry(Entry entry);

    void showEntry(Entry entry);

    CardRenderingContext getRenderingContext();

    void setRenderingContext(CardRenderingContext renderingContext);

    void invalidateEntries();

    void setDisplayMode(int mode);

    void freshenEntries(Entry entry);

    void recordFeedbackPrompt(Entry entry, int what);

    void showUndo(Undoable delegate, Entry dialogEntry);

    void showUndo(Undoable delegate, String payload);

    StatusListener recordViews(View view, Entry... entries);

    StatusListener removeViewRecorder(View view);

    void onIntentChanged(Intent intent);

    Observable getObservable();

    int getVisibility();

    void showEntryFeedback(Entry entry);

    void showNowCardFeedback();

    boolean isFeedbackEnabled();

    /** Starts the intents that the cards ask for. */
    IntentDispatcher getIntentDispatcher();

    /** Reports the shown entry, and whether the user acted on it. */
    void reportEntry(Entry entry, boolean hasActivity);

    /** Asks the Now service for the entries that a card's selector now selects. */
    void refreshFromCardSelector(CardSelectorRequest selector);

    /**
     * Records on the Now service that the user acted on the entry. The service takes the entry and
     * the action type; the details stay with the card.
     */
    default void recordAction(Entry entry, int actionType, ActionPayload details) {
        GoogleNowRemoteApi api = getRemoteClient().getRemoteApi();
        if (api == null) {
            return;
        }
        try {
            api.recordAction(ProtoParcelable.create(entry), actionType);
        } catch (Exception e) {
            Logger2.e("CardActionListener", e, "Error making record action request", new Object[0]);
        }
    }

    /** Asks for the cards to be fetched again after a card's action changed them (reason unused). */
    default void requestRefresh(int reason) {
        invalidateEntries();
    }

    /** Sends the request to the server's log of card actions. */
    void sendLoggingRequest(LoggingRequest request);

    /** The settings that the cards are shown under: the host's rendering context. */
    default CardRenderingContext getSettings() {
        return getRenderingContext();
    }

    /** The client of the Now service that launchers from the cards go through. */
    default NowRemoteClient getServices() {
        return getRemoteClient();
    }

    /** Where the cards load their images: the remote client's image loader. */
    default NowRemoteClient getImageServices() {
        return getRemoteClient();
    }

    /** What the cards render with, such as their image loader: the remote client. */
    default NowRemoteClient getCardEnvironment() {
        return getRemoteClient();
    }

    /** The client that the cards log their events to and load their images with: the remote client. */
    default NowRemoteClient getCardContext() {
        return getRemoteClient();
    }

    /** Shows the entry's card again from the changed entry. */
    void updateEntry(Entry entry);

    /** Whether the cards are shown in high contrast. */
    boolean getTaskRunner();

    /** Whether the host is compact, so that a second screen opens over it rather than fullscreen. */
    boolean isCompact();

    /** Whether screens that the cards open start without their animation. */
    boolean shouldSkipAnimation();

    /**
     * Animates the entry's card out and dismisses the entry; the listener hears how the removal
     * ends. Returns whether a card view took the animation.
     */
    boolean dismissEntryWithAnimation(Entry entry, com.google.android.apps.gsa.shared.ui.UndoableListener listener);

    /** Logs an interaction of the given type with the entry. */
    void logInteraction(Entry entry, int type, com.google.proto.now.messages.LogDetails logDetails);

    void logRequest(LoggingRequest request);

    /** The rendering context of the card list that is being shown. */
    void setSnapshotContext(CardRenderingContext context);

    /** The entry's card was swiped away; the dismissal can still be undone. */
    void markEntryDismissed(Entry entry);

    /** Offers to undo the removal of the entry's card. */
    void registerUndoable(Undoable undoable, Entry entry);

    /** The dismissal of the entry is final. */
    void confirmEntryDismissed(Entry entry);

    /** Whether the cards use the layout with margins between them. */
    boolean useLoticLayout();

    /** The load that a full replace of the cards cancels, or null when none runs. */
    com.google.android.apps.gsa.sidekick.shared.state.StatefulObservable getPendingTask();
}
