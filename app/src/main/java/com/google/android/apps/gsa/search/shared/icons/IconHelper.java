/*
 * A SyncImageLoader that maps package: uris to icons from the package manager, either the icon of
 * a whole app or the icon of one activity.
 */
package com.google.android.apps.gsa.search.shared.icons;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.shared.util.SyncImageLoader;

/**
 * Loads the icons of installed apps: package:&lt;name&gt; gives the app's icon, and
 * package:&lt;name&gt;/&lt;activity&gt; the icon of one of its activities.
 */
public class IconHelper extends SyncImageLoader {
    private final Context context;
    private final WorkDataConnection workDataConnection;

    public IconHelper(Context context, WorkDataConnection workDataConnection) {
        this.context = context;
        this.workDataConnection = workDataConnection;
    }

    @Override
    public boolean canHandle(Uri uri) {
        // The scheme-specific part is everything in the uri after package:, and load reads it as
        // the name.
        return "package".equals(uri.getScheme()) && uri.getSchemeSpecificPart() != null;
    }

    @Override
    public Drawable load(Uri uri) {
        PackageManager packageManager = this.context.getPackageManager();
        String name = uri.getSchemeSpecificPart();
        try {
            // unflattenFromString gives null when the name has no slash, so package:pkg yields the
            // app icon. package:pkg/.Main names the activity pkg.Main, with its leading dot
            // expanded by the package name.
            ComponentName component = ComponentName.unflattenFromString(name);
            return component != null ? packageManager.getActivityIcon(component)
                    : packageManager.getApplicationIcon(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
