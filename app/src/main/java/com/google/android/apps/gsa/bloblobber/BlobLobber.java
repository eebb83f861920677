package com.google.android.apps.gsa.bloblobber;

/**
 * The blob downloader that the extra dex loads and hands out: sources of blobs (the jar repository)
 * register with it, then ask it to download a blob by id; it hands each finished download to the
 * source that asked for it.
 */
public interface BlobLobber {
    void register(BlobSource source);

    /** Starts downloading the blob; false when it cannot be requested. */
    boolean requestDownload(String blobId);
}
