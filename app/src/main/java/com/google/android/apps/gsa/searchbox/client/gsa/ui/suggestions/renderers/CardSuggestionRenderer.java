/*
 * The view type is 2 whenever the "zi" parameter exists, else 1. render() formats line one through
 * RendererUtils with the inherited suggestionFormatter. It adds a spanned second line only in a
 * view of type 2. It sets icon slot 0 from RendererUtils, given ic_search and GREY.
 */
package com.google.android.apps.gsa.searchbox.client.gsa.ui.suggestions.renderers;

import android.content.Context;
import android.text.Spanned;

import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.RendererUtils;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.SuggestionRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.util.flags.FeatureFlags;
import com.google.android.googlequicksearchbox.R;

/**
 * Renders answer cards of the suggest server (suggest type 47): the answer and its second line
 * ("zi") with the mapped icon. A click searches for it.
 */
public class CardSuggestionRenderer extends SuggestionRenderer {
  private final FeatureFlags featureFlags;
  private final Context context;

  public CardSuggestionRenderer(FeatureFlags featureFlags, Context context) {
    this.featureFlags = featureFlags;
    this.context = context;
  }

  @Override
  public int getSuggestionType() {
    return 47;
  }

  @Override
  public int getViewType(Suggestion suggestion) {
    // Presence alone decides: a suggestion whose "zi" value is empty still asks for a two-line
    // view.
    return suggestion.hasParameter("zi") ? 2 : 1;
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
    // The spanned suggestion text is passed as the default that getFormattedTextOrDefault falls
    // back to.
    suggestionView.setLineOne(
        RendererUtils.getFormattedTextOrDefault(
            suggestion.getSpannedSuggestionText(), suggestion, this.suggestionFormatter));
    Spanned lineTwo = RendererUtils.getSpannedParameter(suggestion, this.suggestionFormatter);
    // A null lineTwo leaves line two unset even in a two-line view; a non-null one is dropped if
    // the view is not type 2.
    if (lineTwo != null && suggestionView.getType() == 2) {
      suggestionView.setLineTwo(lineTwo);
    }
    // ic_search and GREY are the values passed in for RendererUtils to map from the suggestion's
    // parameters.
    suggestionView.getSuggestionIcon(0).set(
        RendererUtils.getMappedIcon(R.drawable.ic_search, suggestion),
        RendererUtils.getParameterColor(GREY, suggestion), false);
    return true;
  }
}
