/*
 * Opens and versions the SQLite database that holds the jar store's three tables: jars, errors and
 * object_mapping. onCreate builds all three, using the schema helpers in ErrorTableDumper and
 * ObjectMappingTableDumper. onUpgrade steps from the old to the new version one schema change at a
 * time, while any downgrade, or an upgrade from below version 3, drops everything and starts over.
 * The table classes get their SQLiteDatabase through openReadableDatabase and
 * openWritableDatabase, which turn a failure to open into a checked JarStoreException, and they
 * format dumped timestamps through formatTime.
 */
package com.google.android.apps.gsa.velour;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.apps.gsa.shared.util.DatabaseSchema;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.velour.model.ErrorCode;
import com.google.android.apps.gsa.velour.model.JarSource;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

final class JarStoreHelper extends SQLiteOpenHelper {
    /**
     * Created on first use by formatTime and guarded by the instance lock, since SimpleDateFormat
     * is not thread-safe.
     */
    private DateFormat dateFormat;
    /**
     * Null keeps the default time zone for formatted times.
     */
    private final String timeZoneId;

    public JarStoreHelper(Context context) {
        this(context, false);
    }

    public JarStoreHelper(Context context, boolean inMemory) {
        // Opens at schema version 6; an existing file at a lower version runs onUpgrade up to 6
        // when first opened.
        this(context, inMemory, 6);
    }

    JarStoreHelper(Context context, boolean inMemory, int version) {
        this(context, inMemory, version, null);
    }

    JarStoreHelper(Context context, boolean inMemory, int version, String timeZoneId) {
        // A null name makes SQLiteOpenHelper use an in-memory database.
        super(context, inMemory ? null : "jar_store.db", null, version);
        this.timeZoneId = timeZoneId;
    }

    final String formatTime(long millis) {
        synchronized (this) {
            if (this.dateFormat == null) {
                // The trailing Z prints the zone offset, for example +0000 in UTC.
                this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");
                if (this.timeZoneId != null) {
                    this.dateFormat.setTimeZone(TimeZone.getTimeZone(this.timeZoneId));
                }
            }
            return this.dateFormat.format(new Date(millis));
        }
    }

    /**
     * Only SQLiteCantOpenDatabaseException is converted, here and in openReadableDatabase; other
     * runtime exceptions from SQLiteOpenHelper pass through unchanged.
     */
    public final SQLiteDatabase openWritableDatabase() throws JarStoreException {
        try {
            return super.getWritableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            throw new JarStoreException("Failed to get writable db", e);
        }
    }

    /** The writable database, which the jar store's tables read and write through. */
    final SQLiteDatabase getDatabase() throws JarStoreException {
        return openWritableDatabase();
    }

    public final SQLiteDatabase openReadableDatabase() throws JarStoreException {
        try {
            return super.getReadableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            throw new JarStoreException("Failed to get readable db", e);
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase db) {
        DatabaseUtil.beforeCreate();
        db.execSQL("CREATE TABLE jars (_id INTEGER PRIMARY KEY AUTOINCREMENT,jar_id TEXT,file_path TEXT,source INTEGER,created_time_ms INTEGER)");
        ErrorTableDumper.createErrorsTable(db, "errors");
        ObjectMappingTableDumper.createObjectMappingTable(db, "object_mapping");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Versions 1 and 2 have no migration path, so their data is dropped and the current schema
        // is created.
        if (oldVersion < 3) {
            recreateTables(db);
            return;
        }
        // Applies each schema step between the old and the new version in order.
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            // Each case is the change that brings the schema to that version; versions without a
            // case, such as 3, need no step.
            switch (version) {
                case 4:
                    // The copy, drop and rename run in one transaction, so a failure leaves the
                    // old errors table as it was.
                    db.beginTransaction();
                    try {
                        ErrorTableDumper.createErrorsTable(db, "new_errors");
                        Cursor query = db.query("errors", new String[]{"jar_id", "message", "time_ms"}, null, null, null, null, null);
                        try {
                            // Maps the old error messages to error codes by their prefixes.
                            while (query.moveToNext()) {
                                String jarId = query.getString(query.getColumnIndex("jar_id"));
                                String message = query.getString(query.getColumnIndex("message"));
                                long timeMs = query.getLong(query.getColumnIndex("time_ms"));
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("jar_id", jarId);
                                // For example InvalidJarException: Jar-Id missing maps to
                                // BAD_JAR_ID; offset 21 is just past the 19-character exception
                                // name plus two more characters, an InvalidJarException message
                                // with neither later prefix maps to BAD_MANIFEST, and a message
                                // with neither leading prefix maps to UNKNOWN.
                                contentValues.put("error_code", Integer.valueOf((message.startsWith("IOException") ? ErrorCode.IO_EXCEPTION : message.startsWith("InvalidJarException") ? message.startsWith("Jar-Id", 21) ? ErrorCode.INVALID_JAR_EXCEPTION_BAD_JAR_ID : message.startsWith("Failed to open jar file", 21) ? ErrorCode.INVALID_JAR_EXCEPTION_BAD_JAR : ErrorCode.INVALID_JAR_EXCEPTION_BAD_MANIFEST : ErrorCode.UNKNOWN).value));
                                contentValues.put("time_ms", Long.valueOf(timeMs));
                                db.insert("new_errors", null, contentValues);
                            }
                        } finally {
                            query.close();
                        }
                        db.execSQL("DROP TABLE errors");
                        String str = "errors";
                        String str2 = "new_errors";
                        StringBuilder sb = new StringBuilder(String.valueOf(str2).length() + 23 + String.valueOf(str).length());
                        sb.append("ALTER TABLE ").append(str2);
                        sb.append(" RENAME TO ").append(str);
                        db.execSQL(sb.toString());
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    break;
                case 5:
                    // The copy is by position, so SELECT * must yield object_name and jar_id in
                    // that order, and the appended value fills source with DEV for every old
                    // mapping.
                    ObjectMappingTableDumper.createObjectMappingTable(db, "object_mapping_tmp");
                    String str3 = "object_mapping";
                    StringBuilder sb2 = new StringBuilder(String.valueOf(str3).length() + 17);
                    sb2.append("INSERT INTO object_mapping_tmp SELECT *, ").append(JarSource.DEV.value);
                    sb2.append(" FROM ").append(str3);
                    db.execSQL(sb2.toString());
                    db.execSQL("DROP TABLE object_mapping");
                    db.execSQL("ALTER TABLE object_mapping_tmp RENAME TO object_mapping");
                    break;
                case 6:
                    JarsTableDumper.upgradeFilePaths(db);
                    break;
                default:
                    break;
            }
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any downgrade discards all stored jars, errors and mappings and rebuilds the current
        // tables.
        recreateTables(db);
    }

    public final void recreateTables(SQLiteDatabase db) {
        DatabaseSchema.dropAllTables(db);
        onCreate(db);
    }
}
