/*
 * A stateless renderer. getSuggestionType ties it to type 48 and every row uses view type 1.
 * render() always returns true after setting the spanned suggestion text and a grey alarm icon in
 * slot 0, while the content description uses the plain text.
 */
package com.google.android.apps.gsa.searchbox.client.gsa.ui.features.reminder;

import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.RendererUtils;
import com.google.android.apps.gsa.searchbox.ui.suggestions.renderers.SuggestionRenderer;
import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.googlequicksearchbox.R;

/**
 * Renders reminder suggestions (suggest type 48): the reminder's text with the alarm icon. A
 * click goes to the client, which opens the reminder.
 */
public class ReminderSuggestionRenderer extends SuggestionRenderer {
  public ReminderSuggestionRenderer() {
  }

  @Override
  public int getSuggestionType() {
    return 48;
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
    // The spanned form keeps any styling spans the suggestion carries; the plain text is what
    // accessibility reads.
    suggestionView.setLineOne(suggestion.getSpannedSuggestionText());
    suggestionView.getSuggestionIcon(0).set(R.drawable.quantum_ic_alarm_white_24, GREY, false);
    return true;
  }
}
