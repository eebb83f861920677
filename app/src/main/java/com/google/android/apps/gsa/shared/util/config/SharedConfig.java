package com.google.android.apps.gsa.shared.util.config;

import javax.inject.Inject;

/**
 * The shared configuration that the location fix provider is built with. Its callers only hand
 * it on; none reads a member of it yet.
 */
public class SharedConfig {
  @Inject
  public SharedConfig() {}
}
