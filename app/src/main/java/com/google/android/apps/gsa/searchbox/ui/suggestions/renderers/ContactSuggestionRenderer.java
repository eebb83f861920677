/*
 * Fills type-85 rows in the steps the controller expects: getSuggestionType registers it,
 * getViewType picks the row kind, and render sets the text and icon and reports success. Each row
 * carries the name as the main line, an optional "text2" line, and one icon chosen from the
 * suggestion's parameters.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions.renderers;

import android.content.Context;

import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.googlequicksearchbox.R;

/**
 * Renders contacts found on the device (type 85, the contacts corpus): the name, the number or
 * address as a second line, and the contact photo. A click goes to the client, which opens the
 * contact.
 */
public class ContactSuggestionRenderer extends SuggestionRenderer {
  private final Context context;

  public ContactSuggestionRenderer(Context context) {
    this.context = context;
  }

  @Override
  public int getSuggestionType() {
    return 85;
  }

  @Override
  public int getViewType(Suggestion suggestion) {
    // Example: with "text2" present the row is type 2 and can get a second line; otherwise it is
    // type 1.
    return suggestion.getStringParameter("text2") != null ? 2 : 1;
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
    // Icon precedence is an "icon1Id" resource first, then an "icon1" URL loaded with the
    // inherited image loader and the "sourceIcon" parameter, then the search icon in grey.
    if (suggestion.hasParameter("icon1Id")) {
      suggestionView.getSuggestionIcon(0).set(suggestion.getIntParameter("icon1Id"), GREY, false);
    } else if (suggestion.getStringParameter("icon1") != null) {
      suggestionView.getSuggestionIcon(0).setFromUrl(suggestion.getStringParameter("icon1"),
          suggestion.getStringParameter("sourceIcon"), this.imageLoader, false, false,
          suggestion.getUserHandle(), true);
    } else {
      suggestionView.getSuggestionIcon(0).set(R.drawable.ic_search, GREY, false);
    }
    RendererUtils.maybeShowBadgedIcon(suggestionView, suggestion, false, GREY);
    // Returning false would make the controller drop the row and leave the suggestion unrendered;
    // this renderer never does.
    return true;
  }
}
