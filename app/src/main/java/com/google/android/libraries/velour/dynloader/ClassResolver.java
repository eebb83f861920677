package com.google.android.libraries.velour.dynloader;

import com.google.android.libraries.velour.dynloader.listener.ParentClassResolver;

import java.io.File;
import java.util.Set;

/**
 * Configuration for customizing class resolution for a {@link DexLoader} or a {@link PathLoader}.
 */
public class ClassResolver {
    /**
     * With prefix "p", prefixWithDot is "p.". loadClass only uses prefixWithDot after checking
     * that prefix is non-null and non-empty.
     */
    ClassResolver(Set parentFirstClasses, String prefix, ParentClassResolver parentClassListener) {
        this.parentFirstClasses = parentFirstClasses;
        this.prefix = prefix;
        this.prefixWithDot = String.valueOf(prefix).concat(".");
        this.listener = parentClassListener;
    }

    /**
     * The listener is notified on every library lookup. The library name gets the prefix prepended
     * with no separator, so prefix "p" and name "foo" look up "pfoo".
     */
    public final String findLibrary(ClassSource classSource, String name) {
        if (listener != null) {
            listener.onFindLibrary();
        }
        String prefix = this.prefix == null ? "" : this.prefix;
        String name2 = String.valueOf(name);
        return classSource.superFindLibrary(name2.length() != 0 ? prefix.concat(name2) : new String(prefix));
    }

    /**
     * @param name The class name.
     * @return The resulting {@link Class} object.
     * @throws ClassNotFoundException if the class could not be found.
     */
    public final Class loadClass(ClassSource classSource, String name) {
        // Parent-first classes skip all prefix handling and use the superclass's standard
        // parent-delegating lookup.
        if (parentFirstClasses.contains(name)) {
            return classSource.superLoadClass(name, false);
        }

        // With prefix "p", "p.a.B" first tries "a.B" in this loader, then "p.a.B". A plain "a.B"
        // tries this loader, then the parent, then "p.a.B".
        if ((prefix != null) && (!(prefix.length() == 0))) {
            if (name.startsWith(prefixWithDot)) {
                return loadWithoutPrefix(classSource, name);
            }
            return loadWithPrefixFallback(classSource, name);
        }
        return loadClassFallback(classSource, name);
    }

    /**
     * Tries to load a class after removing the prefix from its name. If that fails, tries to load the class
     * without removing the prefix.
     */
    private Class loadWithoutPrefix(ClassSource classSource, String name) {
        Class loadedClass;
        try {
            // The lookup may throw ClassNotFoundException without declaring it.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Only this loader is searched here; the parent is not consulted.
            loadedClass = classSource.superFindClass(name.substring(prefixWithDot.length()));
        } catch (ClassNotFoundException ignored) {
            loadedClass = classSource.superFindClass(name);
        }
        return loadedClass;
    }

    /**
     * Tries to load a class from the fallback. If that fails, tries to load the class with the prefix added.
     */
    private Class loadWithPrefixFallback(ClassSource classSource, String name) {
        Class loadedClass;
        try {
            // The fallback may throw ClassNotFoundException without declaring it.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            loadedClass = loadClassFallback(classSource, name);
        } catch (ClassNotFoundException e) {
            String prefixWithDot = String.valueOf(this.prefixWithDot);
            String name2 = String.valueOf(name);
            loadedClass = classSource.superFindClass(name2.length() != 0 ? prefixWithDot.concat(name2) : new String(prefixWithDot));
        }
        return loadedClass;
    }

    /**
     * Tries to load the class from the `classSource`. If it cannot find it, tries to load the class from its parent.
     */
    private Class loadClassFallback(ClassSource classSource, String name) {
        try {
            ClassNotFoundException dexException;
            Class dexClass = null;
            try {
                // The lookup may throw ClassNotFoundException without declaring it.
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                dexClass = classSource.superFindClass(name);
                dexException = null;
            } catch (ClassNotFoundException e) {
                dexException = e;
            }

            // First look in the current DexLoader/PathLoader, then delegate to the parent.
            try {
                // Child-first order: this loader is searched before the parent. If both fail, the
                // message carries both causes.
                return dexClass == null ? classSource.getClassLoader().loadClass(name) : dexClass;
            } catch (ClassNotFoundException parentException) {
                throw new ClassNotFoundException(String.format("Failed to load class %s\nfrom dex: %s\nand parent: %s", name,
                        dexException, parentException));
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Check whether the .dex file for the given jar exists.
     */
    public static boolean hasDexFor(String jar, String outPath) {
        File jarFile = new File(jar);
        String jarName = jarFile.getName();
        if (!jarName.endsWith(".dex")) {
            int dotPos = jarName.lastIndexOf('.');
            if (dotPos < 0) {
                jarName = String.valueOf(jarName).concat(".dex");
            } else {
                // The capacity equals the exact result length.
                jarName = new StringBuilder(dotPos + ".dex".length()).append(jarName, 0, dotPos).append(".dex")
                        .toString();
            }
        }
        File dexFile = new File(outPath, jarName);
        return dexFile.exists();
    }

    /** Rethrows any throwable, including checked ones, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private final Set parentFirstClasses;

    private final String prefix;
    private final String prefixWithDot;
    private final ParentClassResolver listener;
}
