package com.google.android.libraries.velour.api;

import android.content.Context;

import com.google.android.libraries.velour.ResourceHandle;
import com.google.android.libraries.velour.internal.ReloadingLock;
import com.google.android.libraries.velour.proto.JarManifest;

import java.io.File;

/** An opened plugin jar: its manifest, the class loader over its code, and its resources. */
public class JarHandle {
    public final String name;
    private final ClassLoader classLoader;
    public final JarManifest manifest;
    public final ResourceHandle resourceHandle;
    public final File storageDir;
    public final ReloadingLock reloadingLock;
    /** The jar's id and its manifest (the plugin it holds), as feedback reports name them. */
    public final String jarId;
    public final JarManifest plugin;

    public JarHandle(String name, ClassLoader classLoader, JarManifest manifest, ResourceHandle resourceHandle,
            File storageDir, ReloadingLock reloadingLock) {
        this.name = name;
        this.classLoader = classLoader;
        this.manifest = manifest;
        this.resourceHandle = resourceHandle;
        this.storageDir = storageDir;
        this.reloadingLock = reloadingLock;
        this.jarId = manifest != null ? manifest.jarId : null;
        this.plugin = manifest;
    }

    /**
     * A handle on code that is already in the app itself: the app's class loader and resources, with
     * storage in the app's private files folder under the given path.
     */
    public static JarHandle create(JarManifest manifest, Context context, String storageDirName) {
        File storageDir = new File(context.getFilesDir(), storageDirName);
        storageDir.mkdirs();
        return new JarHandle(manifest.name, context.getClassLoader(), manifest, null, storageDir,
                new ReloadingLock());
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    @Override
    public String toString() {
        return "JarHandle{" + name + "}";
    }
}
