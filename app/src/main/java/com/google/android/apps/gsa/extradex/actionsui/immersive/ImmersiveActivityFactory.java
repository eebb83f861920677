/*
 * A Dagger-style factory: each get() calls three providers right away, wraps the fourth in a lazy
 * handle, builds an ImmersiveActivity from them, and hands it to the members injector before
 * returning it.
 */
package com.google.android.apps.gsa.extradex.actionsui.immersive;

import com.google.android.apps.gsa.extradex.actionsui.ActionsUiComponent;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds a new ImmersiveActivity from four providers on every get().
 */
public final class ImmersiveActivityFactory implements Factory {
   private final MembersInjector scope;
   /**
    * Wrapped anew on each get(), so every activity gets its own Lazy, and this provider is called
    * only when that Lazy is first read.
    */
   private final Provider factoryProvider;
   /**
    * These three are called on every get() with no caching here, so each activity receives
    * whatever they return at that moment.
    */
   private final Provider actionsUiComponentProvider;
   private final Provider flagsProvider;
   private final Provider taskRunnerProvider;


   @Override
   public final Object get() {
       // The new instance is passed with scope to MembersInjectors.injectMembers, and that result is returned.
       // Providers of the wrong type throw ClassCastException at these casts.
       return MembersInjectors.injectMembers(
                   scope,
                   new ImmersiveActivity(
                           DoubleCheck.lazy(factoryProvider),
                           (ActionsUiComponent) actionsUiComponentProvider.get(),
                           (GsaConfigFlags) flagsProvider.get(),
                           (TaskRunnerNonUi) taskRunnerProvider.get()));
   }

    /**
     * componentScope is stored as scope, and the constructor only stores references, calling none
     * of the providers.
     */
    public ImmersiveActivityFactory(MembersInjector componentScope,
                              Provider factoryProvider,
                              Provider actionsUiComponentProvider,
                              Provider flagsProvider,
                              Provider taskRunnerProvider) {
        this.scope = componentScope;
        this.factoryProvider = factoryProvider;
        this.actionsUiComponentProvider = actionsUiComponentProvider;
        this.flagsProvider = flagsProvider;
        this.taskRunnerProvider = taskRunnerProvider;
    }
}
