/*
 * Maintains and dumps the object_mapping table, which maps an object name and a JarSource to a jar
 * id. insertMappings adds one jar's names in a single transaction, deleteMappingsNotIn prunes rows
 * whose jar is no longer listed, and dump writes each row as a keyed line and into a y array in
 * the dumper's structured dump. createObjectMappingTable holds the schema used when JarStoreHelper
 * creates the database and when its version 5 upgrade rebuilds the table.
 */
package com.google.android.apps.gsa.velour;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.velour.model.JarSource;
import com.google.common.e.a.y;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class ObjectMappingTableDumper implements Dumpable {
    private final JarStoreHelper database;

    public ObjectMappingTableDumper(JarStoreHelper dbHelper) {
        this.database = dbHelper;
    }

    /**
     * Deletes mappings of the given source, or of every source when null, whose jar_id is not
     * among the list's values, and returns whether any row was deleted.
     */
    public final boolean deleteMappingsNotIn(List objectNames, JarSource source) throws JarStoreException {
        SQLiteDatabase openWritableDatabase = this.database.openWritableDatabase();
        List<String> escapedIds = new ArrayList<>();
        for (Object jarId : objectNames) {
            // Quotes are doubled as in JarsTableDumper; an empty list gives (''), which deletes
            // every mapping of that source whose jar_id is a non-empty string.
            escapedIds.add(String.valueOf(jarId).replace("'", "''"));
        }
        String joinedIds = String.valueOf(TextUtils.join("','", escapedIds));
        String jarIdClause = new StringBuilder(joinedIds.length() + 4).append("('").append(joinedIds).append("')").toString();
        String notInPrefix = String.valueOf("jar_id NOT IN ");
        String idList = String.valueOf(jarIdClause);
        String sourceClause;
        if (source == null) {
            sourceClause = "1";
        } else {
            String prefix = "source=";
            int value = source.value;
            StringBuilder sb2 = new StringBuilder(String.valueOf(prefix).length() + 11);
            sb2.append(prefix).append(value);
            sourceClause = sb2.toString();
        }
        // The clause reads like jar_id NOT IN ('a','b') AND source=1.
        String whereClause = new StringBuilder((notInPrefix.length() + 5 + idList.length()) + String.valueOf(sourceClause).length()).append(notInPrefix).append(idList).append(" AND ").append(sourceClause).toString();
        return openWritableDatabase.delete("object_mapping", whereClause, null) > 0;
    }

    /**
     * All names of one jar go in under one transaction; an insert returning -1 logs and returns
     * false before setTransactionSuccessful, so endTransaction rolls back the rows this call
     * already inserted.
     */
    public final boolean insertMappings(Set objectNames, String jarId, JarSource source) throws JarStoreException {
        SQLiteDatabase openWritableDatabase = this.database.openWritableDatabase();
        openWritableDatabase.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            // An empty set inserts nothing and returns true; a null source throws only once there
            // is a name to insert, and each element must be a String for the cast.
            for (Object next : objectNames) {
                contentValues.clear();
                contentValues.put("object_name", (String) next);
                contentValues.put("jar_id", jarId);
                contentValues.put("source", Integer.valueOf(source.value));
                // Because the key (object_name, source) replaces on conflict, inserting a name
                // already mapped for the same source moves it to this jar instead of failing.
                if (openWritableDatabase.insert("object_mapping", null, contentValues) == -1) {
                    Logger2.e("JarStoreSqliteDatabase", "Failed to insert object mapping into db: %s -> %s", objectNames, jarId);
                    return false;
                }
            }
            openWritableDatabase.setTransactionSuccessful();
            return true;
        } finally {
            openWritableDatabase.endTransaction();
        }
    }

    static void createObjectMappingTable(SQLiteDatabase db, String tableName) {
        String objectName = "object_name";
        String jarId = "jar_id";
        String source = "source";
        String keyObjectName = "object_name";
        String keySource = "source";
        // The capacity is only a size hint; the statement is CREATE TABLE <name> (object_name
        // TEXT,jar_id TEXT,source INTEGER,PRIMARY KEY (object_name,source) ON CONFLICT REPLACE).
        StringBuilder stringBuilder = new StringBuilder(tableName.length() + 72 + objectName.length() + jarId.length() + source.length() + keyObjectName.length() + keySource.length());
        stringBuilder.append("CREATE TABLE ").append(tableName);
        stringBuilder.append(" (").append(objectName).append(" TEXT,").append(jarId);
        stringBuilder.append(" TEXT,").append(source).append(" INTEGER,PRIMARY KEY (").append(keyObjectName);
        stringBuilder.append(",").append(keySource).append(") ON CONFLICT REPLACE)");
        db.execSQL(stringBuilder.toString());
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
        // Distinct over all three columns, and getCount sizes the array for exactly the rows
        // visited.
        Cursor query = openReadableDatabase.query(true, "object_mapping", new String[]{"jar_id", "object_name", "source"}, null, null, null, null, null, null);
        try {
            y[] objectMappingProtoArr = new y[query.getCount()];
            com.google.common.e.a.k_2 dumpProto = dumper.structuredDump;
            dumper.useStructuredDump();
            int i = 0;
            while (query.moveToNext()) {
                String jarId = query.getString(query.getColumnIndex("jar_id"));
                String objectName = query.getString(query.getColumnIndex("object_name"));
                int sourceValue = query.getInt(query.getColumnIndex("source"));
                JarSource jarSource = JarSource.fromValue(sourceValue);
                String sourceName = jarSource == null ? String.valueOf(sourceValue) : jarSource.name();
                i++;
                // Source types match JarsTableDumper: BLOB 1, DEV 2, ASSET 3, otherwise 0.
                int sourceType = 0;
                y mapping = new y().mv(jarId).mu(objectName);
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
                objectMappingProtoArr[i - 1] = mapping.nl(sourceType);
                // Lines are keyed by object name and read like <jar id> from DEV, with the raw
                // source number when it is unknown.
                dumper.forKeyNoWrap(objectName).dumpFormatted("%s from %s", Redactable.nonSensitive(jarId), Redactable.nonSensitive(sourceName));
            }
            dumpProto.hIQ.hKs = objectMappingProtoArr;
        } finally {
            query.close();
        }
    }

}
