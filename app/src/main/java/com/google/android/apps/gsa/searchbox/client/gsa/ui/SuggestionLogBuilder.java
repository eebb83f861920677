/*
 * Builds the suggestion list of a log element from the suggestions box controller's latest
 * response. Each rendered suggestion, in response order, yields one ee entry in element.hPg. Text
 * and source package are filled in according to its source and type. setDependencies must run
 * before writeToLog, and writeToExperimentStats adds nothing.
 */
package com.google.android.apps.gsa.searchbox.client.gsa.ui;

import android.text.Html;
import android.text.TextUtils;

import com.google.android.apps.gsa.searchbox.shared.ExperimentStats;
import com.google.android.apps.gsa.searchbox.shared.LogWriter;
import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.apps.gsa.searchbox.ui.UiComponents;
import com.google.android.apps.gsa.searchbox.ui.suggestions.SuggestionsBoxController;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.components.DependentComponent;
import com.google.common.e.a.ce;
import com.google.common.e.a.ee;

import java.util.ArrayList;

public class SuggestionLogBuilder extends LogWriter implements DependentComponent {
  private SuggestionsBoxController suggestionsBoxController;

  @Override
  public void setDependencies(Object args) {
    // args must be a UiComponents, or this cast throws ClassCastException.
    UiComponents uiComponents = (UiComponents) args;
    suggestionsBoxController = uiComponents.getSuggestionsBoxController();
  }

  @Override
  public final void writeToLog(ce element) {
    Response response = suggestionsBoxController.getResponse();
    ArrayList<ee> triSuggestions = new ArrayList<>();

    if (response != null) {
      for (Suggestion suggestion : response.getSuggestions()) {
        if (suggestion.isRendered()) {
          ee triSuggestion = new ee();
          int suggestionType = suggestion.getType();
          String packageName = suggestion.getStringParameter("sourcePackageName");
          // Suggestions whose source is not 1 pass mH their verbatim text, except types 121 and
          // 89. They also pass mI their package name when it is present.
          if (suggestion.getSource() != 1) {
            if (suggestion.getType() != 121 && suggestion.getType() != 89) {
              triSuggestion.mH(suggestion.getVerbatim());
            }
            if (packageName != null) {
              triSuggestion.mI(packageName);
            }
          } else {
            // Source 1 suggestions outside types 5, 83, 111 and 114 still get an entry, left with
            // nothing set.
            if (suggestionType == 5
                || suggestionType == 83
                || suggestionType == 111
                || suggestionType == 114) {
              String raw;
              if (suggestionType == 111) {
                String base64 = suggestion.getStringParameter("b");
                // For type 111 the "b" parameter is rendered with Html.fromHtml and flattened to
                // plain text. A null or empty parameter passes through unchanged, so an empty one
                // still reaches mH.
                raw = !TextUtils.isEmpty(base64) ? Html.fromHtml(base64).toString() : base64;
              } else {
                raw = suggestion.getVerbatim();
              }

              if (raw != null) {
                triSuggestion.mH(raw);
              }
              if (packageName != null) {
                triSuggestion.mI(packageName);
              }
            }
          }
          // Added even when nothing was set, so the array length equals the count of rendered
          // suggestions.
          triSuggestions.add(triSuggestion);
        }
      }
    }

    // A null response leaves an empty array, replacing any earlier value; toArray fills this
    // exactly sized array in place.
    element.hPg = new ee[triSuggestions.size()];
    triSuggestions.toArray(element.hPg);
  }

  @Override
  public void writeToExperimentStats(ExperimentStats experimentStats) {}
}
