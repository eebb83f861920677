package com.google.android.apps.gsa.searchbox.shared;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import java.util.Locale;

/**
 * Formats suggestion text for display: the part of a suggestion that completes what the user typed
 * is bold, and server text marked up with HTML bold tags becomes bold spans.
 */
public class SuggestionFormatter {
  private final Context context;

  public SuggestionFormatter(Context context) {
    this.context = context;
  }

  /**
   * Returns the text with everything after the typed input in bold. When the text does not start
   * with the input (ignoring case), the whole text is bold; an empty input leaves it plain.
   */
  public CharSequence bold(CharSequence text, String input) {
    if (text == null || TextUtils.isEmpty(input)) {
      return text;
    }
    String plain = text.toString();
    int start = plain.toLowerCase(Locale.getDefault()).startsWith(input.toLowerCase(Locale.getDefault()))
        ? input.length() : 0;
    if (start >= plain.length()) {
      return text;
    }
    SpannableString spannable = new SpannableString(text);
    spannable.setSpan(new StyleSpan(Typeface.BOLD), start, plain.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannable;
  }

  /** Turns a string whose bold parts are marked with {@code <b>} tags into styled text. */
  public Spanned getSpannedFromHtmlBoldedString(String html) {
    if (html == null) {
      return new SpannedString("");
    }
    return Html.fromHtml(html);
  }
}
