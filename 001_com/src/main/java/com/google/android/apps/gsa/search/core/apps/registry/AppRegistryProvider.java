package com.google.android.apps.gsa.search.core.apps.registry;

import com.google.android.apps.gsa.search.core.dispatch.registry.ActionsRegistry;
import com.google.android.apps.gsa.speech.core.SpeechSettings;

/**
 * Gives the app registry and its indexes to the search service: the registry itself, which the
 * actions module takes as its speech settings, and the cache of the apps' actions.
 */
public class AppRegistryProvider {
    private final AppRegistry appRegistry = new AppRegistry();
    private final AppRegistryCache appRegistryCache = new AppRegistryCache();

    public final SpeechSettings getAppRegistry() {
        return this.appRegistry;
    }

    public final ActionsRegistry getAppRegistryCache() {
        return this.appRegistryCache;
    }

    /** The registry of the apps that the actions module can hand actions to. */
    static final class AppRegistry implements SpeechSettings {
    }

    /** The cache of the actions that the registered apps take. */
    static final class AppRegistryCache implements ActionsRegistry {
    }
}
