/*
 * Provides a FutureSource that maps the feature module future from the registry to the entry
 * provider the module creates for the captured context. Unlike the proxy-based factory, get()
 * requests nothing from the registry; it is first consulted only when a caller invokes getFuture.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import com.google.common.util.concurrent.Futures;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.sidekick.main.kato.KatoModule;
import com.google.common.base.Function;
import com.google.common.util.concurrent.ListenableFuture;
import javax.inject.Provider;

/**
 * Supplies a FutureSource for the module's getEntryProvider, with no proxy and no main-thread
 * deferral.
 */
public final class EntryProviderSupplierFactory implements Factory {
    private final Provider prefsProvider;
    private final Provider contextProvider;

    @Override
    public final Object get() {
        // Both providers are read once per get(), and every later getFuture call reuses the
        // captured registry and context.
        final ExtraDexRegistry prefs = (ExtraDexRegistry) prefsProvider.get();
        final Context context = (Context) contextProvider.get();

        // checkNotNull receives a freshly created object, so it always returns that object
        // unchanged.
        return (FutureSource) Preconditions.checkNotNull(
                new FutureSource() {

                    @Override
                    public final ListenableFuture getFuture() {
                        // Each getFuture call requests the feature future again, so callers should
                        // keep the returned future.
                        return Futures.transform(
                                prefs.getFeatureFuture(KatoModule.MODULE_KEY),
                                new Function() {

                                    @Override
                                    public Object apply(Object input) {
                                        // Called only when the module future succeeds. A failure
                                        // passes straight through to the returned future without
                                        // calling this.
                                        return ((KatoModule) input).getEntryProvider(context);
                                    }
                                });
                    }
                },
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public EntryProviderSupplierFactory(Provider prefsProvider, Provider contextProvider) {

        this.prefsProvider = prefsProvider;

        this.contextProvider = contextProvider;
    }
}
