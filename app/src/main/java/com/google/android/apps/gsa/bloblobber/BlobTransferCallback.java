package com.google.android.apps.gsa.bloblobber;

/** Told whether a BlobSource stored a downloaded blob. */
public interface BlobTransferCallback {
    void onTransferSucceeded(String blobId);

    void onTransferFailed(String blobId);
}
