/*
 * Settings read when building and routing HTTP requests. RoutingHttpEngine reads the connect and
 * read timeouts, the default engine type and the redirect limit. Note that the proxy port is
 * returned as a String.
 */
package com.google.android.apps.gsa.shared.io;

public abstract interface HttpEngineConfig
{
  public abstract long getCacheSize();

  public abstract boolean isRetryEnabled();

  public abstract int getConnectTimeout();

  public abstract boolean isCacheEnabled();

  public abstract boolean isProxyEnabled();

  public abstract int getDefaultEngineType();

  public abstract String getProxyHost();

  public abstract String getProxyPort();

  public abstract boolean isCompressionEnabled();

  public abstract int getReadTimeout();

  public abstract boolean isHttp2Enabled();

  public abstract boolean isLoggingEnabled();

  public abstract boolean isDebugEnabled();

  public abstract int getMaxRedirects();
}
