package com.google.android.apps.gsa.search.shared.ui.actions;

import com.google.android.apps.gsa.search.shared.actions.UndoableUserInteraction;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.contact.PersonDisambiguation;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.intent.IntentStarter;

/**
 * What the action card UI asks of the search service side: scheduling and sending actions,
 * logging, disambiguation, and the pending query and interaction.
 */
public interface ActionUiDelegate {
    /** Schedules the action; returns the delay used, 0 when it ran at once or was not scheduled. */
    long scheduleAction(VoiceAction action);

    boolean isActionScheduled();

    void sendActionEvent(VoiceAction action);

    void scrollResultsToTop();

    void handleSearchError(SearchError error);

    void sendBackgroundRetry(Query query, VoiceAction action, VoiceAction searchError, boolean success);

    void clearPendingQuery();

    CardDecision getCardDecision(VoiceAction action);

    void requestRefresh(VoiceAction action);

    void sendCommits(int touchCommits, int actionCommits);

    void resolveDisambiguation(PersonDisambiguation result);

    void handleResult(VoiceAction action);

    boolean shouldSuppressUi();

    void setCardVisible(boolean visible, VoiceAction action);

    boolean consumeRefreshPending();

    IntentStarter getIntentDispatcher();

    void sendKeyboardFocusGained(int keyboardFocusOwner);

    void sendKeyboardFocusLost(int keyboardFocusOwner);

    void sendResetEvent();

    boolean isActionPending();

    UndoableUserInteraction consumeUserInteraction();

    boolean isDeferred(VoiceAction action);
}
