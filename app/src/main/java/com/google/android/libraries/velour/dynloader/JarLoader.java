/*
 * Turns a plugin JAR on disk into a JarHandle and, if asked, an instantiated feature object.
 * openJarHandle reads the JAR's manifest and checks whether it carries resources, then closes the
 * JAR. It then builds either a PathLoader or a file-locked DexLoader, and both kinds share the
 * parent loader, shared-class set and resolver held in this object's fields. instantiateFeature
 * looks the feature id up in that manifest, loads its class through the handle's loader and
 * creates an instance, sorting load failures into storage, missing-dex or generic plugin errors.
 * loadPlugin chains the two steps and turns checked plugin errors into runtime ones.
 */
package com.google.android.libraries.velour.dynloader;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.libraries.velour.api.FeatureHandle;
import com.google.android.libraries.velour.api.JarHandle;
import com.google.android.libraries.velour.dynloader.exceptions.OptimizedDexMissingException;
import com.google.android.libraries.velour.dynloader.exceptions.PluginException;
import com.google.android.libraries.velour.dynloader.exceptions.PluginIoException;
import com.google.android.libraries.velour.dynloader.exceptions.PluginRuntimeException;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;
import com.google.android.libraries.velour.dynloader.listener.ParentClassResolver;
import com.google.android.libraries.velour.internal.ReloadingLock;
import com.google.android.libraries.velour.proto.FeatureEntry;
import com.google.android.libraries.velour.proto.JarManifest;
import com.google.android.libraries.velour.ResourceHandle;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Set;
import java.util.jar.JarFile;

/** knows how to load a JAR. */
public class JarLoader {
    /**
     * Application context, used for the app's native library directory, the storage-low check and
     * resource handles.
     */
    private final Context mContext;
    private final ClassLoader parentLoader;
    private final ParentClassResolver classResolver;
    /**
     * Not used for loading here; it is stored in each JarHandle built by openJarHandle.
     */
    private final ReloadingLock reloadLock;
    /**
     * Handed unchanged to every PathLoader and DexLoader this object creates. Together with
     * parentLoader and classResolver, it is the state that all those loaders share.
     */
    private final Set sharedClasses;

    public JarLoader(
            Context context,
            ClassLoader parentClassLoader,
            ReloadingLock rl,
            Set sharedClasses,
            ParentClassResolver resolver) {
        mContext = context;
        parentLoader = parentClassLoader;
        this.reloadLock = rl;
        this.sharedClasses = sharedClasses;

        classResolver = resolver;
    }

    /** loads an entire plugin */
    public final LoadedPlugin loadPlugin(
            File jarSource,
            File optimizedDexOutputPath,
            File librarySearchPath,
            String jarName,
            String packageName,
            Class type) {
        // Arguments map by position: optimizedDexOutputPath becomes the unzip/dex-output
        // directory, and librarySearchPath becomes the dex-optimize directory stored in the
        // handle. No extra native library directory is added.
        JarHandle jarHandle =
                openJarHandle(jarSource, false, optimizedDexOutputPath, librarySearchPath, null);

        try {
            // The feature is created before the FeatureHandle, so a missing or unloadable class
            // fails before any handle is initialized.
            Object feature = instantiateFeature(jarHandle, jarName, type);
            FeatureHandle handle = new FeatureHandle(jarHandle, jarName, packageName);
            handle.initialize();
            LoadedPlugin plugin = new LoadedPlugin(handle, feature);
            return plugin;
        } catch (PluginException e) {
            // Checked plugin errors become runtime errors, so callers of loadPlugin need not
            // declare PluginException.
            throw new PluginRuntimeException(e);
        }
    }

    /** opens a jar file for reading and creates a ClassLoader for that jar file */
    public final JarHandle openJar(
            File jarSource,
            File unzipDir,
            File dexOptimDir,
            File libDir) {
        // ignoreInterpretedMode is false here, so a PathLoader is chosen only when the unzip
        // directory's nearest existing ancestor lacks read/write access.
        return openJarHandle(jarSource, false, unzipDir, dexOptimDir, libDir);
    }

