/*
 * Holds the last query and its suggestions. getCachedSuggestions returns the stored array itself,
 * but only for a query equivalentForSuggest to lastQuery; otherwise it returns null.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.suggestcache;

import com.google.android.apps.gsa.shared.search.Query;

public class SuggestionCache {

  public Query lastQuery;
  public String[] lastSuggestions;

  public final String[] getCachedSuggestions(Query input) {
    synchronized (this) {
      String[] suggestions = null;
      if (input != null && lastQuery != null
          && Query.equivalentForSuggest(input, lastQuery)) {
        suggestions = lastSuggestions;
      }
      return suggestions;
    }
  }
}
