/*
 * Renders a plain query suggestion with an optional second line from the "a" parameter. The first
 * line is the suggestion text, and RendererUtils lets the "zh", "zg" and "zf" parameters replace
 * it with HTML text, a parsed icon color and a mapped icon. Clicks send the verbatim query to
 * clientAdapter.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions.renderers;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannedString;

import com.google.android.apps.gsa.searchbox.shared.SuggestionFormatter;
import com.google.android.apps.gsa.searchbox.ui.UiComponents;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.components.DependentComponent;
import com.google.android.googlequicksearchbox.R;

/** Displays search suggestions. */
public class QuerySuggestionRenderer extends SuggestionRenderer
    implements DependentComponent {

  /**
   * Holds the same injector formatter as the inherited suggestionFormatter. Both are set in
   * setDependencies, which must run before render.
   */
  private SuggestionFormatter suggestionFormatter3;

  private Context context;

  @Override
  public void setDependencies(Object dependencies) {
    setDependencies((UiComponents) dependencies);
  }

  public QuerySuggestionRenderer(Context context) {
    super();
    this.context = context;
  }

  @Override
  public void setDependencies(UiComponents injector) {
    super.setDependencies(injector);
    this.suggestionFormatter3 = injector.getSuggestionFormatter();
  }

  @Override
  public boolean usesSuggestionQuery() {
    return true;
  }

  @Override
  public int getSuggestionType() {
    return 117;
  }

  @Override
  public int getViewType(Suggestion suggestion) {
    // Type 2 whenever "a" is non-null, even if it is empty.
    if (suggestion.getStringParameter("a") != null) {
      return 2;
    } else {
      return 1;
    }
  }

  @Override
  public String getContentDescription(Suggestion suggestion) {
    return context.getResources().getString(
        R.string.query_suggestion_content_description,
        getQueryForSuggestion(suggestion));
  }

  @Override
  public boolean render(Suggestion suggestion, SuggestionView suggestionView) {
    // Checks the view's type rather than the parameter, so line two is filled only when the view
    // was built for type 2.
    if (suggestionView.getType() == 2) {
      suggestionView.setLineTwo(
          SpannedString.valueOf(suggestion.getStringParameter("a")));
    }

    renderContent(suggestion, suggestionView);
    return true;
  }

  private final void renderContent(Suggestion suggestion, SuggestionView suggestionView) {
    // When "zh" is present, its HTML is bolded and replaces the spanned text; otherwise the
    // spanned text is shown unchanged.
    Spanned lineOneText =
        RendererUtils.getFormattedTextOrDefault(
            suggestion.getSpannedSuggestionText(), suggestion, this.suggestionFormatter3);
    suggestionView.setLineOne(lineOneText, 3);
    int iconColor = RendererUtils.getParameterColor(GREY, suggestion);
    int mappedIconResId = RendererUtils.getMappedIcon(R.drawable.ic_search, suggestion);
    suggestionView.getSuggestionIcon(0).set(mappedIconResId, iconColor, false);
  }
}
