package com.google.android.apps.gsa.search.shared.service;

import android.os.Bundle;

/** A connection to the search service that UI parts send their messages through. */
public interface SearchService extends ServiceClient {
  boolean isConnected();

  /** Sends a message of the given type with its data to the service's session. */
  void send(int type, Bundle data);
}
