package com.google.android.apps.gsa.extradex.actionsui.immersive;

import com.google.android.apps.gsa.extradex.actionsui.ActionsUiComponent;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;

/**
 * Builds a new ImmersiveActivity from four providers on every get().
 */
public final class ImmersiveActivityFactory implements a.a.d_2 {
   private final a.b_2 scope;
   private final d.a.a_2 factoryProvider;
   private final d.a.a_2 actionsUiComponentProvider;
   private final d.a.a_2 flagsProvider;
   private final d.a.a_2 taskRunnerProvider;


   @Override
   public final Object get() {
       // The new instance is passed with scope to a.a.i_2.a, and that result is returned.
       // Providers of the wrong type throw ClassCastException at these casts.
       return (ImmersiveActivity) a.a.i_2.a(
                   scope,
                   new ImmersiveActivity(
                           a.a.c.d(factoryProvider),
                           (ActionsUiComponent) actionsUiComponentProvider.get(),
                           (GsaConfigFlags) flagsProvider.get(),
                           (TaskRunnerNonUi) taskRunnerProvider.get()));
   }

    public ImmersiveActivityFactory(a.b_2 componentScope,
                              d.a.a_2 factoryProvider,
                              d.a.a_2 actionsUiComponentProvider,
                              d.a.a_2 flagsProvider,
                              d.a.a_2 taskRunnerProvider) {
        this.scope = componentScope;
        this.factoryProvider = factoryProvider;
        this.actionsUiComponentProvider = actionsUiComponentProvider;
        this.flagsProvider = flagsProvider;
        this.taskRunnerProvider = taskRunnerProvider;
    }
}
