package com.google.android.apps.gsa.search.core.httpengine;

import com.google.android.apps.gsa.shared.io.HttpEngineConfig;

/**
 * The settings of the app's HTTP engines: the platform engine by default, connect and read
 * timeouts for requests that set none, a response cache, and a bound on redirects. No proxy is
 * set; the platform's own proxy settings apply.
 */
public class DefaultHttpEngineConfig implements HttpEngineConfig {
    /** Engine types as EngineSelector numbers them: 2 the platform engine, 3 Cronet. */
    static final int PLATFORM_ENGINE = 2;

    @Override
    public long getCacheSize() {
        return 4L * 1024 * 1024;
    }

    @Override
    public boolean isRetryEnabled() {
        return true;
    }

    @Override
    public int getConnectTimeout() {
        return 15000;
    }

    @Override
    public boolean isCacheEnabled() {
        return true;
    }

    @Override
    public boolean isProxyEnabled() {
        return false;
    }

    @Override
    public int getDefaultEngineType() {
        return PLATFORM_ENGINE;
    }

    @Override
    public String getProxyHost() {
        return null;
    }

    @Override
    public String getProxyPort() {
        return null;
    }

    @Override
    public boolean isCompressionEnabled() {
        return true;
    }

    @Override
    public int getReadTimeout() {
        return 30000;
    }

    @Override
    public boolean isHttp2Enabled() {
        return false;
    }

    @Override
    public boolean isLoggingEnabled() {
        return false;
    }

    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    @Override
    public int getMaxRedirects() {
        return 5;
    }
}
