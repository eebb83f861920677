/*
 * Answers complete-server requests from SuggestionCache when flag 1023 is on. get looks up the
 * request's query and turns the cached strings into primary suggestions with descending scores. A
 * cache miss, an empty array or the flag being off returns null. reset and update leave the cache
 * untouched.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.suggestcache;

import com.google.android.apps.gsa.extradex.searchboxroot.GsaRootRequest;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootResponse;
import com.google.android.apps.gsa.searchbox.root.data_objects.RootSuggestion;
import com.google.android.apps.gsa.searchbox.root.sources.completeserver.CompleteServerResponseGenerator;
import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;

import java.util.ArrayList;
import java.util.List;

public class CachedResponseGenerator implements CompleteServerResponseGenerator {

  private final GsaConfigFlags configFlags;
  private final SuggestionCache suggestionCache;

  public CachedResponseGenerator(GsaConfigFlags configFlags, SuggestionCache suggestionCache) {
    this.configFlags = configFlags;
    this.suggestionCache = suggestionCache;
  }

  @Override
  public void reset() {
  }

  @Override
  public int getPriority() {
    return 2;
  }

  @Override
  public RootResponse get(RootRequest request) {
    RootResponse response = null;
    if (configFlags.getBoolean(1023)) {
      String[] cachedSuggestions = suggestionCache.getCachedSuggestions(
          ((GsaRootRequest) request).query);
      if (cachedSuggestions != null && cachedSuggestions.length > 0) {
        // Cached suggestions are scored in descending order starting at 10.
        int suggestNum = 10;
        List<RootSuggestion> rootSuggestions = new ArrayList<>();
        // One subtype list holding 71 is shared by every suggestion built here.
        List<Integer> subtypes = new ArrayList<>();
        subtypes.add(Integer.valueOf(71));
        for (String suggestion: cachedSuggestions) {
          // Null entries are skipped without using up a score, so ["a", null, "b"] gives a at 10
          // and b at 9. An array holding only nulls yields a response with an empty list.
          if (suggestion != null) {
            rootSuggestions.add(new RootSuggestion(
                suggestion,
                1,
                0,
                subtypes,
                null,
                "",
                SuggestionGroup.PRIMARY,
                suggestNum--,
                true));
          }
        }
        response = new RootResponse(rootSuggestions, null, false, true);
      }
    }
    return response;
  }

  @Override
  public void update(RootRequest request, RootResponse response) {
  }

}
