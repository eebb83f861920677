/*
 * Resolves a jar name to its jar, dex, oat and library locations; callers then call unlock.
 */
package com.google.android.apps.gsa.shared.velour;

public interface JarStorage {
    JarStorageInfo getJarStorageInfo(String jarName, boolean reload);
    void unlock();
}
