package com.google.android.libraries.velour.api;

import com.google.android.libraries.velour.internal.ReloadingLock;
import com.google.android.libraries.velour.internal.ReloadingToken;

/**
 * One feature of an opened jar. While initialized it holds the jar's reloading lock, so the jar is
 * not reloaded under it; release hands the lock back.
 */
public class FeatureHandle {
    public final JarHandle jarHandle;
    public final String pluginName;
    public final String packageName;
    /** The jar and the feature's name, as feedback reports name them. */
    public final JarHandle jar;
    public final String featureName;
    /** The release of the feature that runs; empty while no release config applies. */
    public volatile String releaseVersion = "";
    private ReloadingToken token;

    public FeatureHandle(JarHandle jarHandle, String pluginName, String packageName) {
        this.jarHandle = jarHandle;
        this.pluginName = pluginName;
        this.packageName = packageName;
        this.jar = jarHandle;
        this.featureName = pluginName;
    }

    public synchronized void initialize() {
        ReloadingLock lock = jarHandle.reloadingLock;
        if (token == null && lock != null) {
            token = lock.lockReloading("feature: " + pluginName);
        }
    }

    /** Takes the feature into use: the same as initialize. */
    public void load() {
        initialize();
    }

    /** Takes the feature into use before it is loaded: the same as initialize. */
    public void init() {
        initialize();
    }

    /** Marks the feature loaded: the same as initialize. */
    public void markLoaded() {
        initialize();
    }

    /** Takes the feature into use while its view is attached: the same as initialize. */
    public void attach() {
        initialize();
    }

    /** Lets go of the feature when its view is detached: the same as release. */
    public void detach() {
        release();
    }

    public synchronized void release() {
        if (token != null) {
            jarHandle.reloadingLock.unlockReloading(token);
            token = null;
        }
    }

    public synchronized boolean isInitialized() {
        return token != null;
    }

    @Override
    public String toString() {
        return "FeatureHandle{" + pluginName + " in " + jarHandle + "}";
    }
}