    /**
     * Synchronized on this loader, so concurrent opens through the same instance build their class
     * loaders one at a time.
     */
    public final synchronized JarHandle openJarHandle(
            File jarSource,
            boolean ignoreInterpretedMode,
            File jarUnzipDir,
            File dexOptimizeDir,
            File nativeLibDir) {

        File existingUnzipDir = jarUnzipDir;
        // The unzip directory may not exist yet, since it is created further down, so permission
        // is judged on its nearest existing ancestor. For example, a missing cache/verified/x
        // under a writable cache counts as writable; a null directory counts as not writable.
        while (existingUnzipDir != null && !existingUnzipDir.exists()) {
            existingUnzipDir = existingUnzipDir.getParentFile();
        }
        boolean dirHasRWPermission =
                (existingUnzipDir != null && existingUnzipDir.canRead() && existingUnzipDir.canWrite());

        // Without LOLLIPOP_OR_LATER there is no fallback to a PathLoader, so a directory without
        // rw access is fatal here.
        if (!PathLoader.LOLLIPOP_OR_LATER && !dirHasRWPermission) {
            throw new PluginRuntimeException(
                     "No interpreted mode, and no rw access to optimized dex dir");
        }

        JarFile jarFile = null;
        boolean hasResources;
        JarManifest manifest;
        try {
            try {
                jarFile = new JarFile(jarSource);
            } catch (IOException e) {
                throw new PluginIoException("Failed to read jar file", /*cause=*/e);
            }

            try {
                // A bundled AndroidManifest.xml marks the JAR as carrying resources, and this flag
                // later decides whether a ResourceHandle is made.
                hasResources = jarFile.getEntry("AndroidManifest.xml") != null;
                JarManifestReader manifestReader = new JarManifestReader();
                manifest = manifestReader.parseManifest(jarFile);
            } catch (IOException e) {
                throw new PluginIoException("Failed to read jar file", /*cause=*/e);
            } catch (PluginException e) {
                throw new PluginRuntimeException(/*cause=*/e);
            }
        } finally {
            // The JarFile is needed only for these two reads, so it is closed whether parsing
            // succeeded or threw. The loaders below are given the JAR's path, not this JarFile.
            FileUtil.closeZipQuietly(jarFile);
        }

        // Colon-separated search path. An extra directory goes first so its libraries are found
        // before the app's, e.g. /x/lib:<app native dir>.
        String nativeLibSearchPath = mContext.getApplicationInfo().nativeLibraryDir;
        if (nativeLibDir != null) {
            nativeLibSearchPath = nativeLibDir.getPath() + ":" + nativeLibSearchPath;
        }

        ClassLoader classLoader;
        // Uses a PathLoader when interpreted mode is ignored on LOLLIPOP_OR_LATER, or whenever the
        // directory cannot be read and written. Otherwise it uses a DexLoader that writes its
        // output into jarUnzipDir.
        if ((ignoreInterpretedMode && PathLoader.LOLLIPOP_OR_LATER) || !dirHasRWPermission) {
            classLoader =
                    new PathLoader(
                            jarSource.getAbsolutePath(),
                            nativeLibSearchPath,
                            parentLoader,
                            sharedClasses,
                            manifest.name,
                            classResolver);
        } else {
            try {
                // The DexLoader output directory must exist. A plain file already sitting at that
                // path also fails here.
                FileUtil.ensureDirectory(jarUnzipDir);
            } catch (IOException e) {
                throw new PluginIoException("Failed to create dex cache directory",
                                                  /*cause=*/e);
            }

            try {
                classLoader =
                        createDexLoader(
                                jarSource.getAbsolutePath(),
                                jarUnzipDir.getPath(),
                                nativeLibSearchPath,
                                parentLoader,
                                sharedClasses,
                                manifest.name);
            } catch (IOException e) {
                // IOExceptions here come from opening, locking or unlocking the JAR inside
                // createDexLoader.
                throw new PluginIoException(
                        "Failed to acquire/release file lock for jar " + jarSource,
                        /*cause=*/e);
            }
        }

        ResourceHandle resourceHandle = null;
        // resourceHandle stays null for JARs without an AndroidManifest.xml, so users of the
        // JarHandle must handle a missing resource handle.
        if (hasResources) {
            resourceHandle = new ResourceHandle(mContext, jarSource.getPath());
        }

        String name = manifest.name;
        // dexOptimizeDir is only stored in the handle; the class loaders above use jarUnzipDir
        // instead.
        return new JarHandle(name, classLoader, manifest, resourceHandle, dexOptimizeDir, reloadLock);
    }

