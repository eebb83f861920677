/*
 * A stateless ResponseConsumer: consume() writes one debug line per response, and getPriority()
 * always reports 0.
 */
package com.google.android.apps.gsa.searchbox.client.gsa.ui.features.responselog;

import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.apps.gsa.searchbox.ui.ResponseConsumer;
import com.google.android.apps.gsa.shared.util.common.Logger2;

/** Logs each delivered response (its input, suggest mode and size) for debugging. */
public class ResponseLogConsumer implements ResponseConsumer {
  @Override
  public void consume(Response response) {
    // Counts suggestions on every response, so an empty response still logs, with a count of 0.
    Logger2.d("sb.ResponseLog", "response for \"%s\", mode %d: %d suggestions",
        response.getInput(), response.getSuggestMode(), response.getSuggestions().size());
  }

  @Override
  public int getPriority() {
    return 0;
  }
}
