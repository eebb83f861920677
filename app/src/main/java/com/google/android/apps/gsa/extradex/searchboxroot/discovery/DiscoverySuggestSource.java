/*
 * Serves discovery cue cards for suggest modes 4 and 5 and keeps the search plate hints in step
 * with server updates. getImmediateSuggestions takes the first enabled DiscoveryComponent and
 * shapes its output per mode. DiscoveryResponseParser calls onSuggestionsUpdated or
 * clearSuggestions, which fan out to every component and then hand a hint pair to PlateUpdater.
 * All three methods synchronize on this instance, so a request and an update never interleave
 * within this source.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.discovery;

import com.google.common.collect.ImmutableList;
import android.content.Context;
import android.os.Bundle;

import com.google.android.apps.gsa.extradex.searchboxroot.SearchSessionState;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootResponse;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootSuggestion;
import com.google.android.apps.gsa.searchbox.root.sources.SuggestSource;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;
import com.google.android.googlequicksearchbox.R;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Iterator;
import java.util.List;

public class DiscoverySuggestSource implements SuggestSource {
  /**
   * Fallback secondary hint with empty text and subtype 126, used after a clear and when an update
   * carries no subtype-126 suggestion.
   */
  static final Suggestion defaultSuggestion =
      new Suggestion("", 7,
          80, ImmutableList.of(126),
          Bundle.EMPTY, "", SuggestionGroup.DISCOVERABILITY, 0, null);
  private final Suggestion hotwordSuggestion;
  private final SearchSessionState sessionState;
  private final ConfigProvider preferences;
  private final GsaConfigFlags configFlags;
  private final PlateUpdater plateUpdater;
  private final List components;

  public DiscoverySuggestSource(
      Context context,
      SearchSessionState sessionState,
      PlateUpdater plateUpdater,
      ConfigProvider preferences,
      GsaConfigFlags configFlags,
      List components) {
    this.sessionState = sessionState;
    this.preferences = preferences;
    this.configFlags = configFlags;
    this.plateUpdater = plateUpdater;
    // Fallback primary hint, with text from the say_hotword string and subtype 83; it is replaced
    // by a received subtype-83 suggestion.
    hotwordSuggestion =
        new Suggestion(context.getString(R.string.say_hotword),
            7, 80,
            ImmutableList.of(83), Bundle.EMPTY, "", SuggestionGroup.DISCOVERABILITY,
            0, null);
    this.components = components;
  }

  @Override
  public synchronized RootResponse getImmediateSuggestions(RootRequest request) {
    RootResponse result;
    Bundle extras = new Bundle();
    int previousMode = sessionState.getPreviousMode();
    int coldStart = 0;
    // Previous modes 10, 4 and 9 set coldStart, which keeps the component's hint out of the mode 4
    // list.
    if ((previousMode == 10) || (previousMode == 4) ||
        (previousMode == 9)) {
      coldStart = 1;
    }
    extras.putBoolean("gsa::l",
        previousMode == 2 ||
        previousMode == 1 ||
        previousMode == 3);

    extras.putBoolean("gsa::a", true);
    RootSuggestion discoverySuggestion = null;
    List allSuggestions = null;
    // The first enabled component supplies the cue cards and the hint.
    Iterator iterator = components.iterator();
    // If no component is enabled, both stay null: mode 4 then returns an empty list and mode 5
    // returns null.
    while (iterator.hasNext()) {
      DiscoveryComponent component = (DiscoveryComponent) iterator.next();
      if (!component.isEnabled()) {
        continue;
      }
      allSuggestions = component.getSuggestions(request, extras);
      discoverySuggestion = component.getSuggestion();
      break;
    }
    ImmutableList.Builder cueCardsBuilder = new ImmutableList.Builder();
    if (request.getSuggestMode() == 4) {
      // The hint is copied in only when flag 906 or 314 is on, coldStart is unset and the current
      // mode isn't 8. For example, a previous mode of 4 drops it whatever the flags say.
      if (((this.configFlags.getBoolean(906)) ||
          (this.configFlags.getBoolean(314))) &&
          (coldStart == 0) && (this.sessionState.getCurrentMode() != 8) &&
          (discoverySuggestion != null)) {
        cueCardsBuilder.add(discoverySuggestion.createCopy());
      }
      // With flag 611 and at least one component suggestion, a subtype-157 item is appended after
      // the hint, marked as the bottom suggestion and carrying onStartSuggestionsDownArrow.
      if (this.configFlags.getBoolean(611)) {
        if ((allSuggestions != null) && (!allSuggestions.isEmpty())) {
          Bundle downArrowParameters = new Bundle();
          downArrowParameters.putBoolean("onStartSuggestionsDownArrow", true);
          RootSuggestion downArrowSuggestion =
              new RootSuggestion("", 7,
                  80, ImmutableList.of(157),
                  downArrowParameters, "", SuggestionGroup.DISCOVERABILITY, 0, false);

          downArrowSuggestion.setBottomSuggestion(true);
          cueCardsBuilder.add(downArrowSuggestion);
        }
      }
      result = new RootResponse(cueCardsBuilder.build(), extras, false, false);
    } else if (request.getSuggestMode() == 5 && allSuggestions != null) {
      // Mode 5 lists copies of every component suggestion and flags only the last as
      // bottomCueCardSuggestion; three suggestions give three cards with just the third flagged.
      for (RootSuggestion suggestion : (List<RootSuggestion>) allSuggestions) {
        cueCardsBuilder.add(suggestion.createCopy());
      }
      List cueCards = cueCardsBuilder.build();
      if (!cueCards.isEmpty()) {
        ((RootSuggestion) cueCards.get(cueCards.size() - 1))
            .setBooleanParameter("bottomCueCardSuggestion", true);
      }
      extras.putBoolean("gsa::s", true);
      extras.putString("gsa::u", this.sessionState.getSessionId());
      result = new RootResponse(cueCardsBuilder.build(), extras, false, false);
    } else {
      // Other modes give no response, and so does mode 5 with no enabled component.
      result = null;
    }
    return result;
  }

  /**
   * This source answers only through getImmediateSuggestions: no throttled fetch, no request delay
   * and nothing to remove.
   */
  @Override
  public ListenableFuture fetchSuggestionsThrottled(RootRequest request) {
    return null;
  }

  @Override
  public int getRequestDelay() {
    return 0;
  }

  @Override
  public int removeSuggestion(Suggestion suggestion) {
    return 0;
  }

  @Override
  public boolean acceptRequest(RootRequest request) {
    return (request.getSuggestMode() == 4) ||
        (request.getSuggestMode() == 5);
  }

  /**
   * Resets the plate to the two fallback hints with timestamp 0, then clears each component.
   */
  final synchronized void clearSuggestions() {
    plateUpdater.setSuggestions(hotwordSuggestion, defaultSuggestion, 0L);
    for (Object obj : components) {
      ((DiscoveryComponent) obj).clearSuggestions();
    }
  }

  /**
   * The last subtype-83 suggestion becomes the primary hint and the last subtype-126 one the
   * secondary, each falling back to the built-ins. A suggestion with both subtypes counts only as
   * 83. Components see the full list before the plate is updated.
   */
  final synchronized void onSuggestionsUpdated(List suggestions) {
    Suggestion defaultSugg = defaultSuggestion;
    Suggestion hotwordSugg = hotwordSuggestion;
    long updateTimestamp = 0L;
    // Long arithmetic keeps the product from overflowing int. With a stored timestamp of 1000 and
    // flag 632 at 5, the plate gets 1000 + 300000 = 301000; with no stored timestamp it gets 0.
    long updateDelay = this.configFlags.getInteger(632) * 60000L;
    long lastUpdateTimestamp = this.preferences.getSharedPreferences()
        .getLong("zero_prefix_last_update_timestamp", 0L);
    if (lastUpdateTimestamp != 0L) {
      updateTimestamp = lastUpdateTimestamp + updateDelay;
    }
    for (RootSuggestion suggestion : (List<RootSuggestion>) suggestions) {
      if (suggestion.getSubtypes()
          .contains(Integer.valueOf(83))) {
        hotwordSugg = suggestion.asSuggestion();
      } else {
        defaultSugg =
            suggestion.getSubtypes().contains(Integer.valueOf(126)) ?
                suggestion.asSuggestion() : defaultSugg;
      }
    }
    for (Object obj : components) {
      ((DiscoveryComponent) obj).onSuggestionsUpdated(suggestions);
      ((DiscoveryComponent) obj).onUpdateFinished();
    }
    // With flag 385 on, each hint keeps its built-in text (empty, or the say_hotword string) but
    // takes every other field from the received suggestion.
    if (this.configFlags.getBoolean(385)) {
      defaultSugg = mergeSuggestion(defaultSuggestion, defaultSugg);
      hotwordSugg = mergeSuggestion(hotwordSuggestion, hotwordSugg);
    }
    this.plateUpdater.setSuggestions(hotwordSugg, defaultSugg, updateTimestamp);
  }

  /**
   * Text comes from the first argument and every other field from the second; the parameter named
   * defaultSuggestion hides the static field.
   */
  private static Suggestion mergeSuggestion(Suggestion suggestion,
      Suggestion defaultSuggestion) {
    return new Suggestion(suggestion.getSuggestionText(),
        defaultSuggestion.getSource(),
        defaultSuggestion.getType(),
        defaultSuggestion.getSubtypes(),
        defaultSuggestion.getParameters(),
        defaultSuggestion.getDedupeKey(),
        defaultSuggestion.getSuggestionGroup(),
        defaultSuggestion.getScore(),
        defaultSuggestion.getUserHandle());
  }
}
