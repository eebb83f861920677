package com.google.android.libraries.velour;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

/**
 * The host ContentProvider of the Velour feature providers. A feature provider's uri is rewritten
 * by {@link #createUri} to reach this host: its authority becomes the host's, and the provider's
 * name ("jar.authority") becomes the first path segment. Each call then finds the feature's
 * {@link DynamicProvider} by that name and hands it the original uri.
 */
public abstract class LocationOracleCore extends ContentProvider {
    /**
     * Returns the uri that reaches provider {@code name} through the host whose authority is
     * {@code hostAuthority}: content://hostAuthority/name/path-of-uri, with uri's query and
     * fragment kept.
     */
    public static Uri createUri(String name, String hostAuthority, Uri uri) {
        Uri.Builder builder = uri.buildUpon().authority(hostAuthority).path(null).appendPath(name);
        for (String segment : uri.getPathSegments()) {
            builder.appendPath(segment);
        }
        return builder.build();
    }

    /** Returns the feature provider for the name, as "jar.authority"; the host caches nothing. */
    protected abstract DynamicProvider getProvider(String name);

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return getProvider(providerName(uri)).query(originalUri(uri), projection, selection,
                selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return getProvider(providerName(uri)).getType(originalUri(uri));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return getProvider(providerName(uri)).insert(originalUri(uri), values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return getProvider(providerName(uri)).delete(originalUri(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return getProvider(providerName(uri)).update(originalUri(uri), values, selection,
                selectionArgs);
    }

    private static String providerName(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty()) {
            throw new IllegalArgumentException("No provider named in " + uri);
        }
        return segments.get(0);
    }

    /** Undoes createUri: the authority after the name's first '.' and the remaining path. */
    private static Uri originalUri(Uri uri) {
        String name = providerName(uri);
        int dot = name.indexOf('.');
        if (dot <= 0 || dot == name.length() - 1) {
            throw new IllegalArgumentException("Bad provider name " + name);
        }
        Uri.Builder builder = uri.buildUpon().authority(name.substring(dot + 1)).path(null);
        List<String> segments = uri.getPathSegments();
        for (int i = 1; i < segments.size(); i++) {
            builder.appendPath(segments.get(i));
        }
        return builder.build();
    }
}
