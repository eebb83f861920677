package com.google.android.apps.gsa.shared.request;

import com.google.android.apps.gsa.executor.impl.request.CorpusConfig;
import com.google.android.apps.gsa.executor.impl.request.Session;

/**
 * The source of one session's requests, built by the core component from the session's
 * CorpusConfig.
 */
public class RequestSource implements Session {
  private final CorpusConfig config;

  public RequestSource(CorpusConfig config) {
    this.config = config;
  }

  @Override
  public String getName() {
    return this.config.getName();
  }
}
