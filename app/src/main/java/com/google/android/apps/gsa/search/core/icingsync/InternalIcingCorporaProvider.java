package com.google.android.apps.gsa.search.core.icingsync;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.util.Pair;

import javax.inject.Provider;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.util.permissions.PermissionChecker;

/**
 * The app's own provider of the tables that feed its Icing corpora (icingcorpora.db, kept by
 * AppDataSearchDbHelper). The application fills its fields through ProviderAttachListener on
 * first use. INITIALIZE_URI opens the database; UPDATE_URI runs a CorporaUpdater's update;
 * CORPORA_STATE_URI asks for the corpora's registration states, which the indexing service keeps.
 */
public class InternalIcingCorporaProvider extends ContentProvider {
    public static final String AUTHORITY = CorporaUpdater.AUTHORITY;
    private static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);
    public static final Uri INITIALIZE_URI = Uri.withAppendedPath(BASE_URI, "initialize");
    public static final Uri CORPORA_STATE_URI = Uri.withAppendedPath(BASE_URI, "corpora_state");
    public static final Uri UPDATE_URI = CorporaUpdater.UPDATE_URI;

    /** Contact deltas need ContactsContract.DeletedContacts, added in API 18. */
    public static final boolean deltaApiSupported = Build.VERSION.SDK_INT >= 18;

    private static volatile boolean swallowExceptions = true;

    public Provider<ExtraDexRegistry> moduleLoader;
    public Provider<ErrorReporter> errorReporter;
    public Provider contactsDataSource;
    public Provider<PermissionChecker> permissionChecker;

    private AppDataSearchDbHelper dbHelper;

    /** Failures of the indexing service's callbacks are only logged, except in a debuggable app. */
    static boolean shouldSwallowExceptions() {
        return swallowExceptions;
    }

    @Override
    public boolean onCreate() {
        swallowExceptions =
            (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
        return true;
    }

    /** The application's components may not exist yet in onCreate, so it attaches on first use. */
    private synchronized AppDataSearchDbHelper getDbHelper() {
        if (dbHelper == null) {
            ((ProviderAttachListener) getContext().getApplicationContext()).onProviderAttached(this);
            dbHelper = new AppDataSearchDbHelper(getContext(), moduleLoader, errorReporter, contactsDataSource);
        }
        return dbHelper;
    }

    /** Only CORPORA_STATE_URI is known; its states come from the indexing service, absent here. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (CORPORA_STATE_URI.equals(uri)) {
            return null;
        }
        throw new IllegalArgumentException("Unknown uri " + uri);
    }

    /**
     * INITIALIZE_URI creates or upgrades the database and gives 0. UPDATE_URI updates the contacts
     * tables by the "contacts" strategy: "NONE" skips them, ids in selectionArgs update only those
     * contacts, "DELTA" updates the changes where the delta API exists, anything else updates all.
     * It gives the number of changed rows, or -1 when the contacts helper is missing. The
     * applications table has no update through this provider.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        AppDataSearchDbHelper helper = getDbHelper();
        if (INITIALIZE_URI.equals(uri)) {
            helper.getWritableDatabase();
            return 0;
        }
        if (!UPDATE_URI.getPath().equals(uri.getPath())) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        String contactsStrategy = uri.getQueryParameter(CorporaUpdater.PARAM_CONTACTS);
        if (contactsStrategy == null || "NONE".equals(contactsStrategy)) {
            return 0;
        }
        String contactsSelection;
        if (selectionArgs != null) {
            contactsSelection = "ids";
        } else if ("DELTA".equals(contactsStrategy) && deltaApiSupported) {
            contactsSelection = "delta";
        } else {
            contactsSelection = null;
        }
        SQLiteDatabase database = helper.getWritableDatabase();
        if (database == null) {
            return -1;
        }
        Pair result = helper.runUpdate(database, getContext().getResources(), permissionChecker.get(),
            contactsSelection, selectionArgs);
        return ((Number) result.first).intValue();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("insert " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("delete " + uri);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
