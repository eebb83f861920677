package com.google.android.apps.gsa.search.shared.ui.actions;

import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.intent.IntentStarter;

/**
 * The controller that an action card's presenter is built with: the presenter and its card hand it
 * what the user does on the card (a follow-on query, a retry, a button), and start intents through
 * it.
 */
public interface ActionPresenterHost {
    /** A query arrived while the card showed shown; followOn is the action it turned into. */
    void onFollowOnQuery(Query query, VoiceAction shown, VoiceAction followOn, boolean fromVoice);

    /** Runs the action again (the failed query of an error). */
    void retry(VoiceAction action);

    /** A retry of the failed query runs in the background, and a notification tells its result. */
    void notifyRetryScheduled();

    /** The user touched the card, counting commitsToTouch and commitsToAction. */
    void recordUserInteraction(int commitsToTouch, int commitsToAction);

    /** Leaves the action: the card goes and the search continues without it. */
    void leaveAction();

    /** Goes on with the action although the card held it back. */
    void continueAction(VoiceAction action, boolean fromVoice);

    /** Opens the device settings the action needs. */
    void openSettings(VoiceAction action, boolean fromVoice);

    /** Runs a query that the card offers, as if the user had said it. */
    void startQuery(Query query);

    IntentStarter getIntentStarter();
}
