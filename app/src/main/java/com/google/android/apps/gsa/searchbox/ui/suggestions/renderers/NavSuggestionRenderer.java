/*
 * Renders a navigational suggestion on two lines, with a grey globe icon. The top line is the "b"
 * parameter, bolded from HTML by the inherited suggestionFormatter, and the bottom line is the
 * suggestion's own spanned text. The content description formats a string resource with the
 * verbatim query. Clicks pass no query, since usesSuggestionQuery keeps the base value of false.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions.renderers;

import android.content.Context;
import android.text.Spanned;

import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.googlequicksearchbox.R;

/**
 * Renders navigational suggestions.
 */
public class NavSuggestionRenderer extends SuggestionRenderer {

  private Context context;

  public NavSuggestionRenderer(Context context) {
    super();
    this.context = context;
  }

  @Override
  public int getSuggestionType() {
    return 5;
  }

  @Override
  public int getViewType(Suggestion suggestion) {
    return 2;
  }

  @Override
  public String getContentDescription(Suggestion suggestion) {
    return this.context
        .getResources()
        .getString(
            R.string.nav_suggestion_content_description,
            getQueryForSuggestion(suggestion));
  }

  @Override
  public boolean render(Suggestion suggestion, SuggestionView suggestionView) {
    String suggestionText = suggestion.getStringParameter("b");
    // suggestionFormatter is the base field filled by setDependencies, so that call must happen
    // before render.
    Spanned boldedSuggestionText =
        suggestionFormatter.getSpannedFromHtmlBoldedString(suggestionText);
    suggestionView.setLineOne(
        boldedSuggestionText, 2);

    suggestionView.setLineTwo(
        suggestion.getSpannedSuggestionText(),
        2);

    suggestionView.getSuggestionIcon(0).set(R.drawable.ic_globe, GREY, false);
    return true;
  }
}
