package com.google.android.apps.gsa.sidekick.main.entry;

import android.content.Context;

import a.a.d_2;
import a.a.k_2;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.sidekick.main.kato.KatoModule;
import com.google.common.base.Function;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ak;
import d.a.a_2;

import java.lang.reflect.Proxy;

/**
 * Returns an EntryController proxy that can be called right away, with calls relayed once the
 * feature module's async entry provider is loaded.
 */
public final class EntryProviderAsyncFactory implements d_2 {
    private final a_2 prefsProvider;
    private final a_2 contextProvider;
    private final a_2 taskRunnerProvider;

    @Override
    public final Object get() {
        final ExtraDexRegistry prefs = (ExtraDexRegistry) prefsProvider.get();
        final Context context = (Context) contextProvider.get();
        TaskRunnerNonUi taskRunner = (TaskRunnerNonUi) taskRunnerProvider.get();

        // The proxy implements only EntryController and uses that interface's class loader.
        return (EntryController) k_2.b(
                (EntryController) Proxy.newProxyInstance(
                        EntryController.class.getClassLoader(),
                        new Class[] {EntryController.class},
                        new EntryProviderInvocationHandler(
                                new FutureSource() {

                                    @Override
                                    public final ListenableFuture getFuture() {
                                        // Each call asks the registry for the feature future
                                        // again, but the invocation handler calls this only once.
                                        return ak.a(
                                                prefs.getFeatureFuture(KatoModule.MODULE_KEY),
                                                new Function() {

                                                    @Override
                                                    public Object apply(Object input) {
                                                        return ((KatoModule) input).getEntryProviderAsync(context);
                                                    }
                                                });
                                    }
                                }, taskRunner)),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public EntryProviderAsyncFactory(a_2 store, a_2 context, a_2 taskRunner) {

        this.prefsProvider = store;

        this.contextProvider = context;

        this.taskRunnerProvider = taskRunner;
    }
}
