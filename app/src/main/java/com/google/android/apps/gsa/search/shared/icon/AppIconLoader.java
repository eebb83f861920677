/*
 * Turns an android.resource uri into a drawable from the named app's resources, and falls back to
 * that app's icon when the uri names no resource. canHandle picks the uris and load does the work,
 * returning null for anything it cannot load.
 */
package com.google.android.apps.gsa.search.shared.icon;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.shared.util.ImageSource;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import java.util.List;

/**
 * Loads app icons and other app resources from android.resource uris: android.resource://package/id
 * or android.resource://package/type/name.
 */
public class AppIconLoader implements ImageSource {
    private final Context context;
    final WorkDataConnection workDataConnection;

    public AppIconLoader(Context context, WorkDataConnection workDataConnection) {
        this.context = context;
        this.workDataConnection = workDataConnection;
    }

    @Override
    public boolean canHandle(Uri uri) {
        return "android.resource".equals(uri.getScheme());
    }

    @Override
    public Drawable load(Uri uri) {
        String packageName = uri.getAuthority();
        if (packageName == null) {
            return null;
        }
        try {
            Resources resources = context.getPackageManager().getResourcesForApplication(packageName);
            List<String> segments = uri.getPathSegments();
            int id = 0;
            if (segments.size() == 1) {
                id = Integer.parseInt(segments.get(0));
            } else if (segments.size() == 2) {
                id = resources.getIdentifier(segments.get(1), segments.get(0), packageName);
            }
            // Id 0 also comes from getIdentifier when the name is not found, and from paths with
            // zero or more than two segments.
            if (id == 0) {
                // No resource named: the app's own icon.
                return context.getPackageManager().getApplicationIcon(packageName);
            }
            return resources.getDrawable(id, null);
        } catch (Exception e) {
            // An unknown package, a non-numeric id segment and a missing resource all end here
            // alike: each is logged and gives null.
            Logger2.w("AppIconLoader", "Cannot load icon %s", uri);
            return null;
        }
    }
}
