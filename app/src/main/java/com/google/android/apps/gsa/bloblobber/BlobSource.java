package com.google.android.apps.gsa.bloblobber;

import java.io.File;
import java.util.Set;

/**
 * A store of blobs that registers with the BlobLobber: it names its repository, tells which blobs
 * it already holds, and takes in or gives up the downloads that it asked for.
 */
public interface BlobSource {
    int getRepositoryId();

    /** Keeps in the set only the blob ids that this source cares about. */
    void filterJars(Set blobIds);

    /** The blobs this source already holds. */
    Set getStoredJars();

    /** Takes in a downloaded blob; the callback hears whether storing it worked. */
    void storeBlob(String blobId, File file, BlobTransferCallback callback);

    /** The download of the blob failed. */
    void failDownload(String blobId, Throwable error);
}
