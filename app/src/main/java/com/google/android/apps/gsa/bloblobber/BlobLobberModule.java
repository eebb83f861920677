package com.google.android.apps.gsa.bloblobber;

import java.util.List;

/**
 * The bloblobber plug-in's record of the plug-in jars to keep: the config server adds and removes
 * jar ids, and a disabled config clears what it downloaded.
 */
public interface BlobLobberModule {
    void updateJarIds(List addedJarIds, List removedJarIds);

    void clearCache();
}
