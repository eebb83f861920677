package com.google.android.apps.gsa.search.shared.stats;

import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.gms.location.ActivityRecognitionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of the current search conversation: the voice actions recorded so far (for undo and
 * redo), the card decision that goes with the current one, the navigation state that Maps reports,
 * and the last recognised activity.
 */
public class SearchStats {
  /** Guards {@link #activityRecognitionResult}. */
  public final Object mLock = new Object();
  /** The latest activity result; each one replaces the previous one. */
  public ActivityRecognitionResult activityRecognitionResult;

  /** The recorded turns, oldest first; {@link #current} indexes the turn in force, -1 if none. */
  private final List<Turn> turns = new ArrayList<>();
  private int current = -1;

  public volatile boolean navigating;
  public volatile boolean freeNavigation;
  public volatile int promptedActionType;

  /** One recorded turn of the conversation. */
  static final class Turn {
    final Object request;
    final VoiceAction action;
    final Object configuredAction;
    final CardDecision decision;
    final String query;

    Turn(Object request, VoiceAction action, Object configuredAction, CardDecision decision,
        String query) {
      this.request = request;
      this.action = action;
      this.configuredAction = configuredAction;
      this.decision = decision;
      this.query = query;
    }
  }

  /** Forgets every recorded turn. */
  public synchronized void reset() {
    turns.clear();
    current = -1;
  }

  /**
   * Records a new turn after the current one; turns that an undo had stepped back over are
   * dropped. request and configuredAction are the request proto and the corpus's configured
   * action, typed Object until their message classes exist; the last argument is kept by no
   * caller.
   */
  public synchronized void record(Object request, VoiceAction action, Object configuredAction,
      CardDecision decision, String requestId, boolean followOn, String query, Object extra) {
    while (turns.size() > current + 1) {
      turns.remove(turns.size() - 1);
    }
    turns.add(new Turn(request, action, configuredAction, decision, query));
    current = turns.size() - 1;
  }

  /** The voice action of the current turn, or null when none is recorded. */
  public synchronized VoiceAction getVoiceAction() {
    return current < 0 ? null : turns.get(current).action;
  }

  /** The card decision of the current turn, or null when none is recorded. */
  public synchronized CardDecision getDecision() {
    return current < 0 ? null : turns.get(current).decision;
  }

  /** True when a turn before the current one can be returned to. */
  public synchronized boolean canUndo() {
    return current > 0;
  }

  /** True when a turn stepped back over can be returned to. */
  public synchronized boolean canRedo() {
    return current >= 0 && current < turns.size() - 1;
  }

  public void setNavigating(boolean navigating) {
    this.navigating = navigating;
  }

  public void setFreeNavigation(boolean freeNavigation) {
    this.freeNavigation = freeNavigation;
  }

  /** True while Maps reports turn-by-turn navigation. */
  public boolean isGmmNavigating() {
    return navigating;
  }

  /** True while Maps reports free navigation. */
  public boolean isGmmFreenav() {
    return freeNavigation;
  }

  public void setPromptedActionType(int promptedActionType) {
    this.promptedActionType = promptedActionType;
  }
}
