package com.google.android.apps.gsa.shared.util.intent;

/** A starter whose intents pass the interceptors registered on it first. */
public interface InterceptorRegistry {
    void register(IntentInterceptor interceptor);

    void unregister(IntentInterceptor interceptor);

    /** The Now overlay's name for register. */
    default void addInterceptor(IntentInterceptor interceptor) {
        register(interceptor);
    }

    /** The Now overlay's name for unregister. */
    default void removeInterceptor(IntentInterceptor interceptor) {
        unregister(interceptor);
    }
}
