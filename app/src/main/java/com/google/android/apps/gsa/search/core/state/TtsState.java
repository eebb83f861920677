/*
 * Tracks text-to-speech playback for the current search query as a set of bit flags, recomputed
 * from SearchState, ActionState, PumpkinState and ServiceState obtained through lazy providers.
 * onStateChanged is the main driver: on a query change it resets the fields and flags, then
 * decides whether TTS is missing, should stop, or may play, and updatePlaybackFlags sets the play
 * bit. Callers ask for speech through startTts or speakText and hand in server audio through
 * onNetworkTtsAvailable. markDone ends playback and can restart it when a new speakable card
 * decision arrives. Changes are published with notifyChanged, and most fields survive a Bundle
 * save and restore.
 */
package com.google.android.apps.gsa.search.core.state;

import android.os.Bundle;

import dagger.Lazy;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.actions.util.CardDecision;
import com.google.android.apps.gsa.search.shared.actions.util.TtsRequest;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.BitFlags;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.e.a.fa;
import com.google.protos.actions.proto.SpokenResponse;

public class TtsState extends State {
  /**
   * Last card decision seen for the current action; matchesDecision compares against it, and a
   * change to it can restart TTS after completion.
   */
  private CardDecision cardDecision;
  /**
   * The providers are cast on each get: this one to ActionState, showPolicyProvider to
   * PumpkinState, serviceContextProvider to ServiceState.
   */
  private final Lazy actionControllerProvider;
  private final Lazy showPolicyProvider;
  private final Lazy searchStateProvider;
  private final Lazy serviceContextProvider;
  /**
   * Bit set read and written by the methods below: 32 playing, 64 done, 8 keep playing on touch,
   * 1024 keyguard, 2, 4 and 128 kinds of play request, 16 set by updatePlaybackFlags, 256 set when
   * expected TTS is missing.
   */
  public final BitFlags flags = new BitFlags(getClass()) {
  };
  public Query query;
  /**
   * Server audio for the query; onNetworkTtsAvailable keeps only the first arrival, and a query
   * change clears it.
   */
  public byte[] networkTts;
  public boolean stopPending;
  /**
   * Local request stored by the non-empty branch of startTts; getLocalTtsRequest throws while it
   * is null.
   */
  public TtsRequest ttsRequest;

  protected final boolean isVisibleForQuery() {
    if (isDone()) {
      return false;
    }
    SearchState searchState = (SearchState) this.searchStateProvider.get();
    Query query = searchState.query;
    // Checks run in order and the first match wins; a done state hides TTS whatever the query
    // wants.
    if ((searchState.isListening() || (searchState.resultState.isFor(query) && ((PumpkinState) this.showPolicyProvider.get()).hasResult())) && query.wantsTts()) {
      return true;
    }
    if (((ActionState) this.actionControllerProvider.get()).hasPendingSpeech()) {
      return true;
    }
    if (query.startsTtsImmediately()) {
      return true;
    }
    ClientConfig clientConfig = ((ServiceState) this.serviceContextProvider.get()).clientConfig;
    if (searchState.isFallback(query)) {
      if (clientConfig.shouldSpeakFallback()) {
        return true;
      }
    }
    SearchError error = searchState.getError();
    return error != null && error.ttsMessage != null && clientConfig.shouldSpeakErrors();
  }

  public final boolean isActionActive(VoiceAction action) {
    ActionState actionState = (ActionState) this.actionControllerProvider.get();
    // A null action passes only when ActionState has no current action, since the first comparison
    // is by identity.
    return action == actionState.getCurrentAction() && actionState.matchesCurrentQuery(this.query) && actionState.isShownFor(actionState.actionData) && (action == null || !action.isObsolete());
  }

  @Override
  public final String getKey() {
    if (this.query.wantsTts() || this.query.expectsTts()) {
      return "tts";
    }
    // A null key is returned for queries that neither want nor expect TTS.
    return null;
  }

  public final boolean isQueryCurrent() {
    return ((SearchState) this.searchStateProvider.get()).isCurrent(this.query);
  }

  @Override
  public String toString() {
    String flagsString = String.valueOf(this.flags.toDebugString());
    boolean stopPending = this.stopPending;
    boolean hasNetworkTts = this.networkTts != null;
    String queryString = String.valueOf(this.query);
    // 68 covers the fixed text (58 characters across the five literals) plus up to ten characters
    // for the two booleans written as "false".
    StringBuilder sb = new StringBuilder(flagsString.length() + 68 + queryString.length());
    sb.append("TtsState(flags=");
    sb.append(flagsString);
    sb.append(", stopPending=");
    sb.append(stopPending);
    sb.append(", available-network=");
    sb.append(hasNetworkTts);
    sb.append(", query=");
    sb.append(queryString);
    sb.append(")");
    return sb.toString();
  }

