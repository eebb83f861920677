/*
 * Copies the jar files shipped under one asset directory into a JarStore, and records in shared
 * preferences which app build last did so. ensureInitialized runs at most once per instance under
 * mLock, and calls extractAssetJars only when the stored version key differs from the current one.
 * extractAssetJars holds the store's write lock while it copies each asset to a temporary file,
 * reads its jar id, installs ids the store lacks and then passes the set of ids it saw to
 * removeJars. dump reports both initialization flags, read under the same lock.
 */
package com.google.android.apps.gsa.velour;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.velour.JarLoadException;
import com.google.android.apps.gsa.velour.model.JarSource;
import com.google.android.apps.gsa.velour.release.BundleType;
import com.google.android.apps.gsa.velour.release.ReleaseConfigLoader;
import com.google.android.libraries.velour.dynloader.FileUtil;
import com.google.android.libraries.velour.dynloader.JarManifestReader;
import com.google.android.libraries.velour.dynloader.exceptions.PluginException;
import com.google.android.libraries.velour.dynloader.exceptions.PluginIoException;
import com.google.common.base.Supplier;
import com.google.velour.protos.ModuleConfig;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AssetJarState implements Dumpable {
    private final String assetDir;
    private final JarStore loader;
    private final boolean shouldExtract;
    public final Object mLock;
    public final Context context;
    public final BlobLobberFeatureState jarFilter;
    public final Supplier prefsSupplier;
    public final String prefsKey;
    /**
     * Names of every BUNDLED module config from the release config, gathered once at construction.
     */
    public final Set storedJarNames;
    public boolean initializeAttempted;
    public boolean initializeSucceeded;

    public AssetJarState(Context context, JarStore loader, String assetDir, Supplier prefsSupplier, String prefsKey, boolean shouldExtract, Set jarFilter) {
        this.context = context;
        this.loader = loader;
        this.assetDir = assetDir;
        this.prefsSupplier = prefsSupplier;
        this.prefsKey = prefsKey;
        this.shouldExtract = shouldExtract;
        this.jarFilter = new BlobLobberFeatureState(jarFilter, false);
        // Only when extraction is enabled is the release config applied; otherwise the filter
        // holds just the given set.
        if (this.shouldExtract) {
            this.jarFilter.applyReleaseConfig(ReleaseConfigLoader.loadReleaseConfig(this.context));
        }
        this.storedJarNames = new HashSet();
        for (ModuleConfig moduleConfig : ReleaseConfigLoader.getModuleConfigs(this.context, BundleType.BUNDLED)) {
            this.storedJarNames.add(moduleConfig.name);
        }
        this.mLock = new Object();
    }

    public final void ensureInitialized() {
        boolean extractSucceeded;
        synchronized (mLock) {
            if (!initializeAttempted) {
                // Set before any work, so a failure below, including the RuntimeException for a
                // missing package, is not retried by later calls on this instance.
                initializeAttempted = true;

                SharedPreferences prefs = (SharedPreferences) prefsSupplier.get();
                String lastVersion = prefs.getString(prefsKey, null);
                PackageInfo packageInfo;
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    throw new RuntimeException("Could not find package info for current package", e);
                }
                // The stored key combines version name and update time, so jars are re-extracted after every update.
                String versionName = String.valueOf(packageInfo.versionName);
                long lastUpdateTime = packageInfo.lastUpdateTime;
                // Example: versionName "1.2" with lastUpdateTime 1500 gives "1.2[1500]"; the extra
                // 22 chars of capacity cover the two brackets and up to 20 characters of the long.
                // A null versionName becomes "null".
                String currentVersion = new StringBuilder(versionName.length() + 22).append(versionName).append("[").append(lastUpdateTime).append("]").toString();

                extractSucceeded = true;
                // Extraction runs only when the key changed, and the key is saved only after it
                // succeeds, so a failed extraction is tried again by the next instance. An
                // unchanged key counts as success.
                if (!currentVersion.equals(lastVersion) && (extractSucceeded = extractAssetJars())) {
                    prefs.edit().putString(prefsKey, currentVersion).apply();
                }
                initializeSucceeded = extractSucceeded;
            }
        }
    }

    public final boolean extractAssetJars() {
        boolean success = true;
        String assetDirName = String.valueOf(this.assetDir);
        // The temporary directory is per asset directory, under the app's files directory, and is
        // deleted in the finally block on every path.
        File tmpDir = new File(this.context.getFilesDir(), assetDirName.length() != 0 ? "tmp_asset_jars_".concat(assetDirName) : new String("tmp_asset_jars_"));
        // Taken before the try, so every path through the try, normal or exceptional, reaches the
        // finally that releases it.
        this.loader.rwLock.lockWrite();
        try {
            try {
                String[] assetJarNames = null;
                try {
                    assetJarNames = this.context.getAssets().list(this.assetDir);
                } catch (IOException e) {
                    Logger2.log("AssetJarState", e, "Failed to read assets", new Object[0]);
                    success = false;
                }
                // If listing failed, assetJarNames is still null, so the store is left untouched
                // and false is returned.
                if (success) {
                    Set existingJarIds = this.loader.listJarIds(JarSource.ASSET);
                    HashSet newJarIds = new HashSet();
                    // Every asset is copied to this same path in turn, and its id is read and
                    // installed before the next asset is copied there.
                    File tmpFile = new File(tmpDir, "extracted_asset.jar");
                    for (String str : assetJarNames) {
                        try {
                            FileUtil.copyAsset(this.context, String.format("%s/%s", this.assetDir, str), tmpFile);
                        } catch (IOException e) {
                            Logger2.log("AssetJarState", e, "Failed to extract asset '%s' to %s", str, tmpFile);
                            success = false;
                            continue;
                        }
                        try {
                            String jarId = new JarManifestReader().readJarId(tmpFile);
                            newJarIds.add(jarId);
                            // Jars whose id the store already holds are not reinstalled, but their
                            // ids still go into newJarIds.
                            if (!existingJarIds.contains(jarId)) {
                                this.loader.installJar(jarId, tmpFile, JarSource.ASSET);
                            }
                        } catch (PluginIoException | PluginException | JarLoadException e) {
                            Logger2.log("AssetJarState", e, "Failing to store asset jar '%s'", str);
                            success = false;
                        }
                    }
                    // Called with every id read in this run, including ones already stored; an
                    // empty asset list passes an empty set.
                    this.loader.removeJars(newJarIds, JarSource.ASSET);
                }
            } catch (JarLoadException e) {
                Logger2.log("AssetJarState", e, "Failed to update assets", new Object[0]);
                success = false;
            }
            return success;
        } finally {
            this.loader.releaseWriteLock();
            FileUtil.deleteRecursively(tmpDir);
        }
    }

    @Override
    public void dump(Dumper dumper) {
        boolean attempted;
        boolean succeeded;
        // Both flags are copied under the lock so the dumped pair is consistent; the dumping
        // itself runs outside it.
        synchronized (mLock) {
            attempted = initializeAttempted;
            succeeded = initializeSucceeded;
        }
        dumper.forKey("initialize attempted").dumpValue(Redactable.of(Boolean.valueOf(attempted)));
        if (attempted) {
            dumper.forKey("initialize successful").dumpValue(Redactable.of(Boolean.valueOf(succeeded)));
        }
    }
}
