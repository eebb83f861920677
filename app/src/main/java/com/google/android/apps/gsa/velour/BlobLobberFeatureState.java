/*
 * Holds the plugin-to-jar mapping, per-jar versions, forced plugins and release identifiers
 * derived from the last ReleaseConfig passed to applyReleaseConfig. All state sits behind one
 * lock: applyReleaseConfig rewrites it, and each getter returns an immutable copy or plain value
 * taken under that lock, so no single result mixes old and new state. A config that disables an
 * always-enabled plugin is rejected and leaves the previous state intact, while a null config
 * resets it. dump writes the current plugin-to-jar pairs into the dumper's proto.
 */
package com.google.android.apps.gsa.velour;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.android.apps.gsa.shared.api.ApkBuild;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.libraries.velour.proto.FeatureEntry;
import com.google.common.e.a.k_2;
import com.google.common.e.a.y;
import com.google.velour.proto.JarEntry;
import com.google.velour.proto.PluginEntry;
import com.google.velour.proto.ReleaseConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BlobLobberFeatureState implements Dumpable {
    /**
     * Plugins a ReleaseConfig may not disable; applyReleaseConfig rejects any config that
     * explicitly sets enabled to false for one of these names.
     */
    private static final ImmutableSet ALWAYS_ENABLED_PLUGINS = ImmutableSet.of("phenotype", "commitgsaconfig");
    private final Object mLock = new Object();
    /**
     * An empty version and a release number of -1 mean no config has been applied, or the last one
     * was null.
     */
    private String releaseVersion = "";
    private int releaseNumber = -1;
    private final Map pluginToJar = new HashMap();
    private final Map jarVersions = new HashMap();
    /**
     * Plugins that are excluded yet marked disabled by a config. Unlike the maps, this set is not
     * cleared when a valid config is applied, so entries accumulate across configs; it is cleared
     * only on a null config when honorDisableFlags is set.
     */
    private final Set forcedPlugins = new HashSet();

    private final Set<String> excludedPlugins;
    private final boolean honorDisableFlags;
    private final int sdkVersion;

    /**
     * Takes the SDK level explicitly; the public constructor passes ApkBuild.VELOUR_SDK_INT.
     */
    BlobLobberFeatureState(int sdkVersion, Set<String> excludedPlugins, boolean honorDisableFlags) {
        this.sdkVersion = sdkVersion;
        this.excludedPlugins = excludedPlugins;
        this.honorDisableFlags = honorDisableFlags;
    }

    public BlobLobberFeatureState(Set<String> excludedPlugins, boolean honorDisableFlags) {
        this(ApkBuild.VELOUR_SDK_INT, excludedPlugins, honorDisableFlags);
    }

    /**
     * Copies under the lock so later applyReleaseConfig calls do not change the returned map.
     */
    public final Map getPluginToJar() {
        ImmutableMap snapshot;
        synchronized (this.mLock) {
            snapshot = ImmutableMap.copyOf(this.pluginToJar);
        }
        return snapshot;
    }

    public final Map getJarVersions() {
        Map map;
        synchronized (this.mLock) {
            map = ImmutableMap.copyOf(this.jarVersions);
        }
        return map;
    }

    public final Set getForcedPlugins() {
        Set set;
        synchronized (this.mLock) {
            set = ImmutableSet.copyOf(this.forcedPlugins);
        }
        return set;
    }

    public final String getReleaseVersion() {
        String str;
        synchronized (this.mLock) {
            str = this.releaseVersion;
        }
        return str;
    }

    public final int getReleaseNumber() {
        int i;
        synchronized (this.mLock) {
            i = this.releaseNumber;
        }
        return i;
    }

    public final void applyReleaseConfig(ReleaseConfig releaseConfig) {
        boolean valid = true;
        synchronized (this.mLock) {
            if (releaseConfig != null) {
                // A release config must not disable any of the always-enabled plugins.
                validation:
                for (JarEntry jarEntry : releaseConfig.jars) {
                    for (PluginEntry pluginEntry : jarEntry.plugins) {
                        // Only an explicit enabled=false counts; an entry with enabled unset
                        // passes this check, whatever honorDisableFlags is.
                        if (pluginEntry.isEnabledSet() && !pluginEntry.enabled) {
                            if (ALWAYS_ENABLED_PLUGINS.contains(pluginEntry.name)) {
                                Logger2.e("BlobLobberFeatureState", "validateReleaseConfig: ReleaseConfig is invalid because it tried to disable plugin %s which is always enabled.", pluginEntry.name);
                                valid = false;
                                // The labelled break leaves both loops at the first offending
                                // plugin, so only that plugin is logged.
                                break validation;
                            }
                        }
                    }
                }
                if (!valid) {
                    Logger2.e("BlobLobberFeatureState", "Discarding bad velour ReleaseConfig.");
                } else {
                    // Version and number are replaced and pluginToJar is cleared before the jar
                    // loop, so features from the previous config are dropped even if the new one
                    // maps none.
                    this.releaseVersion = releaseConfig.version;
                    this.releaseNumber = releaseConfig.releaseNumber;
                    this.pluginToJar.clear();
                    for (JarEntry jarEntry2 : releaseConfig.jars) {
                        // A maxSdk of 0 or less means no upper bound; minSdk is always checked.
                        // Example: with sdkVersion 5, minSdk 3 and maxSdk 0 the jar is in range;
                        // with maxSdk 4 it is skipped and logged.
                        boolean inSdkRange = (jarEntry2.maxSdk <= 0 || this.sdkVersion <= jarEntry2.maxSdk) && this.sdkVersion >= jarEntry2.minSdk;
                        if (!inSdkRange) {
                            Logger2.log("BlobLobberFeatureState", "Jar Id: %s is outside sdk range [%d, %d]", jarEntry2.jarId, Integer.valueOf(jarEntry2.minSdk), Integer.valueOf(jarEntry2.maxSdk));
                        } else {
                            String jarId = jarEntry2.jarId;
                            // When a jar carries featureEntries, they replace its plugin list
                            // entirely: every non-excluded feature id maps to the jar and enabled
                            // flags are not consulted, so no forced plugins come from such a jar.
                            if (jarEntry2.featureEntries != null) {
                                for (FeatureEntry featureEntry : jarEntry2.featureEntries.entries) {
                                    String featureName = featureEntry.id;
                                    if (!this.excludedPlugins.contains(featureName)) {
                                        this.pluginToJar.put(featureName, jarId);
                                    }
                                }
                            } else {
                                for (PluginEntry pluginEntry2 : jarEntry2.plugins) {
                                    String pluginName = pluginEntry2.name;
                                    // A plugin counts as enabled unless honorDisableFlags is true
                                    // and the entry explicitly sets enabled to false. Example:
                                    // with honorDisableFlags false every plugin is enabled, so
                                    // none become forced.
                                    boolean enabled = !this.honorDisableFlags || !pluginEntry2.isEnabledSet() || pluginEntry2.enabled;
                                    // Non-excluded enabled plugins go into pluginToJar and
                                    // excluded disabled ones are recorded as forced; excluded
                                    // enabled plugins and non-excluded disabled ones are dropped.
                                    if (!this.excludedPlugins.contains(pluginName)) {
                                        if (enabled) {
                                            // If two jars list the same plugin, the later jar in
                                            // the config wins because put overwrites.
                                            this.pluginToJar.put(pluginName, jarId);
                                        }
                                    } else if (!enabled) {
                                        this.forcedPlugins.add(pluginName);
                                    }
                                }
                            }
                        }
                    }
                    this.jarVersions.clear();
                    // Versions are recorded for every jar with a non-negative version, including
                    // jars skipped above for being outside the SDK range.
                    for (JarEntry jarEntry3 : releaseConfig.jars) {
                        int i = jarEntry3.version;
                        if (i >= 0) {
                            this.jarVersions.put(jarEntry3.jarId, Integer.valueOf(i));
                        }
                    }
                }
            } else {
                // A null config clears the release identifiers and both maps; forced plugins
                // survive unless honorDisableFlags is set.
                this.releaseVersion = "";
                this.releaseNumber = -1;
                this.pluginToJar.clear();
                this.jarVersions.clear();
                if (this.honorDisableFlags) {
                    this.forcedPlugins.clear();
                }
            }
        }
    }

    @Override // com.google.android.apps.gsa.shared.util.debug.dump.Dumpable
    public void dump(Dumper dumper) {
        synchronized (this.mLock) {
            // Sized and filled under the lock so the map cannot change between sizing the array
            // and iterating it.
            y[] mappings = new y[this.pluginToJar.size()];
            k_2 proto = dumper.dumpProto;
            dumper.beginProtoDump();
            int i = 0;
            for (Map.Entry entry : (Set<Map.Entry>) this.pluginToJar.entrySet()) {
                mappings[i] = new y().mu((String) entry.getKey()).mv((String) entry.getValue()).nl(1);
                i++;
            }
            proto.hIQ.hKt = mappings;
        }
    }
}