  public final boolean hasTtsAvailable() {
    boolean available = false;
    // Server audio held by SearchState for this query is enough on its own; otherwise the action's
    // TTS response counts only when the action belongs to this query.
    if (((SearchState) this.searchStateProvider.get()).hasNetworkTts(this.query)) {
      return true;
    }
    ActionState actionState = (ActionState) this.actionControllerProvider.get();
    if (actionState.matchesCurrentQuery(this.query)) {
      if (actionState.actionData.ttsResponse != null) {
        available = true;
      }
    }
    return available;
  }

  public final void markDone() {
    // Clears playing and sets done; the card decision and listeners are touched only when the bits
    // actually changed, and updateCardDecision may reset the flags and start TTS over.
    if (this.flags.clearAndSet(32, 64)) {
      updateCardDecision();
      notifyChanged();
    }
  }

  public final boolean canStartTts() {
    // 96 is bits 32 and 64, so TTS can start only while neither playing nor done.
    return !this.flags.isAnySet(96);
  }

  public final boolean keepsPlayingOnTouch() {
    return this.flags.isSet(8);
  }

  public final boolean matchesDecision(CardDecision decision) {
    return isDone() && Objects.equal(this.cardDecision, decision);
  }

  public final boolean isDone() {
    return this.flags.isSet(64);
  }

  public final boolean isPlaying() {
    return this.flags.isSet(32);
  }

  public final void requestStop() {
    // Listeners hear about a stop request once, however often it is repeated.
    if (!this.stopPending) {
      this.stopPending = true;
      notifyChanged();
    }
  }

  public final boolean hasKeyguardFlag() {
    return this.flags.isSet(1024);
  }

  public final void onQueryCancelled(Query cancelledQuery) {
    // Cancellation of a stale query is ignored; only the current one is logged and ends TTS.
    if (((SearchState) this.searchStateProvider.get()).isCurrent(cancelledQuery)) {
      fa event = new fa();
      event.hWx = 1;
      event.UN |= 8;
      EventLogger.logProto(event);
      markDone();
    }
  }

  public final boolean speakText(String text, boolean keepPlayingOnTouch, boolean fromError) {
    return startTts(null, new TtsRequest(text), keepPlayingOnTouch, fromError);
  }

  public final boolean startTts(VoiceAction voiceAction, TtsRequest request, boolean keepPlayingOnTouch, boolean fromError) {
    boolean matchesSpokenAnswer;
    // 134 is bits 2, 4 and 128, so a second play request of any kind is refused while one is
    // outstanding.
    if (isDone() || ((voiceAction != null && !isActionActive(voiceAction)) || this.flags.isAnySet(134))) {
      return false;
    }
    String spokenText = null;
    if (request != null) {
      ActionState actionState = (ActionState) this.actionControllerProvider.get();
      ActionData actionData = actionState.actionData;
      if (!(actionData == null || actionData.response == null)) {
        SpokenResponse spokenResponse = actionData.response.spokenResponse;
        // Bit 4 marks the text as present.
        if (spokenResponse != null && (spokenResponse.presenceBits & 4) != 0) {
          spokenText = spokenResponse.text;
        }
      }
    }
    if (spokenText == null) {
      matchesSpokenAnswer = false;
    } else {
      // Reached only when request is non-null, because spokenText is set only inside the request
      // != null branch.
      matchesSpokenAnswer = spokenText.equalsIgnoreCase(request.toString());
    }
    SearchState searchState = (SearchState) this.searchStateProvider.get();
    // No text, empty text, or text equal to the action's spoken answer falls back to the result's
    // own TTS rather than a local request.
    if (request == null || TtsRequest.isEmpty(request) || matchesSpokenAnswer) {
      if (searchState.getResult() == null) {
        if (searchState.getError() != null) {
          markDone();
          return true;
        }
        // No result and no error yet: false lets the caller try again later.
        return false;
      } else if (!hasTtsAvailable()) {
        markDone();
        return true;
      } else if (this.flags.isSet(1)) {
        markDone();
        return true;
      } else {
        if (matchesSpokenAnswer) {
          EventLogger.logEvent(434);
        }
        // Bit 4 asks to play the result's TTS; updatePlaybackFlags then decides whether bit 16 can
        // be set.
        this.flags.clearAndSet(0, 4);
        if (keepPlayingOnTouch) {
          this.flags.clearAndSet(0, 8);
        }
        updatePlaybackFlags();
        notifyChanged();
        return true;
      }
    } else {
      // Text coming from an error is marked with bit 128 unless the request ignores errors; all
      // other text uses bit 2. Both also allow playback without server audio in
      // updatePlaybackFlags.
      if (!fromError || request.ignoresError) {
        this.flags.clearAndSet(0, 2);
        this.ttsRequest = request;
      } else {
        this.flags.clearAndSet(0, 128);
        this.ttsRequest = request;
      }
      if (keepPlayingOnTouch) {
        this.flags.clearAndSet(0, 8);
      }
      updatePlaybackFlags();
      notifyChanged();
      return true;
    }
  }

