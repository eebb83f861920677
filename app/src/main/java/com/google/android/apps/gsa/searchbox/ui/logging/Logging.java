/*
 * Keeps per-session search box statistics under string keys in a SearchboxStateAccessor and turns
 * them into a ce log event. The recording methods store input methods, search method, selected
 * suggestion, edit and query-build times, rendered-response figures, out-of-sync counts and
 * experiment flags. resetSearchboxSession seeds every key and advances the session number, and
 * updateState calls it when the session number or id is missing. createLogEvent reads the store,
 * the current user input and the current suggestions response, lets each log writer add to the
 * event, and returns it. setStateAccessor and setDependencies must run before the other methods,
 * which dereference the store, controllers and writers.
 */
package com.google.android.apps.gsa.searchbox.ui.logging;

import com.google.android.apps.gsa.searchbox.shared.ExperimentStats;
import com.google.android.apps.gsa.searchbox.shared.LogWriter;
import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.apps.gsa.searchbox.ui.InputBoxController;
import com.google.android.apps.gsa.searchbox.ui.UiComponents;
import com.google.android.apps.gsa.searchbox.ui.suggestions.SuggestionsBoxController;
import com.google.android.apps.gsa.shared.logger.format.IdFormatter;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.components.DependentComponent;
import com.google.android.apps.gsa.shared.searchbox.components.RestorableComponent;
import com.google.android.apps.gsa.shared.searchbox.components.SearchboxSessionScopedComponent;
import com.google.android.apps.gsa.shared.searchbox.components.SearchboxStateAccessor;
import com.google.android.apps.gsa.shared.util.RandomSource;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.libraries.clock.Clock;
import com.google.common.base.Strings;
import com.google.common.e.a.ce;
import com.google.common.e.a.es;
import com.google.common.e.a.eu;
import com.google.common.e.a.ew;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Logging implements SearchboxSessionScopedComponent, DependentComponent<UiComponents>,
    RestorableComponent {

  /** Keys of the values kept in the searchbox state. */
  private static final String SESSION_NUMBER = "SESSION_NUMBER";
  private static final String SESSION_ID = "SESSION_ID";
  private static final String INPUT_METHODS = "INPUT_METHODS";
  private static final String SEARCH_METHOD = "SEARCH_METHOD";
  private static final String SELECTED_SUGGESTION = "SELECTED_SUGGESTION";
  private static final String SESSION_START_TIME = "SESSION_START_TIME";
  private static final String FIRST_EDIT_TIME = "FIRST_EDIT_TIME";
  private static final String LAST_EDIT_TIME = "LAST_EDIT_TIME";
  private static final String LAST_QUERY_BUILD_TIME = "LAST_QUERY_BUILD_TIME";
  private static final String TOTAL_RENDERED_RESPONSE_TIME = "TOTAL_RENDERED_RESPONSE_TIME";
  private static final String RENDERED_RESPONSE_COUNT = "RENDERED_RESPONSE_COUNT";
  private static final String NUMBER_OF_ZERO_PREFIX_SUGGESTIONS_SHOWN =
      "NUMBER_OF_ZERO_PREFIX_SUGGESTIONS_SHOWN";
  private static final String OUT_OF_SYNC_RESPONSE_COUNT = "OUT_OF_SYNC_RESPONSE_COUNT";
  private static final String NUMBER_OF_SUGGEST_EXPERIMENT_TRIGGERED =
      "NUMBER_OF_SUGGEST_EXPERIMENT_TRIGGERED";
  private static final String IS_SUGGEST_EXPERIMENT_TRIGGERED_IN_RENDERED_RESPONSE =
      "IS_SUGGEST_EXPERIMENT_TRIGGERED_IN_RENDERED_RESPONSE";
  private static final String ALL_SHOWN_SUGGESTION_TYPES_SUBTYPES_IN_SESSION =
      "ALL_SHOWN_SUGGESTION_TYPES_SUBTYPES_IN_SESSION";

  /**
   * Used by every method except the constructor and setDependencies, so it must be set before any
   * of them runs.
   */
  private SearchboxStateAccessor stateAccessor;
  private final Clock clock;
  private SuggestionsBoxController suggestionsBoxController;
  private InputBoxController inputBoxController;
  /**
   * Taken from UiComponents in setDependencies; createLogEvent iterates it, so a null list there
   * would throw.
   */
  private List<LogWriter> logWriters;

  /**
   * Every time recorded here comes from clock.elapsedRealtime(), and createLogEvent reports each
   * one as an offset from SESSION_START_TIME.
   */
  public Logging(Clock clock) {
    this.clock = clock;
  }

  @Override
  public void setDependencies(UiComponents dependencies) {
    this.inputBoxController = dependencies.getInputBoxController();
    this.logWriters = dependencies.logWriters;
    this.suggestionsBoxController = dependencies.getSuggestionsBoxController();
  }

  @Override
  public void setStateAccessor(SearchboxStateAccessor stateAccessor) {
    this.stateAccessor = stateAccessor;
  }

  @Override
  public synchronized void resetSearchboxSession() {
    // An absent number becomes -1, so the first session stores 0; a stored 4 becomes 5.
    int sessionNumber = stateAccessor.containsKey(SESSION_NUMBER) ? stateAccessor
        .getInt(SESSION_NUMBER) : -1;
    stateAccessor.putInt(SESSION_NUMBER, ++sessionNumber);
    stateAccessor
        .putString(SESSION_ID, IdFormatter.format(RandomSource.instance.random.nextLong()));

    // addInputMethod appends only to an existing list, so input methods recorded before the first
    // reset are dropped.
    stateAccessor.putIntegerArrayList(INPUT_METHODS, new ArrayList<Integer>());
    setSearchMethod(0);
    stateAccessor.putParcelable(SELECTED_SUGGESTION, null);
    stateAccessor.putLong(SESSION_START_TIME, clock.elapsedRealtime());
    // Zero means "not yet set": updateEditTime uses it to detect the first edit, and elapsedSince
    // turns the resulting negative offset into 0.
    stateAccessor.putLong(FIRST_EDIT_TIME, 0);
    stateAccessor.putLong(LAST_EDIT_TIME, 0);
    stateAccessor.putLong(LAST_QUERY_BUILD_TIME, 0);
    stateAccessor.putLong(TOTAL_RENDERED_RESPONSE_TIME, 0);
    stateAccessor.putInt(RENDERED_RESPONSE_COUNT, 0);
    stateAccessor.putInt(NUMBER_OF_ZERO_PREFIX_SUGGESTIONS_SHOWN, 0);
    stateAccessor.putInt(OUT_OF_SYNC_RESPONSE_COUNT, 0);
    stateAccessor.putInt(NUMBER_OF_SUGGEST_EXPERIMENT_TRIGGERED, 0);
    stateAccessor.putBoolean(IS_SUGGEST_EXPERIMENT_TRIGGERED_IN_RENDERED_RESPONSE, false);
    stateAccessor.putStringArrayList(
        ALL_SHOWN_SUGGESTION_TYPES_SUBTYPES_IN_SESSION, new ArrayList<String>());
  }

  @Override
  public void updateState() {
    // Resets only when a key is missing, so restored state that has both keys keeps its counters
    // and timings.
    if (!stateAccessor.containsKey(SESSION_NUMBER)
        || !stateAccessor.containsKey(SESSION_ID)) {
      resetSearchboxSession();
    }
  }

  /**
   * Each method is stored once, in order of first use; a repeated value or a missing list leaves
   * the store unchanged.
   */
  public synchronized void addInputMethod(int inputMethod) {
    ArrayList<Integer> inputMethods = stateAccessor.getIntegerArrayList(INPUT_METHODS);
    if (inputMethods != null && !inputMethods.contains(inputMethod)) {
      inputMethods.add(Integer.valueOf(inputMethod));
    }
  }

  public final synchronized void setSearchMethod(int searchMethod) {
    stateAccessor.putInt(SEARCH_METHOD, searchMethod);
  }

  public synchronized void setSelectedSuggestion(Suggestion suggestion) {
    stateAccessor.putParcelable(SELECTED_SUGGESTION, suggestion);
  }

  /**
   * LAST_EDIT_TIME is overwritten on every call, while FIRST_EDIT_TIME is set only while it is
   * still 0; edits at 1200 and 1500 give a first time of 1200 and a last time of 1500.
   */
  public synchronized void updateEditTime() {
    long time = clock.elapsedRealtime();
    stateAccessor.putLong(LAST_EDIT_TIME, time);
    long firstEditTime = stateAccessor.getLong(FIRST_EDIT_TIME);
    if (firstEditTime == 0) {
      stateAccessor.putLong(FIRST_EDIT_TIME, time);
    }
  }

  public synchronized void updateLastQueryBuildTime() {
    stateAccessor.putLong(LAST_QUERY_BUILD_TIME, clock.elapsedRealtime());
  }

  /** Records the statistics of a rendered suggestions response. */
  public final synchronized void onResponseRendered(Response suggestionsResponse) {
    // Responses with no suggestions add no latency, count or type keys, but they still update the
    // experiment flag below.
    if (!suggestionsResponse.getSuggestions().isEmpty()) {
      // Adds this response's delay to the running total: a request stamped 1000 and rendered at
      // 1150, with a prior total of 300, stores 450.
      long totalRenderedResponseTime = stateAccessor.getLong(TOTAL_RENDERED_RESPONSE_TIME)
          + clock.elapsedRealtime()
          - suggestionsResponse.getRequestTimestamp();
      this.stateAccessor.putLong(TOTAL_RENDERED_RESPONSE_TIME, totalRenderedResponseTime);
      this.stateAccessor.incrementInt(RENDERED_RESPONSE_COUNT);
      // Overwritten rather than summed, so the value is the suggestion count of the most recent
      // empty-input response.
      if (suggestionsResponse.getInput().isEmpty()) {
        this.stateAccessor.putInt(NUMBER_OF_ZERO_PREFIX_SUGGESTIONS_SHOWN,
                                  suggestionsResponse.getSuggestions().size());
      }
      ArrayList<String> suggestionTypeSubTypes =
        stateAccessor.getStringArrayList(ALL_SHOWN_SUGGESTION_TYPES_SUBTYPES_IN_SESSION);
      // If the list is missing, an empty one is stored before keys are added.
      if (suggestionTypeSubTypes == null) {
        suggestionTypeSubTypes = new ArrayList<String>();
        stateAccessor.putStringArrayList(
                ALL_SHOWN_SUGGESTION_TYPES_SUBTYPES_IN_SESSION, suggestionTypeSubTypes);
      }
      Set<String> shownSuggestions = collectShownSuggestionKeys(suggestionsResponse.getSuggestions());
      // Builds a union over the session in order of first appearance, without duplicates.
      for (String suggestionKey : shownSuggestions) {
        if (!suggestionTypeSubTypes.contains(suggestionKey)) {
          suggestionTypeSubTypes.add(suggestionKey);
        }
      }
    }
    String triggeredExp = suggestionsResponse.getStringParameter("e");
    // Only the exact value "1" counts as triggered; any other value, including null, clears the
    // flag.
    boolean isExpTriggered = "1".equals(triggeredExp);
    stateAccessor.putBoolean(IS_SUGGEST_EXPERIMENT_TRIGGERED_IN_RENDERED_RESPONSE, isExpTriggered);
    if (isExpTriggered) {
      this.stateAccessor.incrementInt(NUMBER_OF_SUGGEST_EXPERIMENT_TRIGGERED);
    }
  }

  /**
   * The set collapses suggestions with the same type, subtypes and source into one key.
   */
  private Set<String> collectShownSuggestionKeys(List<Suggestion> suggestions) {
    Set<String> suggestionKeys = new HashSet<String>();
    for (Suggestion suggestion : suggestions) {
      suggestionKeys.add(suggestionKey(suggestion));
    }
    return suggestionKeys;
  }

  /**
   * Builds a comma-separated key of the type, each subtype and the source: type 5, subtypes [3, 7]
   * and source 2 give "5,3,7,2", and no subtypes give "5,2". fillPreviousSuggestions parses this
   * format back.
   */
  private String suggestionKey(Suggestion s) {
    StringBuilder key = new StringBuilder();
    key.append(s.getType());
    for (Integer subtype : s.getSubtypes()) {
      key.append(",").append(subtype.intValue());
    }
    key.append(",").append(s.getSource());
    return key.toString();
  }

  /** Counts a response that is out of sync. */
  public final synchronized void recordOutOfSyncResponse() {
    stateAccessor.incrementInt(OUT_OF_SYNC_RESPONSE_COUNT);
  }

  public final synchronized long getSessionStartTime() {
    return stateAccessor.getLong(SESSION_START_TIME);
  }

  public final synchronized ce createLogEvent() {
    ce queryState = new ce();
    es queryExtension = new es();
    queryState.hPi = queryExtension;

    CharSequence userInput = inputBoxController.getUserInput();
    if (userInput != null) {
      String query = userInput.toString();
      if (query == null) {
        throw new NullPointerException();
      }
      queryState.hPh = query;
      queryState.UN |= 1;
      // One '#' per input character, so "abc" yields "###".
      String sqi = Strings.repeat("#", userInput.length());
      if (sqi == null) {
        throw new NullPointerException();
      }
      queryExtension.hVm = sqi;
      queryExtension.UN |= 128;
    }

    fillInputMethods(queryExtension);

    Suggestion selectedSuggestion = (Suggestion) stateAccessor.getParcelable(SELECTED_SUGGESTION);
    // Returns the selected suggestion's index among rendered suggestions, or -1 when there is no
    // current response or the selected object is not one of them.
    int position = fillRenderedSuggestions(queryExtension);
    if (position != -1) {
      queryExtension.hVo = createSuggestionProto(selectedSuggestion, position);
    }

    {
      int numberOfSuggestExpTriggered =
        stateAccessor.getInt(NUMBER_OF_SUGGEST_EXPERIMENT_TRIGGERED);
      boolean isSuggestExpTriggeredInLastResponse =
        stateAccessor.getBoolean(IS_SUGGEST_EXPERIMENT_TRIGGERED_IN_RENDERED_RESPONSE);
      eu suggestExp = new eu();
      suggestExp.hWf = isSuggestExpTriggeredInLastResponse;
      suggestExp.UN |= 2;
      // Status is 0 when never triggered, 2 when triggered earlier but not in the latest response,
      // 1 when triggered in the latest response with a session count of at most 1, and 3 when
      // triggered in the latest response with a higher count. A count of 2 with the flag set gives
      // 3.
      int status = 0;
      if (isSuggestExpTriggeredInLastResponse) {
        status = numberOfSuggestExpTriggered > 1
                 ? 3
                 : 1;
      } else if (numberOfSuggestExpTriggered > 0) {
        status = 2;
      }
      suggestExp.hWg = status;
      suggestExp.UN |= 4;
      queryExtension.hVl = suggestExp;
    }

    int searchMethod = stateAccessor.getInt(SEARCH_METHOD);
    // 0 is the value set on reset, so it is left out of the event.
    if (searchMethod != 0) {
      queryExtension.hVj = searchMethod;
      queryExtension.UN |= 64;
    }


    // Times are offsets from session start, clamped at 0: with a start of 5000, a first edit at
    // 5300 gives 300, and the unset value 0 gives 0.
    long startTime = stateAccessor.getLong(SESSION_START_TIME);
    queryExtension.hVw = elapsedSince(stateAccessor.getLong(FIRST_EDIT_TIME), startTime);
    queryExtension.UN |= 16384;
    queryExtension.hVx = elapsedSince(stateAccessor.getLong(LAST_EDIT_TIME), startTime);
    queryExtension.UN |= 32768;
    queryExtension.hVy = elapsedSince(stateAccessor.getLong(LAST_QUERY_BUILD_TIME), startTime);
    queryExtension.UN |= 65536;
    queryExtension.hVO = stateAccessor.getInt(RENDERED_RESPONSE_COUNT);
    queryExtension.UN |= 0x80000000;
    queryExtension.hVs = stateAccessor.getInt(NUMBER_OF_ZERO_PREFIX_SUGGESTIONS_SHOWN);
    queryExtension.UN |= 0x400;
    // The long total is narrowed by an int cast, which wraps rather than saturates beyond
    // Integer.MAX_VALUE.
    queryExtension.hVR = (int) stateAccessor.getLong(TOTAL_RENDERED_RESPONSE_TIME);
    queryExtension.hKy |= 0x4;
    queryExtension.hVI = stateAccessor.getInt(OUT_OF_SYNC_RESPONSE_COUNT);
    queryExtension.UN |= 0x2000000;
    queryExtension.nK(elapsedSince(clock.elapsedRealtime(), startTime));
    queryExtension.hVu = stateAccessor.getInt(SESSION_NUMBER);
    queryExtension.UN |= 4096;
    String sessionId = stateAccessor.getString(SESSION_ID);
    // The session id is added only when one is stored.
    if (sessionId != null) {
      if (sessionId == null) {
        throw new NullPointerException();
      }
      queryExtension.hzl = sessionId;
      queryExtension.hKy |= 0x800;
    }
    // Runs before the writer loop, so every writer receives the event with all fields above
    // already filled.
    fillPreviousSuggestions(queryExtension);
    ExperimentStats experimentsStatsCollector = new ExperimentStats();
    // Each writer gets the same ExperimentStats collector, and its combined stats go to mM only
    // after all writers have run.
    for (LogWriter w: logWriters) {
      w.writeToLog(queryState);
      w.writeToExperimentStats(experimentsStatsCollector);
    }
    queryExtension.mM(experimentsStatsCollector.getStats());
    return queryState;
  }

  /**
   * Reports keys shown earlier in the session that are absent from the current response, parsed
   * back into ew objects. For stored keys "5,3,2" and "4,1", with "4,1" currently shown, one entry
   * remains, with type 5, subtypes [3] and source 2.
   */
  private void fillPreviousSuggestions(es queryExtension) {
    List<String> suggestionTypeSubTypes =
      stateAccessor.getStringArrayList(ALL_SHOWN_SUGGESTION_TYPES_SUBTYPES_IN_SESSION);
    if (suggestionTypeSubTypes != null  && !suggestionTypeSubTypes.isEmpty()) {
      Response response = suggestionsBoxController.getCurrentResponse();
      if (response != null && !response.getSuggestions().isEmpty()) {
        Set<String> shownSuggestions = collectShownSuggestionKeys(response.getSuggestions());
        // Copied before removeAll, so keys are not removed from the list held in the session
        // record.
        suggestionTypeSubTypes = new ArrayList<String>(suggestionTypeSubTypes);
        suggestionTypeSubTypes.removeAll(shownSuggestions);
      }
      int index = 0;
      // Sized to the whole list, so keys skipped below leave null slots at the end of the array.
      ew[] previousSuggestions = new ew[suggestionTypeSubTypes.size()];
      for (String suggestionKey : suggestionTypeSubTypes) {
        String typeSubTypes[] = suggestionKey.split(",");
        // Keys made by suggestionKey always have at least two parts, because the source is always
        // appended.
        if (typeSubTypes.length > 1) {
          try {
            int type = Integer.parseInt(typeSubTypes[0]);
            // The first part is the type and the last is the source, so "5,3,7,2" splits into four
            // parts and yields two subtypes.
            int subtypes[] = new int[typeSubTypes.length - 2];
            for (int i = 1; i < typeSubTypes.length - 1; i++) {
              subtypes[i - 1] = Integer.valueOf(typeSubTypes[i]);
            }
            int source = Integer.parseInt(typeSubTypes[typeSubTypes.length - 1]);
            previousSuggestions[index] = new ew();
            previousSuggestions[index].type = type;
            previousSuggestions[index].hWn = subtypes;
            previousSuggestions[index].nN(source);
            index++;
          } catch (NumberFormatException e) {
            // A key with a non-numeric part is logged and skipped, and the remaining keys are
            // still processed.
            Logger2.log("sb.u.Logging", "Failed to add to previous suggestions: %s",
                      suggestionKey);
          }
        }
      }
      queryExtension.hVq = previousSuggestions;
    }
  }

  private void fillInputMethods(es queryExtension) {
    ArrayList<Integer> inputMethods = stateAccessor.getIntegerArrayList(INPUT_METHODS);
    // Copies the methods in insertion order; a missing or empty list leaves the array unset.
    if (inputMethods != null && !inputMethods.isEmpty()) {
      int[] inputMethodArray = new int[inputMethods.size()];
      int index = 0;
      for (int i : inputMethods) {
        inputMethodArray[index++] = i;
      }
      queryExtension.hVk = inputMethodArray;
    }
  }

  /**
   * Makes two passes over the current suggestions. The first counts rendered ones to size the
   * array and finds the selected suggestion by reference identity; the second builds the entries.
   * For [A rendered, B hidden, C rendered] with C selected, the position is 1 and the array holds
   * two entries.
   */
  private int fillRenderedSuggestions(es queryExtension) {
    int position = -1;
    Response response = suggestionsBoxController.getCurrentResponse();
    if (response != null) {
      String refinement = response.getInput();
      // A current response with a null input throws here rather than logging an empty refinement.
      if (refinement == null) {
        throw new NullPointerException();
      }
      queryExtension.hVn = refinement;
      queryExtension.UN |= 256;
      List<Suggestion> rendered = response.getSuggestions();
      Suggestion selectedSuggestion = (Suggestion) stateAccessor.getParcelable(SELECTED_SUGGESTION);
      int renderedSize = 0;
      for (int i = 0; i < rendered.size(); ++i) {
        Suggestion suggestion = rendered.get(i);
        if (suggestion.isRendered()) {
          if (suggestion == selectedSuggestion) {
            position = renderedSize;
          }
          renderedSize++;
        }
      }
      ew[] loggedRendered = new ew[renderedSize];
      int index = 0;
      for (Suggestion suggestion : rendered) {
        if (suggestion.isRendered()) {
          // Each entry's position is its index among rendered suggestions only, matching the
          // position returned for the selected one.
          loggedRendered[index] = createSuggestionProto(suggestion, index);
          index++;
        }
      }
      queryExtension.hVp = loggedRendered;
    }
    return position;
  }

  private ew createSuggestionProto(Suggestion suggestion, int position) {
    // Returns null for a null suggestion. Positions passed in count only rendered suggestions.
    if (suggestion == null) {
      return null;
    }
    ew suggestionProto = new ew();
    suggestionProto.nM(position);
    suggestionProto.nN(suggestion.getSource());
    suggestionProto.hWo = suggestion.getScore();
    suggestionProto.UN |= 2;
    suggestionProto.type = suggestion.getType();
    List<Integer> suggestionSubtypes = suggestion.getSubtypes();
    int[] intSubtypes = new int[suggestionSubtypes.size()];
    int i = 0;
    for (Integer subtype : suggestionSubtypes) {
      intSubtypes[i++] = subtype.intValue();
    }
    suggestionProto.hWn = intSubtypes;
    return suggestionProto;
  }

  /**
   * Negative differences, such as an unset 0 minus the start time, become 0, and the result is
   * narrowed to int.
   */
  private int elapsedSince(long timeMs, long startTime) {
    return (int) Math.max(timeMs - startTime, 0);
  }
}
