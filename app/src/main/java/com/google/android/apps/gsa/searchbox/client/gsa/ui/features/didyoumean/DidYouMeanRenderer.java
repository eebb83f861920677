/*
 * Draws a two-line "did you mean" suggestion: the first line is a fixed localized header and the
 * second is the suggestion's own styled text. Clicking sends the suggestion's query to the query
 * builder.
 */
package com.google.android.apps.gsa.searchbox.client.gsa.ui.features.didyoumean;

import android.text.SpannedString;

import com.google.android.apps.gsa.searchbox.R;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.SuggestionRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;

/**
 * Renders a "did you mean" suggestion: the header on the first line and the
 * alternative query on the second.
 */
public class DidYouMeanRenderer extends SuggestionRenderer {
  @Override
  public int getSuggestionType() {
    return 100;
  }

  @Override
  public int getViewType(Suggestion suggestion) {
    return 9;
  }

  @Override
  public String getContentDescription(Suggestion suggestion) {
    return null;
  }

  @Override
  public boolean render(Suggestion suggestion, SuggestionView suggestionView) {
    // The header string is read through the view's context on every render, so it follows that
    // context's resources.
    suggestionView.setLineOne(SpannedString
        .valueOf(suggestionView.getContext()
            .getResources().getString(R.string.did_you_mean)));

    suggestionView.setLineTwo(suggestion.getSpannedSuggestionText());

    return true;
  }

  @Override
  public void handleClickInternal(SuggestionView suggestionView, Suggestion suggestion) {
    // The suggestion's query, not its displayed text, is what gets handed to the query builder.
    handleQueryBuilderEvent(getQueryForSuggestion(suggestion), 9);
  }
}
