/*
 * Binder for VelourService clients that answers jar lookups and counts the read locks it hands
 * out. getJarInfoAndLock adds one to readLockCount, and unlockRead removes one and calls
 * jarRepository.unlock; VelourService.onUnbind synchronizes on the same lock to release whatever
 * count remains. lookupJarId and getJarId read the plugin mapper afresh through getRepository on
 * each call.
 */
package com.google.android.apps.gsa.velour.services;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.velour.JarStorage;
import com.google.android.apps.gsa.shared.velour.JarStorageInfo;
import com.google.android.apps.gsa.shared.velour.PluginConfig;
import com.google.android.apps.gsa.shared.velour.VelourManager;
import com.google.android.apps.gsa.shared.velour.VelourServiceStub;
import com.google.android.apps.gsa.velour.FeatureUsageTracker;
import com.google.android.libraries.velour.dynloader.exceptions.PluginRuntimeException;

final class VelourServiceBinder extends VelourServiceStub {

    final JarStorage jarRepository;

    private final VelourManager velourManager;

    private final FeatureUsageTracker loader;

    /**
     * Guards readLockCount; VelourService.onUnbind also locks on it.
     */
    final Object lock = new Object();

    int readLockCount;

    public VelourServiceBinder(
            JarStorage jarRepository, VelourManager velourManager, FeatureUsageTracker loader) {
        this.jarRepository = jarRepository;
        this.velourManager = velourManager;
        this.loader = loader;
    }

    /**
     * Releases one read lock on the jar repository.
     */
    @Override
    public final void unlockRead() {
        synchronized (this.lock) {
            // The repository unlock runs after leaving the synchronized block, so the count can
            // drop before the storage is unlocked.
            this.readLockCount--;
        }
        this.jarRepository.unlock();
    }

    @Override
    public final String lookupJarId(String feature) {
        return getRepository().getJarNameForFeature(feature);
    }

    @Override
    public final String getJarId() {
        return getRepository().getVersion();
    }

    /**
     * Retrieves information about the jar and counts one more read lock. The caller is
     * responsible for calling unlockRead when done with the jar.
     *
     * @return the jar info, or null if it could not be read from the repository
     */
    @Override
    public final JarStorageInfo getJarInfoAndLock(String pluginBaseId, boolean shouldDownload) {
        JarStorageInfo jarStorageInfo;
        try {
            jarStorageInfo = this.jarRepository.getJarStorageInfo(pluginBaseId, shouldDownload);
            // Counted only once getJarStorageInfo has returned; on PluginRuntimeException the
            // count is unchanged and null is returned, so there is nothing for unlockRead to
            // balance.
            synchronized (this.lock) {
                this.readLockCount++;
            }
        } catch (PluginRuntimeException e) {
            Logger2.error("VelourServiceBinder", e,
                "Failed to get jar info from repo, pretending we don't have the jar", new Object[0]);
            jarStorageInfo = null;
        }
        return jarStorageInfo;
    }

    @Override
    public final void recordUsage(String feature) {
        this.loader.prepareFeature(feature);
    }

    private PluginConfig getRepository() {
        // Fetched through the manager's current plugin loader on each call instead of being
        // cached.
        return this.velourManager.getPluginLoader().pluginMapper;
    }
}
