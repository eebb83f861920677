/*
 * Creates the rows of view type 4, setting a minimum height before the usual wiring so the larger
 * leading image fits.
 */
package com.google.android.apps.gsa.searchbox.ui.suggestions.views;

import android.content.Context;
import android.view.ViewGroup;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Makes the rows led by a larger image (view type 4, e.g. an app's launcher icon).
 */
public class ImageSuggestionViewFactory implements SuggestionViewFactory {
  private static final ImmutableList<Integer> supportedTypes = ImmutableList.of(4);

  @Override
  public List getSupportedTypes() {
    return supportedTypes;
  }

  @Override
  public SuggestionView createSuggestionView(Context context, int viewType, ViewGroup parent) {
    SuggestionView view = new SuggestionView(context);
    view.suggestionType = viewType;
    // 64 dp converted to pixels. Example: at density 2.0 the row is at least 128 px tall, and the
    // cast drops any fraction.
    view.setMinimumHeight((int) (64 * context.getResources().getDisplayMetrics().density));
    view.wireAndInitializeView();
    return view;
  }
}
