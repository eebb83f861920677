// Stand-in for Play services' client library (com.google.android.gms.appdatasearch.util.AppDataSearchHelper):
// the SQLite helper of tables that feed search corpora. The indexing service is not on this machine,
// so a table change is only recorded.
package com.google.android.gms.appdatasearch.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import android.database.sqlite.SQLiteException;

public abstract class AppDataSearchHelper extends SQLiteOpenHelper {
    /** The tables that feed corpora. */
    protected final CorpusTableMappings fOp;
    final Set<String> changedTables = ConcurrentHashMap.newKeySet();

    public AppDataSearchHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int version, CorpusTableMappings mappings) {
        super(context, databaseName, factory, version);
        this.fOp = mappings;
    }

    /** Whether the corpora are registered with the indexing service as global. */
    public abstract boolean OL();

    /** The authority of the content provider that serves the tables. */
    public abstract String OM();

    /** Creates the tables. */
    public abstract void i(SQLiteDatabase database);

    /** Upgrades the tables. */
    public abstract void a(SQLiteDatabase database, int oldVersion, int newVersion);

    @Override
    public void onCreate(SQLiteDatabase database) {
        i(database);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        a(database, oldVersion, newVersion);
    }

    /** Runs a call to the indexing service; a failure gives the default. */
    protected final Object a(Callable call, String name, Object defaultValue) {
        try {
            Object result = call.call();
            return result != null ? result : defaultValue;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** The highest row id of the table, or 0. */
    protected final long d(TableStorageSpec table) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT MAX(rowid) FROM " + table.getTableName(), null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
        }
    }

    // Stand-in for Play services' client library (AppDataSearchHelper's call telling the indexing service
    // that a table changed): the change is recorded.
    public static final class TableChangedCall implements Callable {
        private final AppDataSearchHelper helper;
        private final TableStorageSpec table;

        public TableChangedCall(AppDataSearchHelper helper, TableStorageSpec table) {
            this.helper = helper;
            this.table = table;
        }

        @Override
        public final Object call() {
            this.helper.changedTables.add(this.table.getTableName());
            return Boolean.TRUE;
        }
    }

    // Stand-in for Play services' client library (AppDataSearchHelper's call asking the indexing service
    // to check a table): 0 when the table can be read, 1 when it cannot.
    public static final class DiagnoseTableCall implements Callable {
        private final AppDataSearchHelper helper;
        private final TableStorageSpec table;

        public DiagnoseTableCall(AppDataSearchHelper helper, TableStorageSpec table) {
            this.helper = helper;
            this.table = table;
        }

        @Override
        public final Object call() {
            try {
                this.helper.d(this.table);
                return 0;
            } catch (SQLiteException e) {
                return 1;
            }
        }
    }
}
