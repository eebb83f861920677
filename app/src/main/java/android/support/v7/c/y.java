/*
 * Casts plain Objects to the platform MediaRouter types to read a type's selected route or remove
 * a callback.
 */
package android.support.v7.c;

import android.media.MediaRouter;

final class y {
    public static Object f(Object router, int type) {
        return ((MediaRouter) router).getSelectedRoute(type);
    }

    public static void h(Object router, Object callback) {
        ((MediaRouter) router).removeCallback((MediaRouter.Callback) callback);
    }
}
