package com.google.android.libraries.velour;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

/** The resources of a plugin jar that carries its own AndroidManifest.xml. */
public class ResourceHandle {
    private final Context context;
    public final String path;
    private Resources resources;

    public ResourceHandle(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    /** Opens the jar's resources on first use; null when the jar cannot be read as a package. */
    public synchronized Resources getResources() {
        if (resources == null) {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(path, 0);
            if (info == null || info.applicationInfo == null) {
                return null;
            }
            ApplicationInfo app = info.applicationInfo;
            app.sourceDir = path;
            app.publicSourceDir = path;
            try {
                resources = pm.getResourcesForApplication(app);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return resources;
    }
}
