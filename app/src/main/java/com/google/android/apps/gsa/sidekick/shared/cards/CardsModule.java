/*
 * Declares the entry points of the card module. One method returns the entry adapter factory, and
 * two build QpCardController instances. Each takes the same app graph, helper spec, plugin holder
 * and config supplier, plus its own extra arguments.
 */
package com.google.android.apps.gsa.sidekick.shared.cards;

import android.content.Intent;

import com.google.android.apps.gsa.di.ComponentGraph;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.libraries.velour.dynloader.ClassKey;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.common.base.Supplier;

public interface CardsModule {
    /**
     * A ClassKey from DynamicHostUtils.createJarHandle for the jar named nowcards, tied to this
     * interface.
     */
    public static final ClassKey loader = DynamicHostUtils.createJarHandle("nowcards", CardsModule.class);
 
    /**
     * CardsResources.getAdapterFactory calls this and passes itself as the resources argument.
     */
    public BaseEntryAdapterFactory getCardViewAdapterFactory(
            ComponentGraph app, ActionHelperSpec launcherHelper,
            CardPluginHolder cardsOptions, Supplier config,
            CardsResources resources);
 
    public QpCardController createTutorialCardAdapter(
            ComponentGraph app, ActionHelperSpec launcherHelper,
            CardPluginHolder cardsOptions, Supplier config,
            CardRenderingContext renderingContext, CardsResources resources,
            String tutorialId, String name, int accountId, int identity,
            String packageName);
 
    public QpCardController createGooglePlayServicesAdapter(
            ComponentGraph app, ActionHelperSpec launcherHelper,
            CardPluginHolder cardsOptions, Supplier config,
            CardsResources resources, String packageName, String displayName,
            Intent resolution);
}
