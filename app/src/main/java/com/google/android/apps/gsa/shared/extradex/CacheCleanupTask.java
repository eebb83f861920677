/*
 * Background task that clears extra-dex storage on disk. When it is built with a state of 0 or
 * less, run first deletes four older directories and sets the state to 1, so a later run of the
 * same instance skips them. Every run then removes each entry in the jars directory except the
 * current fingerprint directory.
 */
package com.google.android.apps.gsa.shared.extradex;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;
import com.google.android.libraries.velour.dynloader.FileUtil;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class CacheCleanupTask implements NonUiRunnable {
    /**
     * While this is at or below 0, the older directories are still to be deleted; run sets it to 1
     * once they are gone.
     */
    private int cleanupState;
    private Context mContext;

    @Override
    public int getTaskPriority() {
        return 2;
    }

    public CacheCleanupTask(Context context, int cleanupState) {
        this.mContext = context;
        this.cleanupState = cleanupState;
    }

    @Override
    public int getResourcePermissions() {
        return 8;
    }

    @Override
    public void run() {
        if (this.cleanupState <= 0) {
            List<File> oldDirectories = new LinkedList<>();
            oldDirectories.add(this.mContext.getDir("dex_cache", 0));
            oldDirectories.add(this.mContext.getDir("jar_gallery", 0));
            oldDirectories.add(this.mContext.getDir("jar_tmp", 0));
            oldDirectories.add(new File(this.mContext.getCacheDir(), "extradex_jars"));
            for (File oldDirectory : oldDirectories) {
                FileUtil.deleteRecursively(oldDirectory);
            }
            this.cleanupState = 1;
        }
        deleteStaleJars();
    }

    /**
     * Keeps only the directory for the current fingerprint. Every other file or subdirectory under
     * the jars directory is deleted recursively, comparing by File equality.
     */
    private final void deleteStaleJars() {
        File jarDir = ExtraDexRegistry.getJarsDirectory(this.mContext);
        File fingerprintDir = ExtraDexRegistry.getFingerprintDirectory(this.mContext);
        for (File subdirectory : (List<File>) FileUtil.listFilesOrEmpty(jarDir)) {
            if (!fingerprintDir.equals(subdirectory)) {
                FileUtil.deleteRecursively(subdirectory);
            }
        }
    }
}
