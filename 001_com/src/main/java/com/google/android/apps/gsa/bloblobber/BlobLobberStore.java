package com.google.android.apps.gsa.bloblobber;

public class BlobLobberStore {
}
