/*
 * Receives suggestion clicks, action-button clicks and drags forwarded by SearchboxClientUi; the
 * click callbacks also get logging stats built for search method 1.
 */
package com.google.android.apps.gsa.searchbox.client.gsa.ui;

import android.view.View;

import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.common.base.Supplier;
import com.google.common.e.a.ce;

public interface SuggestionActionListener {
  void onSuggestionActionClick(Suggestion suggestion, String fillIntoString, ce logLevel);

  void onSuggestionClick(Suggestion suggestion, CharSequence imageUrl, ce logLevel, String text);

  boolean onSuggestionDrag(Suggestion suggestion, View view, Supplier<Boolean> changeOnDrag);
}
