package com.google.android.apps.gsa.searchbox.client.gsa.ui.features.browsable;

import android.os.Bundle;

import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.apps.gsa.searchbox.ui.ResponseConsumer;
import com.google.android.apps.gsa.searchbox.ui.RootAdapter;
import com.google.android.apps.gsa.searchbox.ui.UiComponents;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.components.DependentComponent;

/**
 * A ResponseConsumer that notifies the root adapter whenever the presence of
 * browsable suggestions in responses changes. The bundle sent with the
 * notification holds a boolean under "BrowsableSuggestionPresent" that is true
 * if a browsable suggestion has been seen in the response.
 */
public class BrowsableSuggestionListener implements ResponseConsumer, DependentComponent {

  private RootAdapter rootAdapter;
  private boolean stateKnown;
  private boolean browsablePresent;

  @Override
  public void setDependencies(Object o) {
    rootAdapter = ((UiComponents) o).getRootAdapter();
  }

  /**
   * Returns whether the response contains a suggestion of one of the browsable
   * types.
   */
  private static boolean hasBrowsableSuggestion(Response response) {
    for (Object item : response.getSuggestions()) {
      int type = ((Suggestion) item).getType();
      if (type == 5
          || type == 83
          || type == 86
          || type == 97) {
        return true;
      }
    }
    return false;
  }


  @Override
  public final void consume(Response response) {
    boolean hasBrowsable = hasBrowsableSuggestion(response);
    if (!stateKnown || browsablePresent != hasBrowsable) {
      stateKnown = true;
      browsablePresent = hasBrowsable;
      Bundle notificationBundle = new Bundle();
      notificationBundle.putBoolean("BrowsableSuggestionPresent", hasBrowsable);
      rootAdapter.dispatchEvent(28, notificationBundle);
    }
  }

  @Override
  public int getPriority() {
    return 100;
  }
}
