package com.google.android.apps.gsa.sidekick.shared.cards;

import com.google.common.collect.Maps;
import com.google.android.apps.gsa.shared.velour.PluginLoader;
import com.google.android.apps.gsa.shared.velour.VelourManager;
import com.google.android.apps.gsa.shared.velour.api.ApiProxyFactory;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

public class CardPluginHolder {
    /**
     * Static, so every holder shares one set. It lists a single plugin name.
     */
    private static final Set<String> pluginNames = Sets.newHashSet(new String[]{"nowcards"});
    private final ApiProxyFactory pluginContext;
    private final VelourManager pluginRegistry;
    private final Object mLock;
    private final Map loadedPlugins;
    private final Map pendingLoads;
    private PluginLoader pluginLoader;

    public CardPluginHolder(ApiProxyFactory pluginContext, VelourManager pluginRegistry) {

        this.mLock = new Object();
        this.loadedPlugins = Maps.newHashMap();
        this.pendingLoads = Maps.newHashMap();

        this.pluginContext = pluginContext;
        this.pluginRegistry = pluginRegistry;
        // The loader is fetched from the registry once, here, not on each use.
        this.pluginLoader = pluginRegistry.getPluginLoader();
    }

    /** The controllers of the loaded card plug-ins, by the entry type that each shows. */
    private final Map<Integer, com.google.android.apps.gsa.shared.api.NowCardsController> controllersByType = Maps.newHashMap();

    /** A loaded card plug-in hands in its controller for the entries of one type. */
    public void registerCardController(int entryType, com.google.android.apps.gsa.shared.api.NowCardsController controller) {
        synchronized (this.mLock) {
            this.controllersByType.put(entryType, controller);
        }
    }

    /** The controller of the card plug-in that shows entries of the type, or null. */
    public com.google.android.apps.gsa.shared.api.NowCardsController getCardController(int entryType) {
        synchronized (this.mLock) {
            return this.controllersByType.get(entryType);
        }
    }
}
