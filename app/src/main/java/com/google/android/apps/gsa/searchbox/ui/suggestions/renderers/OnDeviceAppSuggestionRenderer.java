/*
 * Renders an app found on the device. Line one is the suggestion text and line two is the optional
 * "text2" parameter. The icon comes from a resource ID when "icon1Id" is present, or else is
 * loaded from the "icon1" and "sourceIcon" URLs through the inherited imageLoader. A work-profile
 * badge is added after the main icon.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions.renderers;

import android.content.Context;
import android.text.SpannedString;
import android.text.TextUtils;

import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.googlequicksearchbox.R;

/**
 * Renders suggestions for apps on the device (suggestion type 89).
 */
public class OnDeviceAppSuggestionRenderer extends SuggestionRenderer {

  private Context context;

  public OnDeviceAppSuggestionRenderer(Context context) {
    super();
    this.context = context;
  }

  @Override
  public int getSuggestionType() {
    return 89;
  }

  @Override
  public int getViewType(Suggestion suggestion) {
    String secondLine = suggestion.getStringParameter("text2");
    // Two lines only when "text2" is non-empty; a null or empty value gives 1. render repeats the
    // same test, so line two is set only in that case.
    return !TextUtils.isEmpty(secondLine) ? 2 : 1;
  }

  @Override
  public String getContentDescription(Suggestion suggestion) {
    return this
        .context
        .getResources()
        .getString(
            R.string.on_device_app_suggestion_content_description,
            getQueryForSuggestion(suggestion));
  }

  @Override
  public boolean render(Suggestion suggestion, SuggestionView suggestionView) {
    suggestionView.setLineOne(suggestion.getSpannedSuggestionText());

    String secondLineSuggestion = suggestion.getStringParameter("text2");
    if (!TextUtils.isEmpty(secondLineSuggestion)) {
      suggestionView.setLineTwo(SpannedString.valueOf(secondLineSuggestion));
    }

    // When "icon1Id" is present it wins over the URLs, even if both are given.
    if (suggestion.hasParameter("icon1Id")) {
      int icon1ResourceId = suggestion.getIntParameter("icon1Id");
      suggestionView.getSuggestionIcon(0).set(icon1ResourceId, GREY, false);
    } else {
      String iconUrl = suggestion.getStringParameter("icon1");
      String sourceIconUrl = suggestion.getStringParameter("sourceIcon");
      suggestionView
          .getSuggestionIcon(0)
          .setFromUrl(
              iconUrl,
              sourceIconUrl,
              this.imageLoader,
              false,
              false,
              suggestion.getUserHandle(),
              true);
    }
    // Runs after slot 0 is set; any badge goes in slot 1 with a border color of 0.
    RendererUtils.maybeShowBadgedIcon(
        suggestionView, suggestion, /* iconIsLeftAligned= */ true, 0);
    return true;
  }
}
