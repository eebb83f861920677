/*
 * Declares the persistence that JarStore relies on: jar rows keyed by id with a file path, source
 * and creation time, an error log, and feature mappings. Each method can fail with
 * JarStoreException, which JarStore either wraps as JarLoadException or logs.
 */
package com.google.android.apps.gsa.velour;

import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.velour.model.ErrorCode;
import com.google.android.apps.gsa.velour.model.JarSource;

import java.util.List;
import java.util.Set;

/**
 * Interface to the database used to store information about the jars installed by JarStore.
 */
public interface JarStoreDatabase extends Dumpable {

  void addError(ErrorCode errorCode, String str, long timestamp) throws JarStoreException;

  @Deprecated
  boolean removeObjectMappings(Set set, String str, JarSource jarSource) throws JarStoreException;

  void addJar(String jarIdName, String filePath, JarSource jarSource, long createadtimeMs)
      throws JarStoreException;

  String getFilePath(String path) throws JarStoreException;

  /**
   * JarStoreSqliteDatabase treats the set as the ids to keep for that source and returns true if
   * any jar row was deleted.
   */
  boolean removeJarIds(Set jarIds, JarSource jarSource) throws JarStoreException;

  List listJarIds(JarSource jarSource) throws JarStoreException;

  List getAllFilePaths() throws JarStoreException;

  @Deprecated
  Set getFilePathsOfType(JarSource jarSource) throws JarStoreException;

  boolean removeUnlistedPaths(Set set) throws JarStoreException;

  void clear() throws JarStoreException;

}
