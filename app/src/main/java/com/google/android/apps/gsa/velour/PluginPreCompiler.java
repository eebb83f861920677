/*
 * Supplies the background task runnable for "velour_background_maintenance": when flag 1244 is on,
 * the runnable walks every stored jar under the JarStore read lock and opens, through the
 * JarLoader, each jar whose dex output is missing. Failures on a single jar are logged and
 * skipped, while a failure to list jars ends the run early. Load state 401 is logged at the start
 * and 402 only after a run that got past listing.
 */
package com.google.android.apps.gsa.velour;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;
import com.google.android.apps.gsa.shared.velour.JarLoadException;
import com.google.android.apps.gsa.shared.velour.JarStorageInfo;
import com.google.android.apps.gsa.shared.velour.LoadEventLogger;
import com.google.android.apps.gsa.tasks.TaskRunnableFactory;
import com.google.android.libraries.velour.dynloader.ClassResolver;
import com.google.android.libraries.velour.dynloader.JarLoader;
import com.google.android.libraries.velour.dynloader.exceptions.PluginRuntimeException;

import java.util.Set;

public class PluginPreCompiler implements TaskRunnableFactory {
    private final GsaConfigFlags flags;
    private final JarLoader jarLoader;
    private final JarStore jarStore;

    public PluginPreCompiler(GsaConfigFlags flags, JarLoader jarLoader, JarStore jarStore) {
        this.flags = flags;
        this.jarLoader = jarLoader;
        this.jarStore = jarStore;
    }

    @Override // com.google.android.apps.gsa.tasks.TaskRunnableFactory
    public final NonUiRunnable createRunnable(String str, boolean flag) {
        // Returns null for any other task name and also when flag 1244 is off, so no runnable is
        // produced in either case.
        if (!"velour_background_maintenance".equals(str)) {
            return null;
        }
        if (this.flags.getBoolean(1244)) {
            return new NamedRunnable(str, 2, 8) {
                @Override // java.lang.Runnable
                public void run() {
                    PluginPreCompiler.this.precompileAllJars();
                }
            };
        }
        return null;
    }

    final void precompileAllJars() {
        new LoadEventLogger().logState(401);
        try {
            // acquireReadLock is called inside the try, so the finally block calls releaseReadLock
            // on every exit path, including an exception thrown by acquireReadLock itself.
            this.jarStore.acquireReadLock();
            Set<String> listJarIds;
            try {
                listJarIds = this.jarStore.listJarIds(null);
            } catch (JarLoadException e) {
                Logger2.e("PluginPreCompilation", "Failed to get the list of jar ids", e);
                // Returning here still runs the finally and releases the read lock, but skips the
                // 402 log at the end.
                return;
            }
            for (String str : listJarIds) {
                try {
                    JarStorageInfo jarInfo = this.jarStore.getJarInfo(str);
                    if (jarInfo != null) {
                        // Only open jars whose dex output is not there yet.
                        if (!ClassResolver.hasDexFor(jarInfo.jarFile.getAbsolutePath(), jarInfo.dexDir.getPath())) {
                            // The jar's dex, oat and lib directories from JarStorageInfo are
                            // passed through; whatever openJar returns is discarded.
                            this.jarLoader.openJar(jarInfo.jarFile, jarInfo.dexDir, jarInfo.oatDir, jarInfo.libDir);
                        }
                    } else {
                        String valueOf = String.valueOf(str);
                        // A null info is logged and the loop moves on to the next jar id.
                        Logger2.e("PluginPreCompilation", valueOf.length() != 0 ? "Got empty JarStorageInfo for JarId ".concat(valueOf) : new String("Got empty JarStorageInfo for JarId "));
                    }
                } catch (JarLoadException e) {
                    // Both exception types are caught per jar, so one jar that fails to load does
                    // not stop the rest from being processed.
                    Logger2.logException("PluginPreCompilation", e, "Failed to load jar %s", str);
                } catch (PluginRuntimeException e2) {
                    Logger2.logException("PluginPreCompilation", e2, "Failed to load jar %s", str);
                }
            }
        } finally {
            this.jarStore.releaseReadLock();
        }
        // Reached only when the jar list was obtained; the early return above skips it.
        new LoadEventLogger().logState(402);
    }
}
