/*
 * Builds a Dagger factory that, on each get, reads the Context from its provider and returns that
 * context's application context as an Application.
 */
package com.google.android.apps.gsa.shared.util.intent;

import android.app.Application;
import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Binds the Application.
 */
public class ApplicationModule {
    /** The Application that the context belongs to. */
    public static Factory provideApplication(final Provider contextProvider) {
        // The lambda defers the lookup to get time; the cast throws ClassCastException for a
        // non-Application context, and a null one fails checkNotNull.
        return () -> Preconditions.checkNotNull(
                (Application) ((Context) contextProvider.get()).getApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