  private final boolean updateCardDecision() {
    boolean changed = false;
    // Decisions are not tracked while playing, so a card change during playback is picked up only
    // after markDone clears bit 32.
    if (!isPlaying()) {
      ActionState actionState = (ActionState) this.actionControllerProvider.get();
      CardDecision decision = actionState.getCardDecision(actionState.getCurrentAction());
      if (!Objects.equal(this.cardDecision, decision)) {
        // Because of short-circuiting, flags.reset runs only when every earlier condition holds,
        // so a first decision (previous one null) never restarts TTS.
        boolean hasTts = !TtsRequest.isEmpty(decision.ttsRequest) || (this.networkTts != null && hasTtsAvailable());
        // A new speakable card after TTS finished starts TTS over.
        changed = this.cardDecision != null && isDone() && decision.speakable && hasTts && this.flags.reset();
        this.cardDecision = decision;
      }
    }
    return changed;
  }

  public final void onNetworkTtsAvailable(Query ttsQuery, byte[] audio) {
    // Audio is dropped when the query is stale, when bit 1 is already set, or when audio is
    // already held.
    if (((SearchState) this.searchStateProvider.get()).isCurrent(ttsQuery)) {
      if (!this.flags.isSet(1)) {
        if (this.networkTts == null) {
          this.networkTts = audio;
          if (updatePlaybackFlags()) {
            notifyChanged();
          }
        }
      }
    }
  }

  public final TtsRequest getLocalTtsRequest() {
    return Preconditions.checkNotNull(this.ttsRequest);
  }

  /**
   * Sets bit 16 when playback may begin and returns whether that changed anything; callers fold
   * the result into their notify decision.
   */
  private final boolean updatePlaybackFlags() {
    ActionState actionState = (ActionState) this.actionControllerProvider.get();
    SearchState searchState = (SearchState) this.searchStateProvider.get();
    // Queries that start TTS immediately skip every other check below.
    if (searchState.query.startsTtsImmediately()) {
      return this.flags.clearAndSet(0, 16);
    }
    SearchError error = searchState.getError();
    ClientConfig clientConfig = ((ServiceState) this.serviceContextProvider.get()).clientConfig;
    boolean speaksWithoutAction = (error != null && clientConfig.shouldSpeakErrors() && error.ttsMessage != null) || (searchState.isFallback(this.query) && clientConfig.shouldSpeakFallback());
    // Gives up unless the action belongs to this query, an error or fallback may be spoken without
    // one, or a fallback's original query owns the action; a playing or done state also gives up.
    if ((!actionState.matchesCurrentQuery(this.query) && !speaksWithoutAction && (!searchState.isFallback(this.query) || !actionState.matchesCurrentQuery(searchState.getOriginalQuery()))) || !canStartTts()) {
      return false;
    }
    // The keyguard bit is set before the locked-device checks below, so it can stay set even when
    // this method returns false.
    if (((ServiceState) this.serviceContextProvider.get()).deviceStateManager.isKeyguardLocked() && ((ServiceState) this.serviceContextProvider.get()).clientConfig.shouldFlagKeyguard()) {
      this.flags.clearAndSet(0, 1024);
    }
    ServiceState serviceState = (ServiceState) this.serviceContextProvider.get();
    // On a locked device, queries that don't expect TTS need speakWhenLocked, and an action when
    // the query needs one.
    if (!this.query.expectsTts() && serviceState.deviceStateManager.isKeyguardLocked()) {
      if (!serviceState.speakWhenLocked) {
        return false;
      }
      boolean hasAction = actionState.getCurrentAction() != null;
      if (this.query.needsActionForTts() && !hasAction) {
        return false;
      }
    }
    ActionData actionData = actionState.actionData;
    boolean hasTtsAvailable = hasTtsAvailable();
    // 130 is bits 2 and 128: a local or error request plays without waiting for server audio.
    if (this.flags.isAnySet(130)) {
      return this.flags.clearAndSet(0, 16);
    }
    if (this.networkTts == null) {
      return false;
    }
    if (actionData != null && actionData.hasVoiceResponse() && hasTtsAvailable && this.flags.isSet(4)) {
      return this.flags.clearAndSet(0, 16);
    }
    // With server audio but no voice-response path, playback starts only if the action needs an
    // update, has no extra cards and no TTS is available.
    if (!actionState.needsUpdate() || actionState.hasExtraCards() || hasTtsAvailable) {
      return false;
    }
    return this.flags.clearAndSet(0, 16);
  }

