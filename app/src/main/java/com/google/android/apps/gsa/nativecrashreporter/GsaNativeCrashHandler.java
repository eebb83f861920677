package com.google.android.apps.gsa.nativecrashreporter;

import com.google.android.libraries.velour.dynloader.listener.ParentClassResolver;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps count of the native libraries that plugin class loaders look up, so that a native crash
 * can be told apart as one that may come from a plugin's code (any lookup) or from the app's own.
 */
public final class GsaNativeCrashHandler {
    private static final AtomicInteger nativeLibraryLookups = new AtomicInteger();

    /** Told by each plugin class loader when it looks up a native library. */
    public static final ParentClassResolver nativeLibraryLoader = new ParentClassResolver() {
        @Override
        public void onFindLibrary() {
            nativeLibraryLookups.incrementAndGet();
        }
    };

    /** The same listener, as the Velour manager's class loaders take it. */
    public static final ParentClassResolver parentClassResolver = nativeLibraryLoader;

    private GsaNativeCrashHandler() {
    }

    /** Whether any plugin has looked up native code in this process. */
    public static boolean pluginNativeCodeLoaded() {
        return nativeLibraryLookups.get() > 0;
    }
}
