/*
 * Fills rows for type-84 suggestions. Each row is requested as view type 4 whatever the suggestion
 * holds, and render sets the name, one icon and an optional badge. The controller keeps every row,
 * because render always returns true.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions.renderers;

import android.content.Context;

import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.googlequicksearchbox.R;

/**
 * Renders installed apps (type 84, the apps corpus): the app name and its launcher icon. A click
 * goes to the client, which launches the app.
 */
public class ImageSuggestionRenderer extends SuggestionRenderer {
  private final Context context;

  public ImageSuggestionRenderer(Context context) {
    this.context = context;
  }

  @Override
  public int getSuggestionType() {
    return 84;
  }

  @Override
  public int getViewType(Suggestion suggestion) {
    // No parameter changes the view type, so every row comes from the factory registered for type
    // 4.
    return 4;
  }

  @Override
  public String getContentDescription(Suggestion suggestion) {
    return suggestion.getSuggestionText();
  }

  @Override
  public boolean render(Suggestion suggestion, SuggestionView suggestionView) {
    suggestionView.setLineOne(suggestion.getSpannedSuggestionText());
    String lineTwo = suggestion.getStringParameter("text2");
    if (lineTwo != null && suggestionView.getType() == 2) {
      suggestionView.setLineTwo(lineTwo);
    }
    // Icon precedence matches the contact and action renderers: an "icon1Id" resource, else an
    // "icon1" URL through the inherited image loader, else the search icon in grey.
    if (suggestion.hasParameter("icon1Id")) {
      suggestionView.getSuggestionIcon(0).set(suggestion.getIntParameter("icon1Id"), GREY, false);
    } else if (suggestion.getStringParameter("icon1") != null) {
      suggestionView.getSuggestionIcon(0).setFromUrl(suggestion.getStringParameter("icon1"),
          suggestion.getStringParameter("sourceIcon"), this.imageLoader, false, false,
          suggestion.getUserHandle(), true);
    } else {
      suggestionView.getSuggestionIcon(0).set(R.drawable.ic_search, GREY, false);
    }
    // Passes the row to RendererUtils.maybeShowBadgedIcon with grey as the colour; that helper
    // decides whether a badge appears.
    RendererUtils.maybeShowBadgedIcon(suggestionView, suggestion, false, GREY);
    return true;
  }
}
