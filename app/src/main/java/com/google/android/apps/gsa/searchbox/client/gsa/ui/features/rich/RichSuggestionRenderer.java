/*
 * Renders suggestions of type 116 as one or two lines, with a leading icon whose drawable and
 * color suggestion parameters can override. The view type depends on whether the "zi" parameter
 * exists, and render fills line two only when the view really is the two-line type, so the two
 * checks must agree. Formatting uses the formatter obtained in setDependencies, which must run
 * before render.
 */
package com.google.android.apps.gsa.searchbox.client.gsa.ui.features.rich;

import android.text.Spanned;

import com.google.android.apps.gsa.searchbox.shared.SuggestionFormatter;
import com.google.android.apps.gsa.searchbox.ui.UiComponents;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.RendererUtils;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.SuggestionRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.components.DependentComponent;
import com.google.android.googlequicksearchbox.R;

/**
 * A suggestion renderer for suggestions of type 116, showing a second line
 * when the suggestion carries the "zi" parameter.
 */
public class RichSuggestionRenderer extends SuggestionRenderer implements DependentComponent {

  private SuggestionFormatter suggestionFormatter;

  @Override
  public void setDependencies(Object o) {
    // The untyped entry point casts to UiComponents and delegates, so every caller ends up in the
    // typed overload.
    setDependencies((UiComponents) o);
  }

  @Override
  public void setDependencies(UiComponents uiComponents) {
    // The base renderer receives the components first, and only then is the formatter taken from
    // them.
    super.setDependencies(uiComponents);
    this.suggestionFormatter = uiComponents.getSuggestionFormatter();
  }

  @Override
  public int getSuggestionType() {
    return 116;
  }

  @Override
  public int getViewType(Suggestion suggestion) {
    // Any non-null value for "zi" picks view type 2; otherwise the type is 1.
    boolean hasLineTwo = suggestion.getStringParameter("zi") != null;
    return hasLineTwo
           ? 2
           : 1;
  }

  @Override
  public String getContentDescription(Suggestion suggestion) {
    return null;
  }

  @Override
  public boolean render(Suggestion suggestion, SuggestionView suggestionView) {
    suggestionView.setLineOne(
        RendererUtils.getFormattedTextOrDefault(
            suggestion.getSpannedSuggestionText(), suggestion, suggestionFormatter));

    Spanned spannedParameter = RendererUtils.getSpannedParameter(suggestion, suggestionFormatter);
    // A type-2 view still gets no second line if the formatted parameter comes back null.
    if (spannedParameter != null &&
        suggestionView.getType() == 2) {
      suggestionView.setLineTwo(spannedParameter);
    }

    int iconColor = RendererUtils.getParameterColor(GREY, suggestion);
    int mappedIcon = RendererUtils.getMappedIcon(R.drawable.ic_search, suggestion);
    suggestionView.getSuggestionIcon(0)
        .set(mappedIcon, iconColor, false);
    return true;
  }

}
