package com.google.android.libraries.velour;

/**
 * The runtime of one loaded plugin: the registry of what the plugin holds (task runners and other
 * destroyables), all destroyed together when the plugin is unloaded.
 */
public class VelourRuntime extends DestroyableRegistry {
}
