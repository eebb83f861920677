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
}
