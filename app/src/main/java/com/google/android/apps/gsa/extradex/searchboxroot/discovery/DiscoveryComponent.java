/*
 * DiscoverySuggestSource asks the first enabled component for its cue-card suggestions and its
 * single hint suggestion, and forwards each server update (followed by onUpdateFinished) or clear
 * to every component.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.discovery;

import android.os.Bundle;

import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootSuggestion;

import java.util.List;

public interface DiscoveryComponent {
  boolean isEnabled();

  RootSuggestion getSuggestion();

  List getSuggestions(RootRequest request,
      Bundle bundle);

  void clearSuggestions();

  void onSuggestionsUpdated(List suggestions);

  void onUpdateFinished();
}
