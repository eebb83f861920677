package com.google.android.apps.gsa.searchbox.ui.suggestions.views;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

/** Creates the suggestion views of the view types it lists. */
public interface SuggestionViewFactory {
  /** The view types (Integer) this factory creates views for. */
  List getSupportedTypes();

  SuggestionView createSuggestionView(Context context, int viewType, ViewGroup parent);
}
