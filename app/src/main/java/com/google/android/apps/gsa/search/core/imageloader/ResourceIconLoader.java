/*
 * Turns android.resource uris into drawables from this app's Resources. canHandle and load both go
 * through resourceId, which uses 0 to mean no resource. canHandle accepts a uri only when that id
 * is nonzero, and load returns null for 0 or for a drawable that cannot be found.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.apps.gsa.shared.util.SyncImageLoader;

import java.util.List;

/**
 * Loads this app's own drawables: android.resource://&lt;package&gt;/&lt;id&gt; or
 * android.resource://&lt;package&gt;/drawable/&lt;name&gt; where the package is this app's.
 */
public class ResourceIconLoader extends SyncImageLoader {
    private final Resources resources;

    public ResourceIconLoader(Resources resources) {
        this.resources = resources;
    }

    @Override
    public boolean canHandle(Uri uri) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme()) && resourceId(uri) != 0;
    }

    @Override
    public Drawable load(Uri uri) {
        int id = resourceId(uri);
        try {
            return id == 0 ? null : this.resources.getDrawable(id, null);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private int resourceId(Uri uri) {
        String packageName = uri.getAuthority();
        List<String> path = uri.getPathSegments();
        // A single path segment must be a numeric id, and it counts only if it belongs to the
        // uri's package. For example, /123 under authority pkg gives 123 only when the package of
        // resource 123 is pkg.
        if (path.size() == 1) {
            try {
                int id = Integer.parseInt(path.get(0));
                return isOwn(id, packageName) ? id : 0;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        // Two segments are read as type and then name, as in /drawable/icon; getIdentifier gives 0
        // when no such resource exists.
        if (path.size() == 2) {
            return this.resources.getIdentifier(path.get(1), path.get(0), packageName);
        }
        return 0;
    }

    private boolean isOwn(int id, String packageName) {
        try {
            // A null authority, or an id that Resources does not know, counts as not this
            // package's.
            return packageName != null && packageName.equals(this.resources.getResourcePackageName(id));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }
}
