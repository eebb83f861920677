package com.google.android.apps.gsa.shared.util.intent;

/** A starter whose intents pass the interceptors registered on it first. */
public interface InterceptorRegistry {
    void register(IntentInterceptor interceptor);

    void unregister(IntentInterceptor interceptor);
}