  private final boolean reportMissingTts() {
    // Queries that expect TTS report its absence with bit 256 and stay active; others are simply
    // marked done. Callers ignore the return value.
    if (this.query.expectsTts()) {
      Logger2.log("TtsState", "setDoneOrReportTtsMissing: Report missing TTS.");
      if (this.flags.clearAndSet(0, 256)) {
        notifyChanged();
      }
      return true;
    }
    markDone();
    return false;
  }

  @Override
  protected final void onStateChanged(StateEvent stateEvent) {
    SearchState searchState = (SearchState) this.searchStateProvider.get();
    ActionState actionState = (ActionState) this.actionControllerProvider.get();
    boolean changed = false;
    // Event bit 1 with a stale query adopts the search query and drops all per-query data before
    // anything else runs.
    if (stateEvent.hasAnyFlag(1) && !isQueryCurrent()) {
      this.query = searchState.query;
      this.cardDecision = null;
      this.flags.clearAndSet(32, 0);
      this.ttsRequest = null;
      this.networkTts = null;
      if (this.query.wantsTts()) {
        changed |= this.flags.reset();
      } else {
        changed |= !isDone();
        // Keep only the keyguard flag and mark as done.
        long keyguardBit = this.flags.bits & 1024;
        this.flags.reset();
        this.flags.clearAndSet(0, keyguardBit | 64);
      }
    }
    if (stateEvent.hasAnyFlag(2) && actionState.matchesCurrentQuery(this.query) && actionState.hasExtraCards()) {
      changed |= updateCardDecision();
    }
    // Once done, only the card-decision restart above can change anything, so later checks are
    // skipped.
    if (isDone()) {
      if (changed) {
        notifyChanged();
      }
      return;
    }
    if (stateEvent.hasAnyFlag(1) || stateEvent.hasAnyFlag(2)) {
      if (searchState.isStopRequested()) {
        // Read before markDone, which clears bit 32, so a stop is pending only if audio was
        // playing.
        this.stopPending = this.flags.isSet(32);
        markDone();
        return;
      }
      Query currentQuery = this.query;
      // A complete result without server audio either reports the TTS as missing or sets bit 1,
      // which blocks later server audio and startTts from waiting for it.
      if ((searchState.resultState.isFor(currentQuery) && searchState.resultState.complete) && this.networkTts == null) {
        if ((actionState.matchesCurrentQuery(this.query) && actionState.isRequested() && !actionState.hasExtraCards()) || this.flags.isSet(4) || hasTtsAvailable()) {
          reportMissingTts();
          return;
        }
        changed |= this.flags.clearAndSet(0, 1);
      }
      ActionData actionData = actionState.actionData;
      boolean emptyAction = actionData != null && actionData.isEmpty();
      boolean voiceResponse = actionData != null && actionData.hasVoiceResponse() && actionState.isRequested();
      boolean stopped = this.flags.isSet(1);
      boolean hasNetworkTts = searchState.hasNetworkTts(this.query);
      VoiceAction action = actionState.getCurrentAction();
      boolean cardWithoutTts = actionState.isRequested() && action != null && !actionState.getCardDecision(action).speakable && !isPlaying();
      boolean canHandleCard = this.flags.isSet(4) && (stopped || !hasNetworkTts);
      // Any of three cases ends this query's TTS as missing: an empty action once audio is ruled
      // out or present, a voice response whose audio can't be used, or a requested card that isn't
      // speakable while nothing plays.
      if (actionState.matchesCurrentQuery(this.query) && ((emptyAction && (stopped || hasNetworkTts)) || (voiceResponse && ((!actionState.hasExtraCards() && hasNetworkTts) || canHandleCard)) || cardWithoutTts)) {
        reportMissingTts();
        return;
      }
      // Touch mode stops speech unless bit 8 asks to keep playing on touch; either way playback
      // flags are left alone.
      if (actionState.isInTouchMode() && !isDone()) {
        if (!this.flags.isSet(8)) {
          requestStop();
        }
        return;
      }
    }
    if (stateEvent.hasAnyFlag(2) || stateEvent.hasAnyFlag(32) || stateEvent.hasAnyFlag(1)) {
      changed |= updatePlaybackFlags();
    }
    if (changed) {
      notifyChanged();
    }
  }

