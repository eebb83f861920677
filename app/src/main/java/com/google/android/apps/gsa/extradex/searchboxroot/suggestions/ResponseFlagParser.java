/*
 * Keeps a single flag, taken from the most recent completion-server response passed to parse, that
 * records whether the "z" field equals 1. Reads and writes share the instance lock, so
 * isExtendedTimeout returns the value from the latest parse. Responses from different requests
 * overwrite one another.
 */
package com.google.android.apps.gsa.extradex.searchboxroot.suggestions;

import android.os.Bundle;

import com.google.android.apps.gsa.searchbox.root.data_objects.RootRequest;
import com.google.android.apps.gsa.searchbox.root.sources.completeserver.ResponseParameterParser;

import org.json.JSONObject;

/**
 * Extracts the extended timeout flag from the CS response.
 */
public class ResponseFlagParser implements ResponseParameterParser {
  /**
   * The flag starts false, so it reads false until the first parse.
   */
  private boolean extendedTimeoutFlag = false;

  @Override
  public void parse(RootRequest request, JSONObject response, boolean cacheHit, Bundle icingRequestParameters) {
    synchronized (this) {
      // optInt gives 0 for a missing or non-numeric "z", so only an explicit 1 turns the flag on,
      // and any other value turns it back off.
      extendedTimeoutFlag = (response.optInt("z") == 1);
    }
  }

  public final boolean isExtendedTimeout() {
    synchronized (this) {
      return extendedTimeoutFlag;
    }
  }
}
