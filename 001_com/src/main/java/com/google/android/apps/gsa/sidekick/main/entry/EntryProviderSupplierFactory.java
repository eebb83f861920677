package com.google.android.apps.gsa.sidekick.main.entry;

import android.content.Context;

import a.a.d_2;
import a.a.k_2;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.sidekick.main.kato.KatoModule;
import com.google.common.base.Function;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ak;
import d.a.a_2;

/**
 * Supplies a FutureSource for the module's getEntryProvider, with no proxy and no main-thread
 * deferral.
 */
public final class EntryProviderSupplierFactory implements d_2 {
    private final a_2 prefsProvider;
    private final a_2 contextProvider;

    @Override
    public final Object get() {
        final ExtraDexRegistry prefs = (ExtraDexRegistry) prefsProvider.get();
        final Context context = (Context) contextProvider.get();

        return (FutureSource) k_2.b(
                new FutureSource() {

                    @Override
                    public final ListenableFuture getFuture() {
                        // Each getFuture call requests the feature future again, so callers should
                        // keep the returned future.
                        return ak.a(
                                prefs.getFeatureFuture(KatoModule.MODULE_KEY),
                                new Function() {

                                    @Override
                                    public Object apply(Object input) {
                                        return ((KatoModule) input).getEntryProvider(context);
                                    }
                                });
                    }
                },
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public EntryProviderSupplierFactory(a_2 prefsProvider, a_2 contextProvider) {

        this.prefsProvider = prefsProvider;

        this.contextProvider = contextProvider;
    }
}
