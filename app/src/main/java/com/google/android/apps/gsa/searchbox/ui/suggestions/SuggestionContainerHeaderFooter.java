package com.google.android.apps.gsa.searchbox.ui.suggestions;

import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;

import java.util.List;

/** A header or footer of a suggestions container, shown above or below its suggestions. */
public interface SuggestionContainerHeaderFooter {
  /** The views of the header or footer, in the order they are added to the container. */
  List getViews();

  /** Shows or hides the views for the suggestions (of the container) that a response brought. */
  void updateViews(List suggestions, Response response);
}
