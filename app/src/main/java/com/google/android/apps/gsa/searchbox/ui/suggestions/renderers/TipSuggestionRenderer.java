package com.google.android.apps.gsa.searchbox.ui.suggestions.renderers;

import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.googlequicksearchbox.R;

/**
 * Renders the discovery tips (type 80, source 7: say-the-hotword and similar hints) as one line of
 * text without an icon. A click goes to the client.
 */
public class TipSuggestionRenderer extends SuggestionRenderer {
  public TipSuggestionRenderer() {
  }

  @Override
  public int getSuggestionType() {
    return 80;
  }

  @Override
  public int getViewType(Suggestion suggestion) {
    return 1;
  }

  @Override
  public String getContentDescription(Suggestion suggestion) {
    return suggestion.getSuggestionText();
  }

  @Override
  public boolean render(Suggestion suggestion, SuggestionView suggestionView) {
    suggestionView.setLineOne(suggestion.getSpannedSuggestionText(), 2);
    return true;
  }
}
