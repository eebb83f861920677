package com.google.android.apps.gsa.searchbox.ui.suggestions.views;

import android.content.Context;
import android.util.AttributeSet;

/** The row (view type 10) that promotes voice search among the suggestions; inflated from XML. */
public class VoicePromoSuggestionView extends SuggestionView {
  public VoicePromoSuggestionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.suggestionType = 10;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    wireAndInitializeView();
  }
}
