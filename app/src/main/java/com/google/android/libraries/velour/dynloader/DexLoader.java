/*
 * Loads plugin classes and native libraries from a dex or jar path, but hands every class and
 * library request to a ClassResolver. The resolver decides the order between prefixed names, this
 * loader's own dex and the parent loader. It reaches DexClassLoader's own lookups only through the
 * super-prefixed methods, because calling the public overrides would loop straight back into the
 * resolver. getClassLoader exposes the parent for the resolver's final fallback.
 */
package com.google.android.libraries.velour.dynloader;

import dalvik.system.DexClassLoader;

import com.google.android.libraries.velour.dynloader.listener.ParentClassResolver;

import java.util.Set;

/** A class loader, using the {@link DexClassLoader} implementation. */
public class DexLoader extends DexClassLoader implements ClassSource {
    public DexLoader(String path, String optimizedDirectory, String librarySearchPath, ClassLoader parent,
            Set parentFirstClasses, String prefix, ParentClassResolver parentClassListener) {
        super(path, optimizedDirectory, librarySearchPath, parent);
        // Records whether optimizedDirectory already holds a .dex named after the path's file; for
        // example "/x/p.jar" checks for "<dir>/p.dex".
        dexPresent = ClassResolver.hasDexFor(path, optimizedDirectory);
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

    /**
     * Exposes the superclass lookup to the resolver, since {@code findLibrary(String)} itself delegates to the
     * resolver.
     */
    @Override
    public final String superFindLibrary(String name) {
        return super.findLibrary(name);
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
    public final Class superFindClass(String name) {
        // findClass declares ClassNotFoundException, and rethrow lets it escape undeclared and
        // unchanged, so the resolver's catch blocks can still catch it and try the next candidate
        // name.
        try {
            return super.findClass(name);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public final ClassLoader getClassLoader() {
        return super.getParent();
    }

    /** Rethrows any throwable, including checked ones, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private ClassResolver resolver;

    final boolean dexPresent;
}
