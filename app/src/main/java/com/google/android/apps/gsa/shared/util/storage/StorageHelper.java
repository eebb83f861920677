package com.google.android.apps.gsa.shared.util.storage;

import android.content.Context;

/**
 * The app graph's storage helper, over the application context.
 */
public class StorageHelper {
    private final Context context;

    public StorageHelper(Context context) {
        this.context = context;
    }
}