    /**
     * Creates a class loader that can access and run dex files.  These dex files may be optimized.
     */
    protected final ClassLoader createDexLoader(
            String jarSource,
            String dexOutput,
            String nativeLibSearchPath,
            ClassLoader parent,
            Set sharedClasses,
            String featureName) throws IOException {
        FileLock fileLock = null;
        FileChannel fileChannel = null;
        RandomAccessFile fileAccess = null;

        try {
            // Mode "rw" is required to take an exclusive lock, so the JAR file itself must be
            // writable.
            fileAccess = new RandomAccessFile(jarSource, "rw");
            fileChannel = fileAccess.getChannel();
            // Hold an exclusive lock on the jar while the dex loader is created.
            fileLock = fileChannel.lock();
            // While the lock is held, another process that locks the same JAR the same way waits
            // until this loader has been constructed.
            DexLoader loader =
                    new DexLoader(
                            jarSource,
                            dexOutput,
                            nativeLibSearchPath,
                            parent,
                            sharedClasses,
                            featureName,
                            classResolver);
            return loader;
        } finally {
            // The release is in finally, so a failing DexLoader constructor does not leave the JAR
            // locked. fileLock is null if opening or locking threw.
            if (fileLock != null) {
                fileLock.release();
            }

            // The channel and file are closed only after the lock is released. closeQuietly skips
            // nulls and swallows close errors.
            FileUtil.closeQuietly(fileChannel);
            FileUtil.closeQuietly(fileAccess);
        }
    }

    public final Object instantiateFeature(JarHandle jarHandle, String featureId, Class type)
            throws PluginException {
        // Linear search of the manifest: the first entry whose id matches wins, and a null
        // featureId throws NullPointerException.
        for (FeatureEntry entry : jarHandle.manifest.features) {
            if (featureId.equals(entry.id)) {
                String featureClassName = entry.className;

                try {
                    // A matching entry with an empty class name raises a PluginException. It is
                    // not one of the caught types, so it propagates unchanged.
                    if (TextUtils.isEmpty(featureClassName)) {
                        throw new PluginException("No feature " + featureId + " in JAR "
                                                          + jarHandle + ".");
                    }
                    ClassLoader loader = jarHandle.getClassLoader();
                    java.lang.Class entryClass = loader.loadClass(featureClassName);
                    // Needs an accessible no-argument constructor; otherwise the failure arrives
                    // as InstantiationException or IllegalAccessException below.
                    Object featureInstance = entryClass.newInstance();
                    // An instance of the wrong type throws ClassCastException, which is not caught
                    // here.
                    return type.cast(featureInstance);
                } catch (ClassNotFoundException e) {
                    // Low storage is checked first, so it wins over the missing-dex case when both
                    // hold. Next comes a DexLoader whose dexPresent is false, and anything else is
                    // a plain PluginException.
                    if (FileUtil.isStorageLow(mContext)) {
                        String message = describeLoadFailure(featureClassName, jarHandle);
                        throw new StorageException(message, e, false);
                    } else if (jarHandle.getClassLoader() instanceof DexLoader
                               && !((DexLoader) jarHandle.getClassLoader()).dexPresent) {
                        throw new OptimizedDexMissingException(
                                "Optimized dex is missing for " + jarHandle, e);
                    } else {
                        String message = describeLoadFailure(featureClassName, jarHandle);
                        throw new PluginException(message, e);
                    }
                } catch (InstantiationException | IllegalAccessException e) {
                    String message = describeLoadFailure(featureClassName, jarHandle);
                    throw new PluginException(message, e);
                }
            }
        }
        // Reached only when no manifest entry has this id. An id that exists but fails to load
        // throws above instead.
        String message = String.format("Plugin name %s not found", featureId);
        throw new IllegalArgumentException(message);
    }

    private final String describeLoadFailure(String className, JarHandle jarHandle) {
        return "Failed to load class " + className + " from " + jarHandle;
    }
}
