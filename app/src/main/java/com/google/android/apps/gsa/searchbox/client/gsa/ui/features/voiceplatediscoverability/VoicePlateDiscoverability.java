package com.google.android.apps.gsa.searchbox.client.gsa.ui.features.voiceplatediscoverability;

import com.google.android.apps.gsa.searchbox.ui.UiComponentsBuilder;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.SuggestionRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;

/**
 * Shows the voice promo row (suggestion and view type 10) that teaches the voice search plate:
 * the promo's text in the voice promo view, whose click goes to the client.
 */
public class VoicePlateDiscoverability {
  public void setup(UiComponentsBuilder builder) {
    builder.addSuggestionRenderer(new VoicePromoRenderer());
  }

  static class VoicePromoRenderer extends SuggestionRenderer {
    @Override
    public int getSuggestionType() {
      return 10;
    }

    @Override
    public int getViewType(Suggestion suggestion) {
      return 10;
    }

    @Override
    public String getContentDescription(Suggestion suggestion) {
      return suggestion.getSuggestionText();
    }

    @Override
    public boolean render(Suggestion suggestion, SuggestionView suggestionView) {
      suggestionView.setLineOne(suggestion.getSpannedSuggestionText(), 2);
      return true;
    }
  }
}
