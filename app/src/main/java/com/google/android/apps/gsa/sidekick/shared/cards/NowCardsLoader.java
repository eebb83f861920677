/*
 * Builds the CardsResources for Now cards as a named background task. call() runs createCard,
 * which reloads the cards feature module synchronously. It then waits for the "canvas" plug-in
 * and, if that loads, asks the plug-in's entry point for a CardFactory. A plug-in failure is
 * logged and leaves the factory null, so callers always get resources, possibly without a card
 * factory. Any other failure, checked or not, propagates out of call() unchanged.
 */
package com.google.android.apps.gsa.sidekick.shared.cards;

import com.google.android.apps.gsa.di.ComponentGraph;
import com.google.android.apps.gsa.search.shared.nativesrpui.CardFactory;
import com.google.android.apps.gsa.search.shared.nativesrpui.CardFactoryEntryPoint;
import com.google.android.apps.gsa.search.shared.nativesrpui.CardFetcherModule;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.apps.gsa.shared.velour.PluginLoadException;
import com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.android.libraries.velour.dynloader.LoadedPlugin;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

class NowCardsLoader extends NamedCallable
{

    private ComponentGraph cardContext;
    private Supplier actionsUiLoader;
    private CardPluginHolder cardPluginHolder;
    private ActionHelperSpec helper;
    private ExtraDexRegistry settings;
    
    @Override
    public Object call() {
        return createCard();
    }
    
    public NowCardsLoader(ExtraDexRegistry settings, ComponentGraph cardContext, ActionHelperSpec helper,
        CardPluginHolder cardPluginHolder, Supplier actionsUiLoader)
    {
        // The task name, and the two numbers passed through unchanged to NamedCallable, which
        // fixes their meaning.
        super("Now Cards Resources", 1, 8);
        this.settings = settings;
        this.cardContext = cardContext;
        this.helper = helper;
        this.cardPluginHolder = cardPluginHolder;
        this.actionsUiLoader = actionsUiLoader;
    }

    public final CardsResources createCard() {
        try {
            // The feature is unloaded before the synchronous fetch, so the module returned below
            // does not come from an earlier load.
            settings.unloadFeature(CardsModule.loader);
            CardsModule module = (CardsModule) settings.getFeatureSync(CardsModule.loader);
            CardFactory cardFactory = null;
            // The load is asynchronous; get() below blocks the calling thread until the plug-in is
            // loaded or has failed.
            ListenableFuture pluginLoadFuture = cardContext.getVelourInfo().getManager().getPluginLoader().load(CardFactoryEntryPoint.class, "canvas");
            try {
                // An InterruptedException from this wait is not caught here; it reaches the outer
                // catch and is rethrown unchanged.
                LoadedPlugin plugin = (com.google.android.libraries.velour.dynloader.LoadedPlugin) pluginLoadFuture.get();
                CardFactoryEntryPoint entryPoint = (com.google.android.apps.gsa.search.shared.nativesrpui.CardFactoryEntryPoint) plugin.plugin;
                ApiProxyHandler apiProxyHandler = new ApiProxyHandler(plugin.descriptor);
                CardFetcherModule cardFetcherModule = new CardFetcherModule(cardContext.nowEmbeddableCardsFetcher());
                // The plug-in's descriptor is wrapped in an ApiProxyHandler, and it is passed with
                // a fetcher module into a new component, which the entry point uses to create the
                // factory.
                cardFactory = entryPoint.createCardFactory(cardContext.createNowSrpComponent(apiProxyHandler, cardFetcherModule));
            } catch (ExecutionException e) {
                if (e.getCause() instanceof PluginLoadException) {
                    Logger2.warn("NowCardsDexResources", "%s jar not available", "canvas");
                } else {
                    Logger2.warn("NowCardsDexResources", e.getCause(), "Failed to load %s jar", "canvas");
                }
            }
            // This runs even when the plug-in failed, so CardsResources must accept a null card
            // factory.
            return new CardsResources(module, cardFactory, cardContext, helper, cardPluginHolder, actionsUiLoader);
        } catch (Throwable t) {
            // Every Throwable, checked exceptions included, leaves createCard as it was thrown,
            // with no wrapper exception.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions (such as an interrupted wait on the plugin) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original Throwable is thrown unchanged; the
        // declared return type only lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
