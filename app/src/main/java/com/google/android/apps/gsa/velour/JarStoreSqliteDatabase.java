/*
 * Backs JarStoreDatabase with an SQLite database opened through JarStoreHelper, with jars, errors
 * and mapping tables, each wrapped by a dumper object that also runs its queries. addJar and
 * addError run inside a transaction that commits only when setTransactionSuccessful is reached, so
 * a thrown JarStoreException rolls the transaction back. Removal methods delete jar rows first and
 * then prune mappings against the jar ids that remain.
 */
package com.google.android.apps.gsa.velour;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.velour.model.ErrorCode;
import com.google.android.apps.gsa.velour.model.JarSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Class to persist information about jars installed by JarStore in SQLite table.
 */
class JarStoreSqliteDatabase implements JarStoreDatabase {
  /**
   * Default number of newest error rows kept by addError; passed on to ErrorTableDumper.
   */
  private static final int DEFAULT_ERROR_VERBOSITY = 10;

  private final JarStoreHelper dbHelper;
  private final JarsTableDumper jarTable;
  final ErrorTableDumper errorTable;
  private final ObjectMappingTableDumper mappingTable;

  public JarStoreSqliteDatabase(Context context) {
    this(new JarStoreHelper(context), DEFAULT_ERROR_VERBOSITY);
  }

  JarStoreSqliteDatabase(JarStoreHelper jarStoreHelper, int i) {
    dbHelper = jarStoreHelper;
    jarTable = new JarsTableDumper(dbHelper);
    errorTable = new ErrorTableDumper(dbHelper, i);
    mappingTable = new ObjectMappingTableDumper(dbHelper);
  }
  @Override
  public final void addJar(String jarName, String filePath, JarSource jarSource, long createdTime)
      throws JarStoreException {
    SQLiteDatabase db = jarTable.database.getDatabase();

    db.beginTransaction();
    try {
      // An existing row with the same jar id only triggers a warning; the new row is still
      // inserted, so one id can have several rows with different paths.
      Cursor query = db.query("jars", new String[] {"_id"}, "jar_id=?", new String[] {jarName}, null, null, null);
      try {
        if (query.getCount() > 0) {
          Logger2.warn("JarStoreSqliteDatabase", "Received new jar with same ID as an already present jar.");
        }
      } finally {
        query.close();
      }
      ContentValues contentValues = new ContentValues();
      contentValues.put("jar_id", jarName);
      contentValues.put("file_path", filePath);
      contentValues.put("source", Integer.valueOf(jarSource.value));
      contentValues.put("created_time_ms", Long.valueOf(createdTime));
      // insert returns -1 on failure; throwing skips setTransactionSuccessful, so endTransaction
      // rolls back.
      if (db.insert("jars", null, contentValues) == -1) {
        throw new JarStoreException("Failed to insert jar in db", null);
      }
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public final String getFilePath(String jarName) throws JarStoreException {
    return jarTable.getFilePath(jarName);
  }

  @Override
  public final boolean removeObjectMappings(Set promises, String jarName, JarSource jarSource)
      throws JarStoreException {
    return mappingTable.insertMappings(promises, jarName, jarSource);
  }

  @Override
  public final List listJarIds(JarSource jarSource) throws JarStoreException {
    return jarTable.queryJarIds("jar_id", jarSource);
  }

  /**
   * Besides returning the source's file paths, removes all of that source's mappings and jar rows,
   * since an empty keep set matches nothing.
   */
  @Override
  public final Set getFilePathsOfType(JarSource jarSource) throws JarStoreException {
    ImmutableSet filePaths = ImmutableSet.copyOf(jarTable.queryJarIds("file_path", jarSource));
    mappingTable.deleteMappingsNotIn(ImmutableList.of(), jarSource);
    jarTable.deleteJarsNotIn("jar_id", ImmutableSet.of(), jarSource);
    return filePaths;
  }

  @Override
  public final List getAllFilePaths() throws JarStoreException {
    return jarTable.queryJarIds("file_path", null);
  }

  @Override
  public final boolean removeUnlistedPaths(Set keeper) throws JarStoreException {
    // Deletes jar rows of any source whose file_path is not in keeper, then prunes mappings
    // against the jar ids queried after that deletion.
    boolean deletedJars = jarTable.deleteJarsNotIn("file_path", keeper, null);
    mappingTable.deleteMappingsNotIn(jarTable.queryJarIds("jar_id", null), null);
    return deletedJars;
  }

  @Override
  public final boolean removeJarIds(Set keeper, JarSource jarSource) throws JarStoreException {
    // The ids are queried after the deletion, so mappings are pruned against the rows of jarSource
    // that survived.
    boolean deletedJars = jarTable.deleteJarsNotIn("jar_id", keeper, jarSource);
    mappingTable.deleteMappingsNotIn(jarTable.queryJarIds("jar_id", jarSource), jarSource);
    return deletedJars;
  }

  @Override
  public final void clear() throws JarStoreException {
    // Empties the store by handing the open database to JarStoreHelper.recreateTables.
    dbHelper.recreateTables(dbHelper.getDatabase());
  }

  @Override
  public final void addError(ErrorCode errorCode, String jarName, long errorTime)
      throws JarStoreException {
    ErrorTableDumper errorDumper = errorTable;
    SQLiteDatabase db = errorDumper.database.getDatabase();
    db.beginTransaction();
    try {
      ContentValues contentValues = new ContentValues();
      contentValues.put("jar_id", jarName);
      contentValues.put("error_code", Integer.valueOf(errorCode.value));
      contentValues.put("time_ms", Long.valueOf(errorTime));
      if (db.insert("errors", null, contentValues) == -1) {
        throw new JarStoreException("logError insert failed", null);
      }
      // After the insert, rows outside the newest verbosity by time_ms are deleted in the same
      // transaction: with verbosity 10, the eleventh error removes the oldest, keeping the table
      // at 10 rows.
      String subquery = new StringBuilder("SELECT _id FROM errors ORDER BY time_ms DESC LIMIT ".length() + 11).append("SELECT _id FROM errors ORDER BY time_ms DESC LIMIT ").append(errorDumper.verbosity).toString();
      String whereClause = new StringBuilder("_id NOT IN (".length() + 1 + String.valueOf(subquery).length()).append("_id NOT IN (").append(subquery).append(")").toString();
      db.delete("errors", whereClause, null);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Reads column 0 of each row as a string into a list sized to the row count; the cursor is
   * closed even if reading fails.
   */
  static List readSingleColumn(Cursor cursor) {
    Preconditions.checkArgument(cursor.getColumnCount() == 1);
    List<String> values = new ArrayList<>(cursor.getCount());
    try {
      while (cursor.moveToNext()) {
        values.add(cursor.getString(0));
      }
    } finally {
      cursor.close();
    }
    return values;
  }

  @Override
  public void dump(Dumper dumper) {
    dumper.dumpChild("Stored jars", jarTable);
    dumper.dumpChild("Errors", errorTable);
    dumper.dumpChild("Mapping", mappingTable);
  }

}
