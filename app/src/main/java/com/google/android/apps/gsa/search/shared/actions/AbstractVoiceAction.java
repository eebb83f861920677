/*
 * Base VoiceAction that keeps its lifecycle in one ActionExecutionState: the try*, cancel and
 * reset calls change that state, and queries such as isTerminal, isActionable and isExecuting read
 * it. Provider match info, recognized text and the finalized flag sit beside it, and these four
 * values are what writeToParcel and the Parcel constructor carry, in the same order. A fallback
 * field records which substitute card is showing; startExecution, the show*Fallback methods and
 * restoreCard set and clear it.
 */
package com.google.android.apps.gsa.search.shared.actions;

import com.google.common.collect.ImmutableSet;
import android.annotation.SuppressLint;
import android.os.Parcel;

import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ActionArguments;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.actions.util.MatchingProviderInfo;
import com.google.android.apps.gsa.search.shared.actions.util.ProviderSelection;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.logger.event.LoggerEvent;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.common.e.a.dg;
import com.google.protos.actions.data.ActionEntry;
import com.google.protos.actions.data.VoiceInteractionInfo;

import java.util.Set;

/**
 * An abstract class for actions that contains default implementations of action methods
 */
@SuppressLint("ParcelCreator")
public abstract class AbstractVoiceAction implements VoiceAction {

  // Event types for which the card decision's prompt type is logged.
  private static final Set<Integer> VOICE_ACTION_TYPES = ImmutableSet.of(
      4,
      72,
      13,
      14,
      50
      );

  /**
   * Stored by setActionFlags and not written to the parcel.
   */
  public int actionFlags;

  /**
   * Set only by markFinalized and never cleared here; it is parceled as a single byte.
   */
  public boolean finalized = false;

  /**
   * Every lifecycle method and state query below dereferences this without a null check; the
   * no-arg constructor creates a fresh one.
   */
  public ActionExecutionState executionState;

  private long timestamp;

  private String recognizedText;

  private MatchingProviderInfo providerInfo;

