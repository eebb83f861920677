package com.google.android.apps.gsa.searchbox.ui.suggestions.views;

import android.content.Context;
import android.view.ViewGroup;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Makes the plain rows: one line of text (view type 1) or two (view type 2), between the icon
 * slots.
 */
public class BasicSuggestionViewFactory implements SuggestionViewFactory {
  private static final ImmutableList<Integer> supportedTypes = ImmutableList.of(1, 2);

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
