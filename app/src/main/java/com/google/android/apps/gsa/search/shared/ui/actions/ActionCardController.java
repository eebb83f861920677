package com.google.android.apps.gsa.search.shared.ui.actions;

import com.google.android.apps.gsa.search.shared.actions.UndoableUserInteraction;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.contact.PersonDisambiguation;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;

/**
 * What the views of an action card report to the screen that shows the card, and what they ask
 * it: how the action is decided, whether undo or cancel is offered, and where intents go.
 */
public interface ActionCardController {
    void onActionShown(VoiceAction action);

    CardDecision getCardDecision(VoiceAction action);

    void onCardsShown();

    void onSearchError(SearchError error);

    /** A query replaced the action on screen (oldAction) with newAction. */
    void onActionReplaced(Query query, VoiceAction oldAction, VoiceAction newAction, boolean replaced);

    void onScroll(int x, int y);

    /** The user dismissed the card. */
    void dismiss();

    void onPersonDisambiguation(PersonDisambiguation disambiguation);

    /** Where the card's intents go; null where the screen starts none. */
    IntentDispatcher getIntentDispatcher();

    void executeAction(VoiceAction action);

    void onActionEdited(VoiceAction action);

    /** Milliseconds before the action runs by itself. */
    long getActionDelay(VoiceAction action);

    boolean isCompactMode();

    void onActionFocusChanged(boolean focused, VoiceAction action);

    boolean isFollowOn();

    void onCardHeightChanged(int height);

    void onCardScrolled(int offset);

    void onCardDetached();

    boolean isUndoAvailable();

    UndoableUserInteraction getPendingInteraction();

    boolean hasPendingInteraction();

    boolean canCancelAction(VoiceAction action);
}
