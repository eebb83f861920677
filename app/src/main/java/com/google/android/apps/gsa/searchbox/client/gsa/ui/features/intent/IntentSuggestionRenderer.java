package com.google.android.apps.gsa.searchbox.client.gsa.ui.features.intent;

import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.RendererUtils;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.SuggestionRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.googlequicksearchbox.R;

/**
 * Renders the suggestions that open an intent (type 99, such as "search phone or tablet" when
 * nothing else matched): its label with the search icon. A click goes to the client, which starts
 * the suggestion's intent.
 */
public class IntentSuggestionRenderer extends SuggestionRenderer {
  public IntentSuggestionRenderer() {
  }

  @Override
  public int getSuggestionType() {
    return 99;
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
    suggestionView.setLineOne(suggestion.getSpannedSuggestionText());
    suggestionView.getSuggestionIcon(0).set(R.drawable.ic_search, GREY, false);
    return true;
  }
}
