/*
 * Creates the spacer rows of view type 5 with an 8 dp minimum height, and turns off their clicks,
 * long clicks and focus.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions.views;

import android.content.Context;
import android.view.ViewGroup;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Makes the spacer rows (view type 5): empty space between groups, taking no clicks.
 */
public class SpacerSuggestionViewFactory implements SuggestionViewFactory {
  private static final ImmutableList<Integer> supportedTypes = ImmutableList.of(5);

  @Override
  public List getSupportedTypes() {
    return supportedTypes;
  }

  @Override
  public SuggestionView createSuggestionView(Context context, int viewType, ViewGroup parent) {
    SuggestionView view = new SuggestionView(context);
    view.suggestionType = viewType;
    // Example: at density 3.0 the minimum height is 24 px.
    view.setMinimumHeight((int) (8 * context.getResources().getDisplayMetrics().density));
    view.wireAndInitializeView();
    // These calls must follow wireAndInitializeView, because it turns clicks, long clicks and
    // focus on. Called before it, they would be undone.
    view.setClickable(false);
    view.setLongClickable(false);
    view.setFocusable(false);
    return view;
  }
}
