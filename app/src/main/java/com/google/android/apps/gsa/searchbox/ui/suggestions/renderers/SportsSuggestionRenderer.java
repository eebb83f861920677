/*
 * Turns suggestions of type 42 into list rows. getViewType picks a two-line row (type 2) when the
 * suggestion has a "zi" parameter and a one-line row (type 1) otherwise. render then fills line
 * one, then the optional line two, then the start icon.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions.renderers;

import android.content.Context;
import android.text.Spanned;

import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.googlequicksearchbox.R;

/**
 * Renders sports answers of the suggest server (suggest type 42): the match or team, the score
 * as a second line ("zi") and the sport's icon from "zf". A click searches for it.
 */
public class SportsSuggestionRenderer extends SuggestionRenderer {
  private final Context context;

  public SportsSuggestionRenderer(Context context) {
    this.context = context;
  }

  @Override
  public int getSuggestionType() {
    return 42;
  }

  @Override
  public int getViewType(Suggestion suggestion) {
    // Example: a suggestion with "zi" gets type 2, which BasicSuggestionViewFactory builds as a
    // row with a second line; without "zi" it gets type 1.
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
    suggestionView.setLineOne(
        RendererUtils.getFormattedTextOrDefault(
            suggestion.getSpannedSuggestionText(), suggestion, this.suggestionFormatter));
    Spanned lineTwo = RendererUtils.getSpannedParameter(suggestion, this.suggestionFormatter);
    // Both checks are needed: text for line two is shown only when the row was created as type 2.
    // A type-1 row keeps a single line even when a second line is available.
    if (lineTwo != null && suggestionView.getType() == 2) {
      suggestionView.setLineTwo(lineTwo);
    }
    // Slot 0 is the start slot. Passing false leaves the icon unclickable, so a tap on it goes to
    // the row.
    suggestionView.getSuggestionIcon(0).set(
        RendererUtils.getMappedIcon(R.drawable.ic_soccer, suggestion),
        RendererUtils.getParameterColor(GREY, suggestion), false);
    return true;
  }
}
