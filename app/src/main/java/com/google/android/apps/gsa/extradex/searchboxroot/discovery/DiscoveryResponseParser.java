/*
 * Parses the discovery part of a complete-server response and hands it to DiscoverySuggestSource.
 * setDependencies must run first to obtain the shared CompleteServerResponseParser. parse then
 * turns the "v" array into DISCOVERABILITY suggestions and pushes them to the source, or clears
 * the source when the array is absent.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.discovery;

import android.os.Bundle;

import com.google.android.apps.gsa.searchbox.root.RootComponents;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootSuggestion;
import com.google.android.apps.gsa.searchbox.root.sources.completeserver.CompleteServerResponseParser;
import com.google.android.apps.gsa.searchbox.root.sources.completeserver.ResponseParameterParser;
import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;
import com.google.android.apps.gsa.shared.searchbox.components.DependentComponent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class DiscoveryResponseParser
    implements ResponseParameterParser, DependentComponent {
  private final DiscoverySuggestSource suggestSource;
  private CompleteServerResponseParser responseParser;

  DiscoveryResponseParser(DiscoverySuggestSource suggestSource) {
    this.suggestSource = suggestSource;
  }

  @Override
  public void setDependencies(Object components) {
    this.responseParser =
        ((RootComponents) components).getCompleteServerResponseParser();
  }

  @Override
  public void parse(RootRequest rootRequest, JSONObject s,
      boolean fromCache, Bundle responseParameters) {
    // Only requests with empty input are handled; typed input leaves the source's current
    // suggestions untouched.
    if (!rootRequest.getInput().isEmpty()) {
      return;
    }
    JSONArray suggestions = s.optJSONArray("v");
    // A response without a "v" array resets the plate hints to the built-in fallbacks and clears
    // every component.
    if (suggestions == null) {
      suggestSource.clearSuggestions();
      return;
    }
    try {
      // A parse failure throws before onSuggestionsUpdated is reached, so the previous suggestions
      // stay in place.
      List<RootSuggestion> rootSuggestions =
          responseParser.parseSuggestions(
              suggestions, SuggestionGroup.DISCOVERABILITY);
      suggestSource.onSuggestionsUpdated(rootSuggestions);
    } catch (JSONException e) {
      // Malformed discoverability suggestions are ignored.
    }
  }

}
