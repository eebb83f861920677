/*
 * Reads the rows of the jar store's errors table and writes them to a debug Dumper, both as keyed
 * text lines and as an ak array placed in the dumper's structured dump. readErrors copies each
 * distinct row into a ContentValues before dump walks them, so the cursor is closed before any
 * output is written. createErrorsTable holds the table's schema, and JarStoreHelper calls it when
 * the database is created and when its version 4 upgrade rebuilds the table under a temporary
 * name.
 */
package com.google.android.apps.gsa.velour;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.velour.model.ErrorCode;
import com.google.common.e.a.ak;

import java.util.ArrayList;
import java.util.List;

class ErrorTableDumper implements Dumpable {
    final JarStoreHelper database;
    final int verbosity;

    public ErrorTableDumper(JarStoreHelper dbHelper, int verbosity) {
        this.database = dbHelper;
        this.verbosity = verbosity;
    }

    private final List readErrors() throws JarStoreException {
        SQLiteDatabase openReadableDatabase = database.openReadableDatabase();
        String[] columns = {"jar_id", "error_code", "time_ms"};
        // Distinct over the three selected columns, so rows that share jar, code and time collapse
        // into one, because _id is not selected.
        Cursor query = openReadableDatabase.query(true, "errors", columns, null, null, null, null, null, null);
        List arrayList = new ArrayList();
        try {
            while (query.moveToNext()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("jar_id", query.getString(query.getColumnIndex("jar_id")));
                contentValues.put("error_code", Integer.valueOf(query.getInt(query.getColumnIndex("error_code"))));
                contentValues.put("time_ms", Long.valueOf(query.getLong(query.getColumnIndex("time_ms"))));
                arrayList.add(contentValues);
            }
        } finally {
            // Closed even when reading a row throws; that exception still reaches the caller.
            query.close();
        }
        return arrayList;
    }

    static void createErrorsTable(SQLiteDatabase db, String tableName) {
        String id = "_id";
        String jarId = "jar_id";
        String errorCode = "error_code";
        String timeMs = "time_ms";
        // The capacity is only a size hint; the statement built is CREATE TABLE <name> (_id
        // INTEGER PRIMARY KEY AUTOINCREMENT,jar_id TEXT,error_code INTEGER,time_ms INTEGER).
        StringBuilder sb = new StringBuilder(id.length() + 74 + tableName.length() + jarId.length() + errorCode.length() + timeMs.length());
        sb.append("CREATE TABLE ").append(tableName);
        sb.append(" (").append(id).append(" INTEGER PRIMARY KEY AUTOINCREMENT,").append(jarId);
        sb.append(" TEXT,").append(errorCode).append(" INTEGER,").append(timeMs);
        sb.append(" INTEGER)");
        db.execSQL(sb.toString());
    }

    @Override
    public void dump(Dumper dumper) {
        List readErrors;
        try {
            readErrors = readErrors();
        } catch (JarStoreException e) {
            // When the database cannot be opened, only this message is written and the structured
            // dump is left untouched.
            dumper.dumpValue(Redactable.nonSensitive("Failed to open db"));
            return;
        }
        ak[] errorProtoArr = new ak[readErrors.size()];
        // The structured dump is read before useStructuredDump() is called, and it receives the
        // filled array only after the loop.
        com.google.common.e.a.k_2 dumpProto = dumper.structuredDump;
        dumper.useStructuredDump();
        int i = 0;
        for (ContentValues contentValues : (List<ContentValues>) readErrors) {
            String asString = contentValues.getAsString("jar_id");
            int intValue = contentValues.getAsInteger("error_code");
            ErrorCode errorCode = ErrorCode.fromValue(intValue);
            long longValue = contentValues.getAsLong("time_ms");
            // Type 3 covers codes that fromValue does not recognise and enum constants not listed
            // in the switch; for example a code of 42 with no matching constant gives type 3 and
            // the name 42.
            int errorType = 3;
            String errorName = String.valueOf(intValue);
            if (errorCode != null) {
                switch (errorCode) {
                    case IO_EXCEPTION:
                        errorType = 1;
                        break;
                    case INVALID_JAR_EXCEPTION_BAD_JAR:
                        errorType = 2;
                        break;
                    case INVALID_JAR_EXCEPTION_BAD_MANIFEST:
                        errorType = 4;
                        break;
                    case INVALID_JAR_EXCEPTION_BAD_JAR_ID:
                        errorType = 5;
                        break;
                    default:
                        break;
                }
                errorName = errorCode.name();
            } else {
                errorType = 3;
            }
            int next = i + 1;
            ak errorProto = new ak();
            // A null jar_id aborts the whole dump with a NullPointerException, after lines for
            // earlier rows were written and before the array is stored.
            if (asString == null) {
                throw new NullPointerException();
            }
            errorProto.fnh = asString;
            errorProto.UN |= 1;
            errorProto.hMq = errorType;
            errorProto.UN |= 2;
            errorProtoArr[i] = errorProto;
            String formatTime = this.database.formatTime(longValue);
            // Each line is keyed by jar id and reads like IO_EXCEPTION at <formatted time>.
            dumper.forKeyNoWrap(asString).dumpValue(Redactable.nonSensitive(new StringBuilder(String.valueOf(errorName).length() + 4 + String.valueOf(formatTime).length()).append(errorName).append(" at ").append(formatTime).toString()));
            i = next;
        }
        dumpProto.hIQ.hKr = errorProtoArr;
    }

}
