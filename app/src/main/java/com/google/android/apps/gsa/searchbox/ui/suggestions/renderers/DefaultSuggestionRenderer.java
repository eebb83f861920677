package com.google.android.apps.gsa.searchbox.ui.suggestions.renderers;

import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.googlequicksearchbox.R;

/**
 * Renders the plain query suggestions (type 0, the suggest_query corpus and on-device query
 * history): the text, bolded where the server marked it, with the search icon. A click searches
 * for the suggestion.
 */
public class DefaultSuggestionRenderer extends SuggestionRenderer {
  public DefaultSuggestionRenderer() {
  }

  @Override
  public int getSuggestionType() {
    return 0;
  }

  @Override
  public int getViewType(Suggestion suggestion) {
    return 1;
  }

  @Override
  public boolean usesSuggestionQuery() {
    return true;
  }

  @Override
  public String getContentDescription(Suggestion suggestion) {
    return suggestion.getSuggestionText();
  }

  @Override
  public boolean render(Suggestion suggestion, SuggestionView suggestionView) {
    suggestionView.setLineOne(
        RendererUtils.getFormattedTextOrDefault(
            suggestion.getSpannedSuggestionText(), suggestion, this.suggestionFormatter));
    suggestionView.getSuggestionIcon(0).set(
        RendererUtils.getMappedIcon(R.drawable.ic_search, suggestion),
        RendererUtils.getParameterColor(GREY, suggestion), false);
    return true;
  }
}
