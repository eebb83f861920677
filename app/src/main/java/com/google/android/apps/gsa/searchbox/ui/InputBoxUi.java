package com.google.android.apps.gsa.searchbox.ui;

import android.view.ViewGroup;

/** The text field side of the searchbox: the plate that shows the query being typed. */
public interface InputBoxUi {
  /** The query text as the user has it now. */
  CharSequence getQuery();

  /** Replaces the query text and puts the cursor at its end. */
  void setQuery(CharSequence query);

  /** Hands over the containers that hold the suggestions shown above and below the input box. */
  void setSuggestionContainers(ViewGroup topContainer, ViewGroup bottomContainer);
}
