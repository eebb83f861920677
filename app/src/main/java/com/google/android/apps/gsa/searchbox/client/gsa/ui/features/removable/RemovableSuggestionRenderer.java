/*
 * Renders a one-line suggestion with a trailing clear icon in slot 1. Tapping the row takes the
 * normal suggestion click path with NO_QUERY, while tapping the icon asks the base renderer to
 * remove the suggestion. When the base class reports a removal, the listener injected at
 * construction is dismissed.
 */
package com.google.android.apps.gsa.searchbox.client.gsa.ui.features.removable;

import android.view.View;

import com.google.android.apps.gsa.search.shared.overlay.OverlayDismissListener;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.SuggestionRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.googlequicksearchbox.R;

/**
 * Renders a suggestion with a (x) icon. Tapping the icon removes the
 * suggestion from the suggestion list.
 */
public class RemovableSuggestionRenderer extends SuggestionRenderer {

  private final OverlayDismissListener overlay;

  public RemovableSuggestionRenderer(OverlayDismissListener overlay) {
    this.overlay = overlay;
  }

  @Override
  public int getSuggestionType() {
    return 98;
  }

  @Override
  public int getViewType(Suggestion suggestion) {
    return 6;
  }

  @Override
  public String getContentDescription(Suggestion suggestion) {
    return null;
  }

  @Override
  public boolean render(Suggestion suggestion, SuggestionView suggestionView) {
    suggestionView.setLineOne(
      suggestion.getSpannedSuggestionText());

    // Slot 1 is the icon that handleIconClick checks for, so these two indices must stay the same.
    suggestionView.getSuggestionIcon(1)
        .setActionIcon(R.drawable.ic_clear, true, GREY,
            true, suggestionView.getContext().getResources().getString(R.string.common_no));
    return true;
  }

  @Override
  public void handleClickInternal(
      SuggestionView suggestionView, Suggestion suggestion) {
    clientAdapter.handleSuggestionClick(suggestion, NO_QUERY);
  }

  @Override
  public boolean handleIconClick(
      int iconOption, View viewClicked, Suggestion suggestion, String queryToSet) {
    // Clicks on any other icon slot return false, reporting the click as not handled here.
    if (iconOption == 1) {
      removeSuggestion(suggestion);
      return true;
    }
    return false;
  }

  @Override
  public void onSuggestionRemoved(Suggestion suggestion) {
    // Removing a suggestion closes the overlay through the listener given at construction.
    overlay.onDismiss();
  }
}