  @Override
  protected final void restoreQueryStateFrom(Bundle bundle, int version) {
    super.restoreQueryStateFrom(bundle, version);
    this.networkTts = bundle.getByteArray("tts_state:network_tts");
    // Clears all current bits and sets the saved ones; a missing key reads as 0, leaving no flags
    // set. stopPending is neither saved nor restored.
    this.flags.clearAndSet(this.flags.bits, bundle.getLong("tts_state:flags"));
    this.query = (Query) bundle.getParcelable("tts_state:query");
    this.cardDecision = (CardDecision) bundle.getParcelable("tts_state:card_decision");
    this.ttsRequest = (TtsRequest) bundle.getParcelable("tts_state:local_tts");
  }

  /**
   * Keys must match those read in restoreQueryStateFrom.
   */
  @Override
  protected final void saveQueryState(Bundle bundle) {
    super.saveQueryState(bundle);
    bundle.putByteArray("tts_state:network_tts", this.networkTts);
    bundle.putLong("tts_state:flags", this.flags.bits);
    bundle.putParcelable("tts_state:query", this.query);
    bundle.putParcelable("tts_state:card_decision", this.cardDecision);
    bundle.putParcelable("tts_state:local_tts", this.ttsRequest);
  }

  public TtsState(Lazy baseProvider, Lazy actionControllerProvider, Lazy showPolicyProvider, Lazy searchStateProvider, Lazy serviceContextProvider) {
    super(baseProvider, 8L);
    // Starts from Query.EMPTY so getKey and the query checks have a non-null query before the
    // first event.
    this.query = Query.EMPTY;
    this.actionControllerProvider = actionControllerProvider;
    this.showPolicyProvider = showPolicyProvider;
    this.searchStateProvider = searchStateProvider;
    this.serviceContextProvider = serviceContextProvider;
  }

  @Override
  public void dump(Dumper dumper) {
    dumper.dumpTitle("TtsState");
    dumper.dumpField("query", this.query);
    dumper.forKey("flags").dumpValue(Redactable.nonSensitive(this.flags.toDebugString()));
    // Flags are logged as non-sensitive, while the stop and network-audio booleans are marked
    // sensitive.
    dumper.forKey("stop pending").dumpValue(Redactable.sensitive(Boolean.valueOf(this.stopPending)));
    dumper.forKey("network").dumpValue(Redactable.sensitive(Boolean.valueOf(this.networkTts != null)));
  }

  public final boolean isSpeaking() {
    return isPlaying();
  }

  /** A spoken prompt or answer for the current query is playing. */
  public final boolean isPlayingPrompt() {
    return isPlaying() && !isDone();
  }

  /**
   * BitFlags subclass whose onChanged checks the owning TtsState's flags after each change and
   * throws IllegalStateException through Preconditions.checkState when a check fails.
   */
  static class StateCheckingFlags extends BitFlags {

      final TtsState ttsState;

      StateCheckingFlags(TtsState ttsState, Class cls) {
          super(cls);
          this.ttsState = ttsState;
      }

      @Override // com.google.android.apps.gsa.shared.util.BitFlags
      protected final void onChanged() {
          boolean z = true;
          if (this.ttsState.flags.hasAny(96) || (this.ttsState.flags.hasAny(1) && this.ttsState.networkTts != null)) {
              z = false;
          }
          Preconditions.checkState(z, "Illegal state: " + toString());
          // Counts the play-request bits 2, 4 and 128; more than one set at once fails the second
          // check.
          int i = (this.ttsState.flags.hasAny(2) ? 1 : 0) + (this.ttsState.flags.hasAny(4) ? 1 : 0);
          if (this.ttsState.flags.hasAny(128)) {
              i++;
          }
          Preconditions.checkState(i <= 1, "Illegal PLAY REQUESTED state: %s", toString());
      }
  }
}
