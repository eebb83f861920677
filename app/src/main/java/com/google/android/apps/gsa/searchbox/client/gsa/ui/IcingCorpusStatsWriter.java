/*
 * Reports the corpus version behind the current suggestions to experiment stats. setDependencies
 * takes the suggestions box controller from the UI components. writeToExperimentStats then reads
 * the controller's latest response, hashes the first qualifying version string and stores the hash
 * in slot 28. Nothing is written to the log element.
 */
package com.google.android.apps.gsa.searchbox.client.gsa.ui;

import com.google.android.apps.gsa.searchbox.shared.ExperimentStats;
import com.google.android.apps.gsa.searchbox.shared.LogWriter;
import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.apps.gsa.searchbox.ui.UiComponents;
import com.google.android.apps.gsa.searchbox.ui.suggestions.SuggestionsBoxController;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.components.DependentComponent;
import com.google.common.e.a.ce;

public class IcingCorpusStatsWriter extends LogWriter implements DependentComponent {
  private SuggestionsBoxController suggestionsBoxController;

  @Override
  public void setDependencies(Object args) {
    // args must be a UiComponents, or this cast throws ClassCastException; writeToExperimentStats
    // needs this call made first.
    UiComponents components = (UiComponents) args;
    suggestionsBoxController = components.getSuggestionsBoxController();
  }

  @Override
  public final void writeToLog(ce element) {}

  @Override
  public void writeToExperimentStats(ExperimentStats experimentStats) {
    int icingCorpusVersion = 0;
    Response response = suggestionsBoxController.getResponse();
    if (response != null) {
      // Hash of the corpus version of the first rendered type-0 suggestion that carries one.
      for (Suggestion suggestion : response.getSuggestions()) {
        if (suggestion.isRendered() && suggestion.getType() == 0) {
          String corpusVersion = suggestion.getStringParameter("icingCorpusVersion");
          if (corpusVersion != null) {
            icingCorpusVersion = corpusVersion.hashCode();
            break;
          }
        }
      }
    }
    // Zero means one of three things: no response, no qualifying suggestion, or a version whose
    // String hash happens to be 0. In each case slot 28 is left unset.
    if (icingCorpusVersion != 0) {
      experimentStats.setValue(28, icingCorpusVersion);
    }
  }
}
