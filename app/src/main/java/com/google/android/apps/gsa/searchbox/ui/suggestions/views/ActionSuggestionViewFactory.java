package com.google.android.apps.gsa.searchbox.ui.suggestions.views;

import android.content.Context;
import android.view.ViewGroup;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Makes the rows with an action icon at the end (view type 6, e.g. a removable history entry).
 */
public class ActionSuggestionViewFactory implements SuggestionViewFactory {
  private static final ImmutableList<Integer> supportedTypes = ImmutableList.of(6);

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