  public AbstractVoiceAction() {
    executionState = new ActionExecutionState();
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them: state, provider info, finalized
   * byte, then text. Changing one order without the other misreads the parcel.
   */
  public AbstractVoiceAction(Parcel in) {
    ClassLoader loader = getClass().getClassLoader();
    executionState = in.readParcelable(loader);
    providerInfo = in.readParcelable(loader);
    finalized = in.readByte() != 0;
    recognizedText = in.readString();
  }

  @Override
  public boolean shouldDisplay() {
    return true;
  }

  @Override
  public int getPriority() {
    return 0;
  }

  @Override
  public final String getRecognizedText() {
    return recognizedText;
  }

  @Override
  public final void setRecognizedText(String recognizedText) {
    this.recognizedText = recognizedText;
  }

  /**
   * The value from EventLogger.createEvent gets actionError and up to two optional values before
   * it is logged. Because && short-circuits, cardDecision is read only when eventType is in
   * VOICE_ACTION_TYPES, so other event types may pass null.
   */
  @Override
  public final void logAction(int eventType, CardDecision cardDecision, int actionError) {
    Integer clientPromptType;
    if (VOICE_ACTION_TYPES.contains(eventType)
        && cardDecision.hasPromptType) {
      clientPromptType = (int) cardDecision.promptType;
    } else {
      clientPromptType = null;
    }

    Integer clientActionFlags = null;
    // Flags are reported only for event type 4 with provider info present: 0 for no match,
    // otherwise 1 for exactly one candidate, else 2 if a preferred match exists, else 3. For
    // example, two candidates with none preferred give 3.
    if (eventType == 4) {
      MatchingProviderInfo providerInfo = getProviderInfo();
      if (providerInfo != null) {
        if (providerInfo.hasNoMatch()) {
          clientActionFlags = 0;
        } else if (providerInfo.matchInfo.candidates.size() == 1) {
          clientActionFlags = 1;
        } else if (providerInfo.matchInfo.hasPreferred()) {
          clientActionFlags = 2;
        } else {
          clientActionFlags = 3;
        }
      }
    }

    dg builder = EventLogger.createEvent(eventType).nr(actionError);
    if (clientPromptType != null) {
      builder.hRD = clientPromptType;
      // Each optional value is written together with its own bit, OR-ed into UN so that bits
      // already set stay in place.
      builder.UN |= 0x40000;
    }
    if (clientActionFlags != null) {
      builder.hRF = clientActionFlags;
      builder.UN |= 0x80000;
    }
    EventLogger.logEvent(builder);
  }

  @Override
  public void onLogEvent(LoggerEvent builder) {}

  /**
   * Must stay in step with the Parcel constructor; actionFlags, timestamp, fallback,
   * listeningModeToResumeTo and executionDeadline are not written here.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(executionState, flags);
    dest.writeParcelable(providerInfo, flags);
    dest.writeByte((byte) (finalized ? 1 : 0));
    dest.writeString(recognizedText);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final boolean isFlagged() {
    return executionState.flagged;
  }

  public ActionExecutionState getExecutionState() {
    return executionState;
  }

  @Override
  public final int getActionFlags() {
    return actionFlags;
  }

  /**
   * Records in flagged whether the action was pending or waiting at the time of the call, then
   * requests state 1 and returns whether that transition was accepted; flagged is updated even
   * when it is refused.
   */
  @Override
  public final boolean tryStart() {
    ActionExecutionState executionState = this.executionState;
    executionState.flagged = executionState.isPending() || executionState.isWaiting();
    return executionState.transitionTo((byte) 1);
  }

  /**
   * The flags are stored whether or not the transition out of state 1 succeeds.
   */
  @Override
  public final boolean setActionFlags(int actionFlags) {
    this.actionFlags = actionFlags;
    return executionState.transitionFrom((byte) 1);
  }

  @Override
  public final boolean tryFinish() {
    return executionState.transitionFrom((byte) 2);
  }

  @Override
  public final boolean tryComplete() {
    // flagged is set before the transition and regardless of its result; tryFail does the same.
    ActionExecutionState executionState = this.executionState;
    executionState.flagged = true;
    return executionState.transitionTo((byte) 2);
  }

  @Override
  public final boolean tryFail() {
    ActionExecutionState executionState = this.executionState;
    executionState.flagged = true;
    return executionState.transitionTo((byte) 3);
  }

  @Override
  public final boolean cancel() {
    // Logged on every call, even when the move to state 4 is refused.
    Logger2.info("AbstractVoiceAction", "Action canceled");
    return executionState.transitionTo((byte) 4);
  }

  @Override
  public final boolean tryRetry() {
    ActionExecutionState executionState = this.executionState;
    executionState.flagged = executionState.isPending() || executionState.isWaiting();
    return executionState.transitionTo((byte) 5);
  }

  @Override
  public final boolean isPending() {
    return executionState.isPending();
  }

  @Override
  public final boolean isPaused() {
    return executionState.isPaused();
  }

  @Override
  public final boolean isWaiting() {
    return executionState.isWaiting();
  }

  @Override
  public final boolean isFinished() {
    return executionState.isDone();
  }

  @Override
  public final boolean isFailed() {
    return executionState.wasFailed();
  }

  @Override
  public final boolean wasCanceled() {
    return executionState.isCanceled();
  }

  @Override
  public final boolean isAborted() {
    return executionState.isAborted();
  }

  /**
   * Writes state 3, the target of tryFail, directly: this skips the transition checks and leaves
   * flagged untouched.
   */
  @Override
  public final void setStateFailed() {
    executionState.state = 3;
  }

  @Override
  public final boolean isTerminal() {
    // Aborted does not count as terminal; isActionable and isObsolete check it separately.
    return executionState.isCanceled() || executionState.isDone() || executionState.wasFailed();
  }

  @Override
  public void setProviderInfo(MatchingProviderInfo providerInfo) {
    this.providerInfo = providerInfo;
  }

  @Override
  public MatchingProviderInfo getProviderInfo() {
    return providerInfo;
  }

  @Override
  public final void markFinalized() {
    finalized = true;
  }

  @Override
  public final boolean isFinalized() {
    return finalized;
  }

  @Override
  public final void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  @Override
  public final long getTimestamp() {
    return timestamp;
  }

  @Override
  public ActionArguments getArguments() {
    return null;
  }

  @Override
  public final boolean isActionable() {
    // Actionable only if not terminal, not aborted and the provider info reports a match.
    MatchingProviderInfo providerInfo = getProviderInfo();
    // A null provider info counts as a match, so such an action stays actionable until it is
    // terminal or aborted.
    return !isTerminal() && !executionState.isAborted()
        && (providerInfo == null || !providerInfo.hasNoMatch());
  }

  @Override
  public boolean requiresConfirmation() {
    return false;
  }

  /** By default an action can be carried out while it is actionable. */
  @Override
  public boolean canExecute() {
    return isActionable();
  }

  @Override
  public final ProviderSelection getSelection() {
    return new ProviderSelection(this);
  }

  @Override
  public boolean isTransient() {
    return false;
  }

  @Override
  public void dump(Dumper dumper) {
    dumper.dumpTitle(getClass().getSimpleName());
  }

  @Override
  public boolean isInteractive() {
    return false;
  }

  /**
   * Returns the voiceInteraction value of the VoiceInteractionInfo extension on the entry from
   * providerInfo.rs(), and false whenever the provider info, that entry or the extension is null.
   */
  @Override
  public final boolean isVoiceInteraction() {
    MatchingProviderInfo providerInfo = getProviderInfo();
    if (providerInfo != null) {
      ActionEntry intent = providerInfo.rs();
      if (intent != null) {
        VoiceInteractionInfo extension =
            intent.getExtension(VoiceInteractionInfo.extension);
        if (extension != null) {
          return extension.voiceInteraction;
        }
      }
    }
    return false;
  }

  /** No fallback is shown: the action's own card is. */
  public static final int FALLBACK_NONE = 0;
  /**
   * Set by showProviderFallback, showDefaultFallback and showRetryFallback respectively.
   */
  public static final int FALLBACK_PROVIDER = 1;
  public static final int FALLBACK_DEFAULT = 2;
  public static final int FALLBACK_RETRY = 3;

  /** Which fallback card stands in for the action after a failed execution. */
  public int fallback = FALLBACK_NONE;

  /** The listening mode to resume to once the execution started by startExecution ends. */
  public int listeningModeToResumeTo;

  /** When the action is to run by itself, in elapsed realtime; 0 for no deadline. */
  public long executionDeadline;

  @Override
  public void setExecutionDeadline(long deadlineElapsedRealtime) {
    this.executionDeadline = deadlineElapsedRealtime;
  }

  @Override
  public MatchingProviderInfo getMatchingProviderInfo() {
    return getProviderInfo();
  }

  /** The type that logs and dumps name the action by; 0 where a subclass names none. */
  @Override
  public int getActionType() {
    return 0;
  }

  /** Ready while it can still be acted on. */
  @Override
  public boolean isReady() {
    return isActionable();
  }

  /** Ready to execute: executable, and confirmed where it needs confirming (flagged). */
  @Override
  public boolean isReadyToExecute() {
    return canExecute() && (!requiresConfirmation() || executionState.flagged);
  }

  @Override
  public boolean isExecutionBlocked() {
    return !canExecute();
  }

  /**
   * Clearing fallback keeps a fallback card from an earlier attempt from carrying into this one.
   * The mode and fallback are stored even when tryStart's transition is refused.
   */
  @Override
  public boolean startExecution(int listeningModeToResumeTo) {
    this.listeningModeToResumeTo = listeningModeToResumeTo;
    this.fallback = FALLBACK_NONE;
    return tryStart();
  }

  @Override
  public final boolean isStarting() {
    return executionState.state == ActionExecutionState.STARTED;
  }

  @Override
  public final boolean isRunning() {
    // Waiting or paused counts as running; isExecuting adds the started state.
    return executionState.isWaiting() || executionState.isPaused();
  }

  @Override
  public final boolean isExecuting() {
    return isStarting() || isRunning();
  }

  @Override
  public final boolean isExecuted() {
    return executionState.isDone();
  }

  /** Back to pending, as before startExecution, so that the action may be tried again. */
  @Override
  public final void resetExecution() {
    // Assigns the state directly, so this works from any state, terminal ones included. Clearing
    // flagged means isReadyToExecute needs the flag set again for actions that require
    // confirmation.
    executionState.state = ActionExecutionState.PENDING;
    executionState.flagged = false;
  }

  /** Canceled or aborted: no longer the action to speak for. */
  @Override
  public final boolean isObsolete() {
    return executionState.isCanceled() || executionState.isAborted();
  }

  @Override
  public boolean needsVoiceReply() {
    return isVoiceInteraction();
  }

  /** Only actions that ask for no confirmation run over the lock screen. */
  @Override
  public boolean canExecuteOnLockScreen() {
    return !requiresConfirmation();
  }

  @Override
  public void showProviderFallback() {
    this.fallback = FALLBACK_PROVIDER;
  }

  @Override
  public void showDefaultFallback() {
    this.fallback = FALLBACK_DEFAULT;
  }

  @Override
  public void showRetryFallback() {
    this.fallback = FALLBACK_RETRY;
  }

  /** Shows the action's own card again; true where a fallback stood in for it. */
  @Override
  public boolean restoreCard() {
    // For example, after showRetryFallback the first call returns true and a second call returns
    // false, since fallback is cleared either way.
    boolean restored = this.fallback != FALLBACK_NONE;
    this.fallback = FALLBACK_NONE;
    return restored;
  }
}
