package com.google.android.libraries.velour;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * A content provider that a Velour feature jar supplies. A host ContentProvider
 * (LocationOracleCore) receives the calls and hands each one on to the feature's provider, with
 * the uri the feature's own authority names.
 */
public abstract class DynamicProvider {
    public abstract Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder);

    public abstract String getType(Uri uri);

    public abstract Uri insert(Uri uri, ContentValues values);

    public abstract int delete(Uri uri, String selection, String[] selectionArgs);

    public abstract int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs);
}
