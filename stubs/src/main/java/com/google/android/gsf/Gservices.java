// Stand-in for the Google services framework client's com.google.android.gsf.Gservices: reads a
// server-side setting from the device's Gservices provider. Where no such provider runs, as on this
// machine, every setting is unset.
package com.google.android.gsf;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

public final class Gservices {
    static final Uri CONTENT_URI = Uri.parse("content://com.google.android.gsf.gservices");

    private Gservices() {
    }

    /** The setting's value, or null when it is unset or no provider answers. */
    public static String getString(ContentResolver resolver, String key) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(CONTENT_URI, null, null, new String[] {key}, null);
            return cursor != null && cursor.moveToFirst() ? cursor.getString(1) : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
