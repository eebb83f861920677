package com.google.android.apps.gsa.executor.impl.request;

/**
 * The configuration of one request session: the session's name, which the component's
 * createRequestSource turns into that session's request source.
 */
public final class CorpusConfig {
  private final String name;

  public CorpusConfig(String name) {
    this.name = name;
  }

  public String getName() {
    return this.name;
  }
}
