/*
 * When a suggestion response arrives, compares the suggestions it carries with the locally
 * recorded list, records whether they differ and how long it has been since pendingTimestamp, then
 * queues a UI task that carries out the pending action and clears it. Every pending field on
 * SearchboxWorkerImpl is read and cleared under pendingLock, both here and in the queued task.
 * With a pending suggestion click, its stats are used and the click is forwarded to the searchbox
 * root; otherwise the pending query's parsed state is used and the query is committed.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import com.google.android.apps.gsa.searchbox.root.ResponseCallback;
import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.SuggestionUtil;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.common.base.Preconditions;
import com.google.common.e.a.ce;
import com.google.common.e.a.ed;
import com.google.common.e.a.ee;
import com.google.common.e.a.ew;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class SuggestionResponseCallback implements ResponseCallback {

  final SearchboxWorkerImpl root;

  SuggestionResponseCallback(SearchboxWorkerImpl root) {
    this.root = root;
  }

  @Override
  public final void processResponse(Response response) {
    synchronized (root.pendingLock) {
      boolean pending = root.pendingSuggestion != null;
      // With no pending suggestion, pendingQuery must be set or checkNotNull throws
      // NullPointerException.
      ce stats = pending ? root.pendingStats : Preconditions.checkNotNull(root.pendingQuery).parsedSearchBoxState;

      // Local suggestions count only when stats.hPi.hVp is present and non-empty.
      boolean hasLocal =
          stats != null && stats.hPi != null && stats.hPi.hVp != null && stats.hPi.hVp.length > 0;
      List<Suggestion> goProvided = response.getSuggestions();

      // Starts true and stays true when only one side has suggestions; it becomes false when
      // neither side has any, and is decided position by position when both do.
      boolean isCounterfactualMatch = true;
      if (hasLocal || !goProvided.isEmpty()) {
        if (hasLocal && !goProvided.isEmpty()) {
          // This needs to be non-null through a number of checks.
          Preconditions.checkNotNull(stats);
          ew[] suggestionEntries = stats.hPi.hVp;
          ee[] suggestionExtraData = stats.hPg;

          // A missing hPg, or lists of different lengths (for example 3 local against 2 provided),
          // counts as a difference without comparing entries.
          if (suggestionExtraData == null || (suggestionEntries.length != goProvided.size())) {
            isCounterfactualMatch = true;
          } else {
            isCounterfactualMatch = false;
            for (int i = 0; i < suggestionEntries.length; i++) {
              ew suggestion = suggestionEntries[i];
              Suggestion goSuggestion = goProvided.get(i);
              ee extraData = suggestionExtraData[i];

              // At each position fnu must equal the source and the types must match; for fnu 3,
              // hUK must also equal the suggestion text and hUL the source package name, with a
              // null package read as "".
              isCounterfactualMatch =
                  (suggestion.fnu != goSuggestion.getSource())
                      || (suggestion.type != goSuggestion.getType());

              if (!isCounterfactualMatch && suggestion.fnu == 3) {
                isCounterfactualMatch = !extraData.hUK.equals(goSuggestion.getSuggestionText());
                if (!isCounterfactualMatch) {
                  String sourcePackageName = SuggestionUtil.getSourcePackageName(goSuggestion);
                  if (sourcePackageName == null) {
                    sourcePackageName = "";
                  }
                  isCounterfactualMatch = !extraData.hUL.equals(sourcePackageName);
                }
              }

              // Subtypes are compared as sets: counts must agree and every provided subtype must
              // be in hWn. For example hWn {1,2} against [2,1] matches, but against [1,3] it
              // differs. A null or empty hWn requires no provided subtypes.
              if (!isCounterfactualMatch) {
                boolean subtypeCountMatches =
                    suggestion.hWn != null && suggestion.hWn.length != 0
                        ? goSuggestion.getSubtypes().size() == suggestion.hWn.length
                        : goSuggestion.getSubtypes().isEmpty();
                if (!subtypeCountMatches) {
                  isCounterfactualMatch = true;
                } else if (suggestion.hWn != null) {
                  Set<Integer> localSubtypes = new HashSet<>();
                  for (int type : suggestion.hWn) {
                    localSubtypes.add(type);
                  }

                  for (Object type : goSuggestion.getSubtypes()) {
                    if (!localSubtypes.contains(((Integer) type).intValue())) {
                      isCounterfactualMatch = true;
                      break;
                    }
                  }
                }
              }

              // Stops at the first differing position, so the result stays true.
              if (isCounterfactualMatch) {
                break;
              }
            }
          }
        }
      } else {
        isCounterfactualMatch = false;
      }

      final boolean isMatch = isCounterfactualMatch;
      // Milliseconds since pendingTimestamp, stored in hQT after truncation to int.
      long latency = System.currentTimeMillis() - root.pendingTimestamp;

      // stats can still be null here, for example with a pending click whose pendingStats is null;
      // this check then throws.
      Preconditions.checkNotNull(stats);
      stats.hPl = new ed();
      stats.hPl.hUI = isMatch;
      stats.hPl.UN |= 2;
      stats.hPl.hQT = (int) latency;
      stats.hPl.UN |= 1;

      root.taskRunner.runUiTask(
          new NamedUiRunnable("ProcessSuggestionsCounterfactual") {
            @Override
            public void run() {
              synchronized (root.pendingLock) {
                // Checks pendingSuggestion again because it may have been cleared between queuing
                // this task and running it; pending holds the state seen when the response
                // arrived.
                if (pending && root.pendingSuggestion != null) {
                  root.searchboxRoot.onSuggestionClicked(
                      Preconditions.checkNotNull(root.pendingSuggestion),
                      Preconditions.checkNotNull(root.pendingQueryPrefix),
                      root.pendingQueryId,
                      root.pendingStats);
                } else if (root.pendingQuery != null) {
                  root.queryState.commit(root.pendingQuery);
                }

                // Every pending field is cleared whichever branch ran, so a later response finds
                // no pending click or query.
                root.pendingSuggestion = null;
                root.pendingQueryPrefix = null;
                root.pendingStats = null;
                root.pendingQueryId = 0;
                root.pendingQuery = null;
              }
            }
          });
    }
  }

  @Override
  public final void unfocusQueryAndHideKeyboard() {
  }
}
