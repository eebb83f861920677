// Stand-in for Play services' client library (com.google.android.gms.appdatasearch.AppDataSearchProvider):
// a ContentProvider whose queries go to a().
package com.google.android.gms.appdatasearch;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Hands every query straight to a(); onCreate always reports success, getType gives null, and
 * insert, update and delete throw UnsupportedOperationException.
 */
public abstract class AppDataSearchProvider extends ContentProvider {
    /** The name of the provider's table helper. */
    public abstract String KI();

    /** Answers a query. */
    public abstract Cursor a(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return a(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
