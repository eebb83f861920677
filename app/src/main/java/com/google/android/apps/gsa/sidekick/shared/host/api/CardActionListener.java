/*
 * Declares the calls a card makes on the host that shows it; the interface holds no code of its
 * own, so what each call does, on which thread, and in what order is left to each implementation.
 */
package com.google.android.apps.gsa.sidekick.shared.host.api;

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

/**
 * What a card asks of the host that shows it: to open, refresh, replace, dismiss or forward
 * entries, to log what the user did, to offer undo, and what it needs to know about the host's
 * state (its rendering context, visibility and mode).
 */
public interface CardActionListener {
    boolean isInteractive();

    /**
     * Returns a boolean, so a host can report that it did not start the search.
     */
    boolean startSearch(String expandEntryId, NowSearchOptions expandRequestId);

    boolean openEntry(Entry target, EntryListener listener);

    void refreshEntry(Entry entry);

    void setEntryExpanded(Entry target, boolean value);

    void replaceEntry(Entry entry, Entry target);

    void dismissEntry(Entry dismissed);

    void forwardEntry(Entry forwarded);

    StatefulObservable getStatefulObservable();

    IntentDispatcher getIntentDispatcher();

    UiHelper getUiHelper();

    CardRenderingContext getCardRenderingContext();

    void invalidateEntries();

    void setResultCode(int resultCode);

    void updateEntry(Entry entry);

    void handleReminderEvent(ReminderEvent reminderEvent);

    void performExtraAction(Entry source, int button, ExtraAction extraAction);

    void sendLoggingRequest(LoggingRequest request);

    void setCardRenderingContext(CardRenderingContext newContext);

    void transformEntry(Entry transformedEntry, int tag);

    /**
     * Undo can be tied to a whole entry here, or to an entry's key string through showUndoForKey.
     */
    void showUndoForEntry(Undoable undoable, Entry response);

    void showUndoForKey(Undoable undoable, String entryKey);

    NowRemoteClient getRemoteClient();

    ScrollViewControl getScrollContainer();

    ListListener getListListener();

    /**
     * The entries are varargs, so a caller may pass none, one or several for the same card view.
     */
    StatusListener createStatusListener(View cardView, Entry... entry);

    StatusListener createFlipperStatusListener(View view_flipper);

    void launchIntent(Intent intent);

    int getVisibility();

    /**
     * android.database.Observable throws when the same observer is registered twice or when one
     * that was never registered is removed, so callers should register and unregister in pairs.
     */
    Observable getVisibilityObservable();

    boolean isEmbedded();

    boolean isDetached();

    void removeEntry(Entry entry);

    void onCardsShown();

    boolean isDetailMode();
}
