package com.google.android.apps.gsa.searchbox.root.sources.completeserver;

import com.google.android.apps.gsa.searchbox.root.data_objects.RootSuggestion;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/** Reads the suggestions of a complete server response, each into the given suggestion group. */
public interface CompleteServerResponseParser {
    List<RootSuggestion> parseSuggestions(JSONArray suggestions, int suggestionGroup) throws JSONException;
}
