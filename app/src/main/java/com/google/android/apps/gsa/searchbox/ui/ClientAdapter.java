package com.google.android.apps.gsa.searchbox.ui;

import android.view.View;

import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.common.base.Supplier;

/** The searchbox UI's way to its client (the screen that hosts it and acts on suggestions). */
public abstract class ClientAdapter {
  public abstract void setUiCallbacks(TaskExecutor uiCallbacks);

  /** A suggestion was clicked; query is what to search for, or null to take its own action. */
  public abstract void handleSuggestionClick(Suggestion suggestion, CharSequence query);

  /** A suggestion is being dragged; returns whether the client took the drag. */
  public abstract boolean handleSuggestionDrag(Suggestion suggestion, View view,
      Supplier<Boolean> changeOnDrag);

  /** The action button of a suggestion was clicked, with the data it carries. */
  public abstract void handleSuggestionActionButtonClick(Suggestion suggestion, String data);

  /** A suggestion was chosen (before its click is handled). */
  public void onSuggestionSelected() {}

  public abstract void onSearchboxShown();

  public abstract void onSearchboxHidden();

  /** A response was shown. */
  public abstract void onResponse(Response response);
}
