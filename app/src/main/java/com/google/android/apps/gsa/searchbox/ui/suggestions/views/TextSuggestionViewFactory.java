package com.google.android.apps.gsa.searchbox.ui.suggestions.views;

import android.content.Context;
import android.view.ViewGroup;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Makes the text rows (view type 9, e.g. "did you mean"): a label line over the suggested text.
 */
public class TextSuggestionViewFactory implements SuggestionViewFactory {
  private static final ImmutableList<Integer> supportedTypes = ImmutableList.of(9);

  @Override
  public List getSupportedTypes() {
    return supportedTypes;
  }

  @Override
  public SuggestionView createSuggestionView(Context context, int viewType, ViewGroup parent) {
    SuggestionView view = new SuggestionView(context);
    view.suggestionType = viewType;
    view.wireAndInitializeView();
    return view;
  }
}
