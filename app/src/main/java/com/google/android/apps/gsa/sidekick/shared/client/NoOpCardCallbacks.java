/*
 * Implements CardActionListener as an inert host for cards: void callbacks do nothing, boolean
 * queries return false, and most getters return null. Only the rendering context, the remote
 * client, the visibility observable and the detached flag carry data, all fixed at construction.
 * With this host, getScrollContainer returning null makes EntryViewRecorder.onViewAttachedToWindow
 * log a warning and stop listening, so no view time is recorded.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import android.content.Intent;
import android.database.Observable;
import android.view.View;

import com.google.android.apps.gsa.shared.ui.EntryListener;
import com.google.android.apps.gsa.shared.ui.ScrollViewControl;
import com.google.android.apps.gsa.shared.ui.Undoable;
import com.google.android.apps.gsa.shared.util.helper.UiHelper;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.listener.ListListener;
import com.google.android.apps.gsa.sidekick.shared.listener.StatusListener;
import com.google.android.apps.gsa.sidekick.shared.state.StatefulObservable;
import com.google.android.apps.gsa.sidekick.shared.util.NowSearchOptions;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.android.sidekick.shared.remoteapi.LoggingRequest;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.data.proto.ExtraAction;
import com.google.sidekick.data.proto.ReminderEvent;

public class NoOpCardCallbacks
implements com.google.android.apps.gsa.sidekick.shared.host.api.CardActionListener
{
    private final CardRenderingContext renderingContext;
    private final NowRemoteClient cardsLogSink;
    /**
     * A new observable per instance; observers can register, but no method of this class notifies
     * them.
     */
    private final CardChangeObservable observers = new CardChangeObservable();
    /**
     * Only read by isDetached.
     */
    private final boolean detachedMode;

    public NoOpCardCallbacks(CardRenderingContext renderingContext, NowRemoteClient cardsLogSink, boolean detachedMode) {
        this.renderingContext = renderingContext;
        this.cardsLogSink = cardsLogSink;
        this.detachedMode = detachedMode;
    }

    @Override
    public final boolean isInteractive() {
        // Reports the host as non-interactive; startSearch and openEntry below likewise return
        // false without acting on their arguments.
        return false;
    }

    @Override
    public final boolean startSearch(String expandEntryId, NowSearchOptions expandRequestId) {
        return false;
    }

    @Override
    public final boolean openEntry(Entry target, EntryListener listener) {
        return false;
    }

    @Override
    public final void refreshEntry(Entry entry) {
    }

    @Override
    public final void setEntryExpanded(Entry target, boolean value) {
    }

    @Override
    public final void replaceEntry(Entry entry, Entry target) {
    }

    @Override
    public final void dismissEntry(Entry dismissed) {
    }

    @Override
    public final void forwardEntry(Entry forwarded) {
    }

    /**
     * Callers of this getter and the other null-returning getters must handle null themselves.
     */
    @Override
    public final StatefulObservable getStatefulObservable() {
        return null;
    }

    @Override
    public final IntentDispatcher getIntentDispatcher() {
        return null;
    }

    @Override
    public final UiHelper getUiHelper() {
        return null;
    }

    @Override
    public final CardRenderingContext getCardRenderingContext() {
        return this.renderingContext;
    }

    @Override
    public final void invalidateEntries() {
    }

    @Override
    public final void setResultCode(int resultCode) {
    }

    @Override
    public final void updateEntry(Entry entry) {
    }

    @Override
    public final void handleReminderEvent(ReminderEvent reminderEvent) {
    }

    @Override
    public final void performExtraAction(Entry source, int button, ExtraAction extraAction) {
    }

    @Override
    public final void sendLoggingRequest(LoggingRequest request) {
    }

    /**
     * The new context is ignored; getCardRenderingContext keeps returning the one given to the
     * constructor.
     */
    @Override
    public final void setCardRenderingContext(CardRenderingContext newContext) {
    }

    @Override
    public final void transformEntry(Entry transformedEntry, int tag) {
    }

    @Override
    public final void showUndoForEntry(Undoable undoable, Entry response) {
    }

    @Override
    public final void showUndoForKey(Undoable undoable, String entryKey) {
    }

    @Override
    public final NowRemoteClient getRemoteClient() {
        // Returns the constructor's client, so anything logging through getRemoteClient still
        // reaches a real sink.
        return this.cardsLogSink;
    }

    @Override
    public final ScrollViewControl getScrollContainer() {
        return null;
    }

    @Override
    public final ListListener getListListener() {
        return null;
    }

    @Override
    public final StatusListener createStatusListener(View cardView, Entry... entry) {
        // No status listener is made for any card view or entries, and createFlipperStatusListener
        // below behaves the same.
        return null;
    }

    @Override
    public final StatusListener createFlipperStatusListener(View view_flipper) {
        return null;
    }

    @Override
    public final void launchIntent(Intent intent) {
    }

    @Override
    public final int getVisibility() {
        // Always 0, which EntryViewRecorder.isVisibleState treats as visible without reading the
        // scroll container.
        return 0;
    }

    @Override
    public final Observable getVisibilityObservable() {
        return this.observers;
    }

    @Override
    public final boolean isEmbedded() {
        // Both isEmbedded and isDetailMode report false regardless of how the instance was built.
        return false;
    }

    @Override
    public final boolean isDetached() {
        return this.detachedMode;
    }

    @Override
    public final void removeEntry(Entry entry) {
    }

    @Override
    public final void onCardsShown() {
    }

    @Override
    public final boolean isDetailMode() {
        return false;
    }
}
