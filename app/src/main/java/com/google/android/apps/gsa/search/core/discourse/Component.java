package com.google.android.apps.gsa.search.core.discourse;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.common.collect.ImmutableList;
import com.google.discourse.proto.context.AppContext;
import com.google.discourse.proto.context.AppReference;
import com.google.discourse.proto.context.ContextEntry;

import java.util.List;

/**
 * The app-data search helper of the discourse context: completes the apps that recent contexts
 * name from the installed packages (version and label), and builds the context of the
 * foreground app.
 */
public class Component {
    private final PackageManager packageManager;

    public Component(Context context) {
        this.packageManager = context.getPackageManager();
    }

    /**
     * The recent contexts whose app is installed, each with the app's version code and label
     * filled in; contexts of apps that are not installed, or that name none, are dropped.
     * The account is that of the signed-in user, for whom the contexts were kept.
     */
    public ImmutableList<ContextEntry> resolveContexts(String accountName, List contexts) {
        ImmutableList.Builder<ContextEntry> resolved = ImmutableList.builder();
        for (Object item : contexts) {
            ContextEntry entry = (ContextEntry) item;
            if (entry.appReference == null || entry.appReference.packageName.isEmpty()) {
                continue;
            }
            PackageInfo info = getPackageInfo(entry.appReference.packageName);
            if (info == null) {
                continue;
            }
            AppReference app = entry.appReference;
            app.setVersionCode(info.getLongVersionCode());
            String label = getAppLabel(app.packageName);
            if (label != null) {
                app.setAppName(label);
            }
            resolved.add(entry);
        }
        return resolved.build();
    }

    /** The label the launcher shows for the package, or null when it is not installed. */
    public String getAppLabel(String packageName) {
        try {
            ApplicationInfo info = this.packageManager.getApplicationInfo(packageName, 0);
            CharSequence label = this.packageManager.getApplicationLabel(info);
            return label == null ? null : label.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The context of the app in the foreground, with its version when it is installed. */
    public AppContext createAppContext(String packageName) {
        AppContext appContext = new AppContext();
        appContext.setPackageName(packageName);
        PackageInfo info = getPackageInfo(packageName);
        if (info != null) {
            appContext.setVersionCode(info.getLongVersionCode());
        }
        appContext.setForeground(true);
        return appContext;
    }

    private PackageInfo getPackageInfo(String packageName) {
        try {
            return this.packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
