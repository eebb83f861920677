package com.google.android.apps.gsa.search.shared.actions;

import android.os.Parcelable;

import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ActionArguments;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.actions.util.MatchingProviderInfo;
import com.google.android.apps.gsa.search.shared.actions.util.ProviderSelection;
import com.google.android.apps.gsa.shared.logger.event.LoggerEvent;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;

/**
 * An action that a voice or typed query resolves to: its execution state, the provider that
 * carries it out, and how it is logged and shown. AbstractVoiceAction holds the defaults.
 */
public interface VoiceAction extends Parcelable, Dumpable {
    boolean shouldDisplay();

    int getPriority();

    String getRecognizedText();

    void setRecognizedText(String recognizedText);

    void logAction(int eventType, CardDecision cardDecision, int actionError);

    void onLogEvent(LoggerEvent builder);

    boolean isFlagged();

    int getActionFlags();

    boolean setActionFlags(int actionFlags);

    boolean tryStart();

    boolean tryFinish();

    boolean tryComplete();

    boolean tryFail();

    boolean cancel();

    boolean tryRetry();

    boolean isPending();

    boolean isPaused();

    boolean isWaiting();

    boolean isFinished();

    boolean isFailed();

    boolean wasCanceled();

    boolean isAborted();

    void setStateFailed();

    boolean isTerminal();

    void setProviderInfo(MatchingProviderInfo providerInfo);

    MatchingProviderInfo getProviderInfo();

    void markFinalized();

    boolean isFinalized();

    void setTimestamp(long timestamp);

    long getTimestamp();

    ActionArguments getArguments();

    boolean isActionable();

    boolean requiresConfirmation();

    boolean isTransient();

    boolean isInteractive();

    boolean isVoiceInteraction();

    /** Whether the action can be carried out as it stands. */
    boolean canExecute();

    /** The choice among the providers that matched the action. */
    ProviderSelection getSelection();

    // - Execution, as ActionState drives it.

    MatchingProviderInfo getMatchingProviderInfo();

    int getActionType();

    boolean isReady();

    boolean isReadyToExecute();

    boolean isExecutionBlocked();

    boolean startExecution(int listeningModeToResumeTo);

    void setExecutionDeadline(long deadlineElapsedRealtime);

    boolean isStarting();

    boolean isRunning();

    boolean isExecuting();

    boolean isExecuted();

    void resetExecution();

    boolean isObsolete();

    boolean needsVoiceReply();

    boolean canExecuteOnLockScreen();

    void showProviderFallback();

    void showDefaultFallback();

    void showRetryFallback();

    boolean restoreCard();

    /** Carried out to the end: the action is done. */
    default boolean isCompleted() {
        return isFinished();
    }

    /** Still in force: it neither failed nor was canceled or aborted. */
    default boolean isValid() {
        return !isFailed() && !wasCanceled() && !isAborted();
    }

    /** The kind of action, as the logs count it. */
    default int getCategory() {
        return getActionType();
    }

    /** The user is expected to answer the action by voice. */
    default boolean expectsReply() {
        return needsVoiceReply();
    }

    // - As the action card controller asks.

    /** Still open to changes, so that its changes go on to the search service. */
    default boolean needsUpdate() {
        return !isFinalized();
    }

    /** Carried out, so that its outcome goes back to the search service. */
    default boolean hasResult() {
        return isExecuted();
    }

    /** Its execution is logged on its own once it ran. */
    default boolean shouldLogExecution() {
        return isExecuted();
    }

    /** Its card is shown, so how the card was decided is logged. */
    default boolean isLoggable() {
        return shouldDisplay();
    }

    /** The user's changes to it can still be undone: it has not reached its end. */
    default boolean isUndoable() {
        return !isTerminal();
    }

    // - How the action cards presenter matches an action to the card that shows it.

    /** An action that is not displayed has no card. */
    default boolean isCardless() {
        return !shouldDisplay();
    }

    /** A paused action keeps its card (it waits for the user), whatever action replaces it. */
    default boolean isSticky() {
        return isPaused();
    }

    /** The kind of card the action is shown in: actions of one class share it. */
    default int getKind() {
        return getClass().getName().hashCode();
    }
}
