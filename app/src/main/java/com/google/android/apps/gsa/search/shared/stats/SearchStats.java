package com.google.android.apps.gsa.search.shared.stats;

import android.util.SparseArray;

import com.google.action.proto.context.ActionContext;
import com.google.android.apps.gsa.assist.proto.LayerContext;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.media.PlaybackStatus;
import com.google.android.apps.gsa.search.shared.state.ScreenContext;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.gms.location.ActivityRecognitionResult;

import com.google.search.proto.query.QueryInfo;

import java.util.ArrayList;
import java.util.Collections;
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

  /** What the screen showed when the search started; never null. */
  public volatile ScreenContext screenContext = new ScreenContext(null, Collections.emptyList());
  /** What the media app that plays reports, or null when nothing plays. */
  public volatile PlaybackStatus playbackStatus;
  /** Whether what the search shows on the lock screen is restricted. */
  public final PrivacySettings privacySettings = new PrivacySettings();
  /** Counts the UI events of the session that the stats report (such as a screen assist launch, 3). */
  public final StatsLogger statsLogger = new StatsLogger();

  public static final class StatsLogger {
    private final java.util.Map<Integer, Integer> counts = new java.util.HashMap<>();

    public synchronized void logEvent(int eventType) {
      Integer count = this.counts.get(eventType);
      this.counts.put(eventType, count == null ? 1 : count + 1);
    }

    public synchronized int getCount(int eventType) {
      Integer count = this.counts.get(eventType);
      return count == null ? 0 : count;
    }
  }
  /** The query of the current search as the search context names it, or null. */
  public volatile QueryInfo queryInfo;
  /** The answer's actions for the current turn, or null. */
  public volatile ActionData actionData;
  /** The discourse context of the current action, as the server sent it, or null. */
  public volatile ActionContext actionContext;
  /** The type of the current action (0: none known). */
  public volatile int actionType;
  /** The kind of session the search runs in (0: none). */
  public volatile int sessionType;
  /** The label the client gave the session, or null. */
  public volatile String label;
  /** The event id of the current search's results page, or null. */
  public volatile String eventId;
  /** What each assist layer shows, by AssistLayerMode. */
  public final AssistLayers assistLayers = new AssistLayers();

  /** Whether content is restricted on the lock screen. */
  public static final class PrivacySettings {
    private volatile boolean restricted;

    public boolean isRestricted() {
      return restricted;
    }

    public void setRestricted(boolean restricted) {
      this.restricted = restricted;
    }
  }

  /** The content of the assist layers, by AssistLayerMode. */
  public static final class AssistLayers {
    private final SparseArray<LayerContext> layers = new SparseArray<>();

    public synchronized boolean hasLayer(int mode) {
      return layers.get(mode) != null;
    }

    public synchronized LayerContext getLayer(int mode) {
      return layers.get(mode);
    }

    /** Sets what the layer shows; null clears it. */
    public synchronized void setLayer(int mode, LayerContext layer) {
      if (layer == null) {
        layers.remove(mode);
      } else {
        layers.put(mode, layer);
      }
    }
  }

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

  /** The last parse that the on-device tagger gave for a query, or null before any. */
  public volatile com.google.android.speech.embedded.TaggerResult lastTaggerResult;

  public com.google.android.speech.embedded.TaggerResult getLastTaggerResult() {
    return lastTaggerResult;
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
  public ScreenContext getScreenContext() {
    return screenContext;
  }

  public PlaybackStatus getPlaybackStatus() {
    return playbackStatus;
  }

  public PrivacySettings getPrivacySettings() {
    return privacySettings;
  }

  public QueryInfo getQueryInfo() {
    return queryInfo;
  }

  public ActionData getActionData() {
    return actionData;
  }

  public ActionContext getActionContext() {
    return actionContext;
  }

  public int getActionType() {
    return actionType;
  }

  public int getSessionType() {
    return sessionType;
  }

  public String getLabel() {
    return label;
  }

  public String getEventId() {
    return eventId;
  }

  public ActivityRecognitionResult getActivityRecognitionResult() {
    synchronized (mLock) {
      return activityRecognitionResult;
    }
  }

  /** The queries of the turns up to the current one, oldest first, without empty ones. */
  public synchronized List<String> getQueryStrings() {
    List<String> queries = new ArrayList<>();
    for (int i = 0; i <= current; i++) {
      String query = turns.get(i).query;
      if (query != null && !query.isEmpty()) {
        queries.add(query);
      }
    }
    return queries;
  }

  /** The query of the current turn, or null when none is recorded. */
  public synchronized String getActionQuery() {
    return current < 0 ? null : turns.get(current).query;
  }

  /** The view that shows the search's results (the results WebView's tag), or null when none shows. */
  public volatile Object visibleView;

  public void setVisibleView(Object view) {
    this.visibleView = view;
  }
}
