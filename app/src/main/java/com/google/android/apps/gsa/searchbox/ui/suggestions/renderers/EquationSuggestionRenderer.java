/*
 * Shows a calculator suggestion as one line, "left = right", built from the suggestion's "a" and
 * "b" parameters and parsed as HTML, with a grey search icon in slot 0. Because
 * usesSuggestionQuery returns true and getQueryForSuggestion is not overridden, a click sends the
 * suggestion's verbatim text to clientAdapter as the query.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions.renderers;

import android.text.Html;
import android.text.Spanned;

import com.google.android.apps.gsa.searchbox.ui.suggestions.views.SuggestionView;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.googlequicksearchbox.R;

/** Displays equations and calculator answers. */
public class EquationSuggestionRenderer extends SuggestionRenderer {

  @Override
  public boolean usesSuggestionQuery() {
    return true;
  }

  @Override
  public int getSuggestionType() {
    return 19;
  }

  @Override
  public int getViewType(Suggestion suggestion) {
    return 1;
  }

  @Override
  public String getContentDescription(Suggestion suggestion) {
    // Null asks for no special accessibility text.
    return null;
  }

  @Override
  public boolean render(Suggestion suggestion, SuggestionView suggestionView) {
    // A missing parameter is not skipped: both String.valueOf and append turn a null into the four
    // letters "null".
    String left = suggestion.getStringParameter("a");
    String right = suggestion.getStringParameter("b");
    // Capacity covers both sides plus the three characters of " = ": "2+2" and "4" need 7 and give
    // "2+2 = 4". Each U+FFFD character becomes &nbsp; before the HTML is parsed.
    Spanned formattedText =
        Html.fromHtml(
            new StringBuilder(String.valueOf(left).length() + 3 + String.valueOf(right).length())
                .append(left)
                .append(" = ")
                .append(right)
                .toString()
                    .replaceAll("\ufffd", "&nbsp;"));
    suggestionView.setLineOne(formattedText, 3);
    // Only icon slot 0 is set; no second icon is placed.
    suggestionView.getSuggestionIcon(0).set(R.drawable.ic_search, GREY, false);
    return true;
  }
}
