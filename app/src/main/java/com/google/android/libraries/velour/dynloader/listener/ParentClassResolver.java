package com.google.android.libraries.velour.dynloader.listener;

/** Told by a plugin's class loader each time it looks up a native library. */
public interface ParentClassResolver {
    void onFindLibrary();
}
