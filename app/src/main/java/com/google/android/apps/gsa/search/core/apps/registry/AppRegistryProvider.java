package com.google.android.apps.gsa.search.core.apps.registry;

import com.google.android.apps.gsa.search.core.dispatch.registry.ActionsRegistry;
import com.google.android.apps.gsa.speech.core.SpeechSettings;

/**
 * Gives the app registry and its indexes to the search service: the same registry that the action
 * state reads, under the names the search service factory calls.
 */
public class AppRegistryProvider extends AppRegistry {
    public final SpeechSettings getAppRegistry() {
        return getAppRepository();
    }

    public final ActionsRegistry getAppRegistryCache() {
        return getAppLauncher();
    }

    private final java.util.Map<String, String> relationshipIndex = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.Map<String, String> applicationIndex = new java.util.concurrent.ConcurrentHashMap<>();

    /** The registry's older index of relationships: label to contact name. */
    public final java.util.Map<String, String> getRelationshipIndex() {
        return this.relationshipIndex;
    }

    /** The apps the registry indexed: package to label. */
    public final java.util.Map<String, String> getApplicationIndex() {
        return this.applicationIndex;
    }
}
