/*
 * Draws type-35 suggestions into rows for SuggestionsBoxController. The controller finds this
 * renderer by getSuggestionType, asks getViewType for the row's view type, has that type's factory
 * make the row, then calls render. The view type decides whether a second line is shown. The icon
 * is picked from the suggestion's parameters in a fixed order.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions.renderers;

import android.content.Context;

import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.util.flags.FeatureFlags;
import com.google.android.googlequicksearchbox.R;

/**
 * Renders the on-device actions an app offers (type 35, the implicit actions of the app's own
 * corpora): the action's text, its second line and the app's icon. A click goes to the client,
 * which starts the action.
 */
public class ActionSuggestionRenderer extends SuggestionRenderer {
  private final FeatureFlags featureFlags;
  private final Context context;

  public ActionSuggestionRenderer(FeatureFlags featureFlags, Context context) {
    this.featureFlags = featureFlags;
    this.context = context;
  }

  @Override
  public int getSuggestionType() {
    return 35;
  }

  @Override
  public int getViewType(Suggestion suggestion) {
    // A suggestion with a "text2" parameter asks for a two-line row (type 2); without it, a
    // one-line row (type 1).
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
    // Line two is set only when the row the factory made really is of type 2, whatever getViewType
    // asked for.
    if (lineTwo != null && suggestionView.getType() == 2) {
      suggestionView.setLineTwo(lineTwo);
    }
    // An icon resource id wins over an icon URL, even when both are present; with neither, the
    // globe icon is shown in grey.
    if (suggestion.hasParameter("icon1Id")) {
      suggestionView.getSuggestionIcon(0).set(suggestion.getIntParameter("icon1Id"), GREY, false);
    } else if (suggestion.getStringParameter("icon1") != null) {
      suggestionView.getSuggestionIcon(0).setFromUrl(suggestion.getStringParameter("icon1"),
          suggestion.getStringParameter("sourceIcon"), this.imageLoader, false, false,
          suggestion.getUserHandle(), true);
    } else {
      suggestionView.getSuggestionIcon(0).set(R.drawable.ic_globe, GREY, false);
    }
    RendererUtils.maybeShowBadgedIcon(suggestionView, suggestion, false, GREY);
    // Always true, so the controller keeps every row this renderer draws.
    return true;
  }
}
