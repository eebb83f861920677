/*
 * Builds an EntryController whose calls reach an implementation inside a separately loaded feature
 * module. get() reads the registry, context and task runner, then creates a dynamic proxy. The
 * proxy's handler gets a FutureSource that maps the module future to the module's async entry
 * provider. The handler asks that source for its future in its own constructor, so the registry is
 * queried during get() and not on the first proxy call.
 */
package com.google.android.apps.gsa.sidekick.main.entry;

import com.google.common.util.concurrent.Futures;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.sidekick.main.kato.KatoModule;
import com.google.common.base.Function;
import com.google.common.util.concurrent.ListenableFuture;
import javax.inject.Provider;

import java.lang.reflect.Proxy;

/**
 * Returns an EntryController proxy that can be called right away, with calls relayed once the
 * feature module's async entry provider is loaded.
 */
public final class EntryProviderAsyncFactory implements Factory {
    /**
     * Named prefsProvider, but it must yield the ExtraDexRegistry that hands out feature futures.
     */
    private final Provider prefsProvider;
    private final Provider contextProvider;
    private final Provider taskRunnerProvider;

    @Override
    public final Object get() {
        // Each provider is read once per get(). The registry and context are captured by the
        // anonymous classes below, so the proxy keeps using these same instances.
        final ExtraDexRegistry prefs = (ExtraDexRegistry) prefsProvider.get();
        final Context context = (Context) contextProvider.get();
        TaskRunnerNonUi taskRunner = (TaskRunnerNonUi) taskRunnerProvider.get();

        // The proxy implements only EntryController and uses that interface's class loader.
        return Preconditions.checkNotNull(
                (EntryController) Proxy.newProxyInstance(
                        EntryController.class.getClassLoader(),
                        new Class[] {EntryController.class},
                        new EntryProviderInvocationHandler(
                                new FutureSource() {

                                    @Override
                                    public final ListenableFuture getFuture() {
                                        // Each call asks the registry for the feature future
                                        // again, but the invocation handler calls this only once.
                                        return Futures.transform(
                                                prefs.getFeatureFuture(KatoModule.MODULE_KEY),
                                                new Function() {

                                                    @Override
                                                    public Object apply(Object input) {
                                                        // Runs only if the module future succeeds, and its
                                                        // result is the value the handler casts to
                                                        // EntryController. A failed module future fails the
                                                        // transformed future instead.
                                                        return ((KatoModule) input).getEntryProviderAsync(context);
                                                    }
                                                });
                                    }
                                }, taskRunner)),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The parameter named store fills prefsProvider.
     */
    public EntryProviderAsyncFactory(Provider store, Provider context, Provider taskRunner) {

        this.prefsProvider = store;

        this.contextProvider = context;

        this.taskRunnerProvider = taskRunner;
    }
}
