/*
 * Gives PathClassLoader, which takes no optimized-output directory, the same resolver-driven
 * loading as the dex-based loader. The overrides of findLibrary and both loadClass forms all go
 * through ClassResolver. The resolver reaches the inherited lookups only through the
 * super-prefixed methods, which avoids recursing into these overrides.
 */
package com.google.android.libraries.velour.dynloader;

import android.os.Build;

import dalvik.system.PathClassLoader;

import com.google.android.libraries.velour.dynloader.listener.ParentClassResolver;

import java.util.Set;

/** A class loader, using the {@link PathClassLoader} implementation. */
public class PathLoader extends PathClassLoader implements ClassSource {
    public PathLoader(
            String dexPath,
            String librarySearchPath,
            ClassLoader parent,
            Set parentFirstClasses,
            String prefix,
            ParentClassResolver parentClassListener) {
        super(dexPath, librarySearchPath, parent);
        // The resolver is assigned only after super() returns, so any call to the overrides that
        // arrives before this line would find resolver null.
        this.resolver = new ClassResolver(parentFirstClasses, prefix, parentClassListener);
    }

    @Override
    public String findLibrary(String name) {
        return resolver.findLibrary(this, name);
    }

    @Override
    public Class loadClass(String name, boolean resolve) {
        return resolver.loadClass(this, name);
    }

    @Override
    public Class loadClass(String name) {
        return resolver.loadClass(this, name);
    }

    @Override
    public final String superFindLibrary(String name) {
        return super.findLibrary(name);
    }

    @Override
    public final Class superFindClass(String name) {
        try {
            // The checked ClassNotFoundException passes through rethrow unchanged, so the resolver
            // can catch it and fall back to another name or to the parent.
            return super.findClass(name);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public final Class superLoadClass(String name, boolean resolve) {
        try {
            return super.loadClass(name, resolve);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public final ClassLoader getClassLoader() {
        // Returns the parent rather than this loader, so the resolver's fallback asks the parent
        // after this path's own findClass fails.
        return super.getParent();
    }

    /** Rethrows any throwable, including checked ones, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** Whether the device runs API level 21 or later. */
    public static final boolean LOLLIPOP_OR_LATER = Build.VERSION.SDK_INT >= 21;

    private final ClassResolver resolver;
}
