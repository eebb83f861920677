package com.google.android.apps.gsa.bloblobber;

import java.util.List;

/**
 * The store of downloaded blobs that the extra dex loads and hands out: the blobs it holds, and
 * the news that a download has finished.
 */
public interface BlobLobberStore {
    List getBlobs();

    /** The download with this DownloadManager id has finished; -1 when the id was missing. */
    void onDownloadComplete(long downloadId);

    /** Brings the store's blobs up to date with the blob server: starts the downloads still missing. */
    void sync();
}
