/*
 * Fills rows for type-40 suggestions. getViewType picks a two-line row when the "zi" parameter
 * exists. render builds the main line, an optional second line and one icon, all through
 * RendererUtils helpers together with the inherited suggestion formatter.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions.renderers;

import android.content.Context;
import android.text.Spanned;

import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.googlequicksearchbox.R;

/**
 * Renders place answers of the suggest server (suggest type 40): the place, its address as a
 * second line ("zi") and the place icon (or the "zf" mapped icon). A click searches for it.
 */
public class MapSuggestionRenderer extends SuggestionRenderer {
  private final Context context;

  public MapSuggestionRenderer(Context context) {
    this.context = context;
  }

  @Override
  public int getSuggestionType() {
    return 40;
  }

  @Override
  public int getViewType(Suggestion suggestion) {
    // Example: a suggestion carrying "zi" gets view type 2; one without it gets 1.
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
    // The helper receives the spanned suggestion text as the default to show when it produces no
    // formatted text.
    suggestionView.setLineOne(
        RendererUtils.getFormattedTextOrDefault(
            suggestion.getSpannedSuggestionText(), suggestion, this.suggestionFormatter));
    Spanned lineTwo = RendererUtils.getSpannedParameter(suggestion, this.suggestionFormatter);
    if (lineTwo != null && suggestionView.getType() == 2) {
      suggestionView.setLineTwo(lineTwo);
    }
    // The place icon and grey are only defaults here; the helpers may swap in a mapped icon or a
    // colour from the suggestion's parameters.
    suggestionView.getSuggestionIcon(0).set(
        RendererUtils.getMappedIcon(R.drawable.quantum_ic_place_white_24, suggestion),
        RendererUtils.getParameterColor(GREY, suggestion), false);
    return true;
  }
}
