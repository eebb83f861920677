/*
 * Bundles a CardsModule with the objects its factory method needs. getAdapterFactory forwards the
 * stored app graph, helper spec, plugin holder and config supplier to the module, together with
 * this instance, asking the module anew on each call. The static createCardsResourcesFuture wraps
 * the same kind of inputs in a NowCardsLoader, runs it on a non-UI task runner and returns the
 * pending future.
 */
package com.google.android.apps.gsa.sidekick.shared.cards;

import com.google.android.apps.gsa.di.ComponentGraph;
import com.google.android.apps.gsa.search.shared.nativesrpui.CardFactory;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUtil;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Holds the dependencies used to create the card adapter factory.
 */
public class CardsResources {
    public CardsModule module;
    public final CardFactory cardFactory;
    public ComponentGraph appEnvironment;
    public ActionHelperSpec launcherHelper;
    public CardPluginHolder taskConfig;
    public Supplier configSupplier;
 
    /**
     * Package-private, so only code in this package can construct an instance.
     */
    CardsResources(
            CardsModule module, CardFactory cardFactory,
            ComponentGraph app, ActionHelperSpec launcherHelper,
            CardPluginHolder taskConfig, Supplier configSupplier) {
        this.module = module;
        this.cardFactory = cardFactory;
        this.appEnvironment = app;
        this.launcherHelper = launcherHelper;
        this.taskConfig= taskConfig;
        this.configSupplier = configSupplier;
    }
 
    public final BaseEntryAdapterFactory getAdapterFactory() {
        // Requires module to be non-null. The fields are public and mutable, so reassigning them
        // changes what the next call passes.
        return module.getCardViewAdapterFactory(appEnvironment,
                launcherHelper, taskConfig, configSupplier, this);
    }
 
    public static ListenableFuture createCardsResourcesFuture(
            TaskRunnerNonUi taskRunner, ExtraDexRegistry registry,
            ComponentGraph componentGraph, ActionHelperSpec helperSpec,
            CardPluginHolder pluginHolder, Supplier configSupplier) {
        final NowCardsLoader loader = new NowCardsLoader(
                registry, componentGraph, helperSpec, pluginHolder, configSupplier);
        return TaskRunnerUtil.submit(taskRunner, loader);
    }
}
