/*
 * Reads, prunes and dumps the jars table, which records a jar's id, file path, source and creation
 * time. Queries and deletes can be limited to one JarSource through a shared where-clause builder,
 * where no source means every row. upgradeFilePaths is the version 6 schema step that
 * JarStoreHelper runs during onUpgrade, and dump writes each row both as a keyed text line and
 * into an x array in the dumper's structured dump.
 */
package com.google.android.apps.gsa.velour;

import com.google.common.base.Preconditions;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.velour.model.JarSource;
import com.google.common.e.a.x;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class JarsTableDumper implements Dumpable {
    final JarStoreHelper database;

    public JarsTableDumper(JarStoreHelper dbHelper) {
        this.database = dbHelper;
    }

    /**
     * Builds a one-column projection and hands the cursor to
     * JarStoreSqliteDatabase.readSingleColumn, which produces the returned list.
     */
    public final List queryJarIds(String requestedColumn, JarSource jarSource) throws JarStoreException {
        SQLiteDatabase openReadableDatabase = database.openReadableDatabase();
        String columnsWhereClause = getColumnsWhereClause(jarSource);
        String[] columns = new String[1];
        columns[0] = requestedColumn;
        return JarStoreSqliteDatabase.readSingleColumn(openReadableDatabase.query("jars", columns, columnsWhereClause, null, null, null, null));
    }

    // Selects all rows when no source is given.
    private final String getColumnsWhereClause(JarSource jarSource) {
        if (jarSource == null) {
            return "1";
        }
        String prefix = "source=";
        int value = jarSource.value;
        // Eleven characters fit any int, including -2147483648, so a source with value 2 yields
        // source=2 without regrowing.
        StringBuilder sb = new StringBuilder(String.valueOf(prefix).length() + 11);
        sb.append(prefix).append(value);
        return sb.toString();
    }

    /**
     * Deletes jars of the given source, or of every source when null, whose requestedColumn value
     * is not in jarIds, and reports whether at least one row was deleted.
     */
    final boolean deleteJarsNotIn(String requestedColumn, Set jarIds, JarSource source) throws JarStoreException {
        SQLiteDatabase openWritableDatabase = this.database.openWritableDatabase();
        List<String> escapedIds = new ArrayList<>();
        for (Object jarId : jarIds) {
            // Single quotes are doubled so each id stays one SQL string literal; for example {a,
            // b'c} becomes ('a','b''c').
            escapedIds.add(String.valueOf(jarId).replace("'", "''"));
        }
        String joinedIds = String.valueOf(TextUtils.join("','", escapedIds));
        // An empty set yields (''), which spares only rows whose column is the empty string.
        String idList = new StringBuilder(joinedIds.length() + 4).append("('").append(joinedIds).append("')").toString();
        String notInClause = new StringBuilder(String.valueOf(requestedColumn).length() + 8 + String.valueOf(idList).length()).append(requestedColumn).append(" NOT IN ").append(idList).toString();
        String columnsWhereClause = getColumnsWhereClause(source);
        // The full clause reads like source=1 AND jar_id NOT IN ('a','b''c').
        return openWritableDatabase.delete("jars", new StringBuilder(String.valueOf(columnsWhereClause).length() + 5 + String.valueOf(notInClause).length()).append(columnsWhereClause).append(" AND ").append(notInClause).toString(), null) > 0;
    }

    public final String getFilePath(String jarId) throws JarStoreException {
        // Several rows may share a jar id; ordering by created_time_ms DESC makes the newest row's
        // path the result, and null is returned when there is no row.
        Cursor query = this.database.openReadableDatabase().query("jars", new String[]{"file_path"}, "jar_id=?", new String[]{jarId}, null, null, "created_time_ms DESC");
        try {
            if (!query.moveToNext()) {
                return null;
            }
            String filePath = query.getString(query.getColumnIndex("file_path"));
            return filePath;
        } finally {
            query.close();
        }
    }

    public static void upgradeFilePaths(SQLiteDatabase db) {
        String prefix = "file_path NOT LIKE '%";
        String verifiedJarsDir = "/velour/verified_jars/";
        StringBuilder sb = new StringBuilder(prefix.length() + 2 + verifiedJarsDir.length());
        sb.append(prefix).append(verifiedJarsDir).append("%'");
        // A path without the verified_jars segment could not be shortened below, so such rows are
        // deleted first.
        int delete = db.delete("jars", sb.toString(), null);
        if (delete > 0) {
            Logger2.log("JarStoreSqliteDatabase", "Deleted %d bad rows during upgrade to V6", new Object[]{Integer.valueOf(delete)});
        }
        Cursor query = db.query("jars", new String[]{"file_path"}, null, null, null, null, null);
        ContentValues contentValues = new ContentValues();
        if (!(query == null)) {
            try {
                while (query.moveToNext()) {
                    String filePath = query.getString(0);
                    // For /data/files/velour/verified_jars/a.jar the new path is
                    // /verified_jars/a.jar, 7 being the length of /velour.
                    int indexOf = filePath.indexOf("/velour/verified_jars/");
                    // The earlier delete leaves only paths that contain the segment, so this check
                    // holds for each remaining row.
                    Preconditions.checkState(indexOf >= 0);
                    // Keeps the path from just after "/velour".
                    contentValues.put("file_path", filePath.substring(indexOf + 7));
                    // Rows are matched by their old path, so duplicate paths are all updated at
                    // once and a later repeat of that path matches nothing.
                    db.update("jars", contentValues, "file_path=?", new String[]{filePath});
                }
            } finally {
                query.close();
            }
        }
    }

    @Override
    public void dump(Dumper dumper) {
        SQLiteDatabase openReadableDatabase;
        try {
            openReadableDatabase = this.database.openReadableDatabase();
        } catch (JarStoreException e) {
            dumper.dumpValue(Redactable.nonSensitive("Failed to open db"));
            return;
        }
        // Distinct over all four columns, and getCount sizes the array to exactly the rows the
        // loop visits.
        Cursor query = openReadableDatabase.query(true, "jars", new String[]{"jar_id", "source", "created_time_ms", "file_path"}, null, null, null, null, null, null);
        try {
            x[] jarProtoArr = new x[query.getCount()];
            com.google.common.e.a.k_2 dumpProto = dumper.structuredDump;
            dumper.useStructuredDump();
            int i = 0;
            while (query.moveToNext()) {
                String jarId = query.getString(query.getColumnIndex("jar_id"));
                int sourceValue = query.getInt(query.getColumnIndex("source"));
                JarSource jarSource = JarSource.fromValue(sourceValue);
                long createdTimeMs = query.getLong(query.getColumnIndex("created_time_ms"));
                String filePath = query.getString(query.getColumnIndex("file_path"));
                String sourceName = jarSource == null ? String.valueOf(sourceValue) : jarSource.name();
                String formatTime = this.database.formatTime(createdTimeMs);
                // i is incremented before use, so each row lands at index i - 1.
                i++;
                // Source types are BLOB 1, DEV 2, ASSET 3, and 0 for an unknown source value or
                // any other constant.
                int sourceType = 0;
                x jarProto = new x().ms(jarId);
                if (jarSource != null) {
                    switch (jarSource) {
                        case DEV:
                            sourceType = 2;
                            break;
                        case ASSET:
                            sourceType = 3;
                            break;
                        case BLOB:
                            sourceType = 1;
                            break;
                        default:
                            sourceType = 0;
                            break;
                    }
                }
                jarProto.hKj = sourceType;
                jarProto.UN |= 2;
                jarProtoArr[i - 1] = jarProto;
                dumper.forKeyNoWrap(jarId).dumpFormatted("%s, added %s, path %s", Redactable.nonSensitive(sourceName), Redactable.nonSensitive(formatTime), Redactable.nonSensitive(filePath));
            }
            dumpProto.hIQ.hKq = jarProtoArr;
        } finally {
            query.close();
        }
    }

}
