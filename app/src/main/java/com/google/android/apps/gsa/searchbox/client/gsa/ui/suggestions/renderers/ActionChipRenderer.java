/*
 * render() fills a single view. Line one comes from the spanned text. Line two comes from "text2",
 * and only when the view reports type 2. Icon slot 0 takes the first source present, in this
 * order: an "icon1Id" resource, an "icon1" URL, then a grey globe. The badge check runs last.
 * getViewType always returns 1.
 */
package com.google.android.apps.gsa.searchbox.client.gsa.ui.suggestions.renderers;

import android.content.Context;

import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.RendererUtils;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.SuggestionRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.googlequicksearchbox.R;

/**
 * Renders action chips (suggest type 45): the action's label with the app's icon. A click goes
 * to the client, which runs the action.
 */
public class ActionChipRenderer extends SuggestionRenderer {
  private final Context context;

  public ActionChipRenderer(Context context) {
    this.context = context;
  }

  @Override
  public int getSuggestionType() {
    return 45;
  }

  @Override
  public int getViewType(Suggestion suggestion) {
    return 1;
  }

  @Override
  public String getContentDescription(Suggestion suggestion) {
    return suggestion.getSuggestionText();
  }

  @Override
  public boolean render(Suggestion suggestion, SuggestionView suggestionView) {
    suggestionView.setLineOne(suggestion.getSpannedSuggestionText());
    String lineTwo = suggestion.getStringParameter("text2");
    // Both conditions are needed: a missing "text2" or a view that does not report type 2 leaves
    // line two as it was.
    if (lineTwo != null && suggestionView.getType() == 2) {
      suggestionView.setLineTwo(lineTwo);
    }
    // Presence decides, not value, so a suggestion carrying both "icon1Id" and "icon1" shows the
    // resource and ignores the URL.
    if (suggestion.hasParameter("icon1Id")) {
      suggestionView.getSuggestionIcon(0).set(suggestion.getIntParameter("icon1Id"), GREY, false);
    } else if (suggestion.getStringParameter("icon1") != null) {
      // The URL is loaded through the inherited imageLoader, together with the "sourceIcon"
      // parameter and the suggestion's user handle.
      suggestionView.getSuggestionIcon(0).setFromUrl(suggestion.getStringParameter("icon1"),
          suggestion.getStringParameter("sourceIcon"), this.imageLoader, false, false,
          suggestion.getUserHandle(), true);
    } else {
      suggestionView.getSuggestionIcon(0).set(R.drawable.ic_globe, GREY, false);
    }
    RendererUtils.maybeShowBadgedIcon(suggestionView, suggestion, false, GREY);
    return true;
  }
}
