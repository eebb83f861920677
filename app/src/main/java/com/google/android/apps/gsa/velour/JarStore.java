/*
 * Keeps plugin jars under a velour directory in the app's files directory, with per-jar dex cache,
 * jar data and native library directories. It records each stored jar's id, relative path and
 * source in a JarStoreDatabase. Reads go through getJarInfo and listJarIds, which need a read lock
 * from acquireReadLock or the write lock held by the calling thread. Writes (installJar,
 * removeJars, clear, deleteJars) take the write lock themselves, change files and rows together,
 * then release it and call notifyListeners. A notifyListeners call made while the current thread
 * holds the write lock only sets notifyPending, and releaseWriteLock delivers that deferred
 * notification.
 */
package com.google.android.apps.gsa.velour;

import com.google.common.base.Preconditions;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.velour.JarLoadException;
import com.google.android.apps.gsa.shared.velour.JarStorageInfo;
import com.google.android.apps.gsa.shared.velour.LoadEventLogger;
import com.google.android.apps.gsa.velour.model.ErrorCode;
import com.google.android.apps.gsa.velour.model.JarSource;
import com.google.android.libraries.velour.proto.FeatureEntry;
import com.google.android.libraries.velour.proto.JarManifest;
import com.google.android.libraries.velour.dynloader.FileUtil;
import com.google.android.libraries.velour.dynloader.JarManifestReader;
import com.google.android.libraries.velour.dynloader.exceptions.PluginException;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Stores and organizes jars for Velour.
 */
public class JarStore implements Dumpable {
  private final Context mContext;

  /**
   * Maps jar ids to file paths that are relative to getRootDir() and begin with a separator;
   * buildJarInfo turns them back into files.
   */
  public final JarStoreDatabase database;

  private final JarManifestReader jarLoader;

  /**
   * Guards both the database and the files; acquireReadLock and releaseReadLock work on its
   * monitor and fields directly rather than through lock methods.
   */
  public final VelourWriteLock rwLock;

  /**
   * Copy-on-write, so notifyListeners iterates a snapshot and listeners may be added or removed
   * while callbacks run; elements are cast to StoreChangeListener.
   */
  public final CopyOnWriteArraySet listeners;
  /**
   * Set when a change is notified inside the current thread's write session; read and cleared only
   * in releaseWriteLock.
   */
  private boolean notifyPending;

  public JarStore(Context context) {
    this(context, new JarStoreSqliteDatabase(context), new JarManifestReader(),
        new VelourWriteLock());
  }

  /**
   * Takes the database, manifest reader and lock as arguments so each can be supplied from outside
   * instead of the defaults.
   */
  JarStore(Context context, JarStoreDatabase database, JarManifestReader jarLoader,
      VelourWriteLock rwLock) {
    mContext = context;
    this.database = database;
    this.jarLoader = jarLoader;
    this.rwLock = rwLock;
    this.listeners = new CopyOnWriteArraySet();
  }

  /**
   * Waits on the lock's monitor while a different thread holds the write lock, then counts one
   * more reader. A thread that holds the write lock itself enters at once, so read-locked helpers
   * also work inside a write session. An interrupt while waiting becomes IllegalStateException.
   */
  public final void acquireReadLock() {
    VelourWriteLock lock = rwLock;
    synchronized (lock.mLock) {
      // Wait until no other thread holds the write lock.
      while (lock.writerThread != null && lock.writerThread != Thread.currentThread()) {
        try {
          lock.mLock.wait();
        } catch (InterruptedException e) {
          throw new IllegalStateException("This thread should not be interrupted.");
        }
      }
      lock.pendingReaders++;
    }
  }

  /**
   * Must pair with an earlier acquireReadLock; an extra call drives the count negative and fails
   * the checkState. notifyAll wakes every thread waiting on the monitor so each rechecks its wait
   * condition.
   */
  public final void releaseReadLock() {
    VelourWriteLock lock = rwLock;
    synchronized (lock.mLock) {
      lock.pendingReaders--;
      Preconditions.checkState(lock.pendingReaders >= 0, "Too many read-unlocks.");
      lock.mLock.notifyAll();
    }
  }

  /**
   * Called at the end of a write lock session to release it. Notifies listeners if the store
   * changed while the lock was held.
   */
  public final void releaseWriteLock() {
    // The flag is captured and cleared while the lock is still owned; listeners then run after the
    // lock is released, outside the write session.
    boolean notify = notifyPending;
    notifyPending = false;
    rwLock.unlockWrite();

    if (notify) {
      notifyListeners();
    }
  }

  /** Returns the storage info of the jar with the given id, or null if it is not stored. */
  public final JarStorageInfo getJarInfo(String jarName) throws JarLoadException {
    assertLockHeld();

    try {
      String filePath = database.getFilePath(jarName);
      // buildJarInfo only computes file locations from the stored path; it does not check that
      // they exist.
      return filePath != null ? buildJarInfo(filePath) : null;
    } catch (JarStoreException e) {
      throw new JarLoadException("Failed to read from db", e);
    }
  }

  public final Set listJarIds(JarSource jarSource) throws JarLoadException {
    // Unlike installJar and removeJars, null is accepted here and passed on to the database as the
    // source.
    Preconditions.checkArgument((jarSource == JarSource.BLOB)
            || (jarSource == JarSource.DEV)
            || (jarSource == JarSource.ASSET)
            || (jarSource == null));
    assertLockHeld();

    try {
      // Copied into a HashSet so callers get a mutable set with duplicate ids merged.
      Set ids = new HashSet<>(database.listJarIds(jarSource));
      return ids;
    } catch (JarStoreException e) {
      throw new JarLoadException("Failed to read from db", e);
    }
  }

  /**
   * With JarStoreSqliteDatabase, jarIds are the ids to keep: rows of jarSource with other ids are
   * deleted. Files and rows are then reconciled under the same write lock. Returns true if any row
   * was removed, and listeners are notified only then.
   */
  public final boolean removeJars(Set jarIds, JarSource jarSource) throws JarLoadException {
    boolean removedIds, removedPaths;
    Preconditions.checkArgument((jarSource == JarSource.BLOB)
            || (jarSource == JarSource.DEV)
            || (jarSource == JarSource.ASSET));
    rwLock.lockWrite();
    try {
      removedIds = database.removeJarIds(jarIds, jarSource);

      assertWriteLockHeld();

      removedPaths = false;
      // Every stored path across all sources; pruneUnusedJars keeps only the files in
      // verified_jars whose path appears here.
      HashSet fileNames = new HashSet<>(database.getAllFilePaths());
      Set remaining = pruneUnusedJars(fileNames);
      // Paths missing from the result have no jar file on disk, so their rows are dropped.
      // Example: rows /verified_jars/a.jar and /verified_jars/b.jar with only a.jar on disk give
      // {/verified_jars/a.jar}, and b's row is removed.
      if (!remaining.equals(fileNames)) {
        removedPaths = database.removeUnlistedPaths(remaining);
      }
    } catch (JarStoreException e) {
      throw new JarLoadException("Failed to open db", e);
    }
    finally {
      rwLock.unlockWrite();
    }

    // Non-short-circuit OR of two values that are already computed, so either kind of removal
    // counts as a change.
    boolean removed = removedIds | removedPaths;

    if (removed) {
      notifyListeners();
    }

    return removed;
  }

  /**
   * Inside the calling thread's write session the notification waits for releaseWriteLock;
   * otherwise every registered listener is called synchronously on this thread.
   */
  public final void notifyListeners() {
    if (rwLock.isWriteLockedByCurrentThread()) {
      notifyPending = true;
    } else {
      Iterator iterator = this.listeners.iterator();
      while (iterator.hasNext()) {
        StoreChangeListener listener = (StoreChangeListener) iterator.next();
        listener.onStoreChanged();
      }
    }
  }

  private final JarStorageInfo buildJarInfo(String filePath) {
    // Joins the root and the stored path as strings, relying on the stored path's leading
    // separator: root /d/files/velour plus /verified_jars/j1.jar gives
    // /d/files/velour/verified_jars/j1.jar. From it follow dex_cache/j1.jar, jar_data/j1.jar/files
    // and jar_data/j1.jar/lib.
    StringBuilder sb = new StringBuilder(0 + String.valueOf(getRootDir()).length() + String.valueOf(filePath).length());
    sb.append(getRootDir()).append(filePath);
    String absPath = sb.toString();

    File jarFile = new File(absPath);
    File dexFile = getDexCacheFile(jarFile);
    File oatDir = new File(getJarDataFile(jarFile), "files");
    File libDir = getLibDir(jarFile);

    return new JarStorageInfo(jarFile, dexFile, oatDir, libDir);
  }

  /**
   * Moves the given jar file into the store, extracts its libraries and records it in the DB.
   */
  public final JarStorageInfo installJar(String jarName, File tmpJarFile,
      JarSource jarSource) throws JarLoadException, PluginException {
    // Only the three concrete sources may be installed; null is rejected here.
    Preconditions.checkArgument((jarSource == JarSource.BLOB)
            || (jarSource == JarSource.DEV)
            || (jarSource == JarSource.ASSET));

    LoadEventLogger logger = new LoadEventLogger();
    logger.logState(1);
    com.google.common.e.b.a.f_2 contents = new com.google.common.e.b.a.f_2();
    com.google.common.e.b.a.g_2 logData = new com.google.common.e.b.a.g_2();
    contents.hWK = logData;

    logger.jarName = jarName;

    final File tmpDir = getTmpDir();

    File targetFile = null;
    // The write lock spans the file moves, library extraction and database insert; readers in
    // acquireReadLock wait until it is released.
    rwLock.lockWrite();
    String filePath;
    try {
      FileUtil.ensureDirectory(tmpDir);

      // Move jar to temporary file
      File tmpFile = FileUtil.move(tmpJarFile, File.createTempFile("jar", null, tmpDir));
      JarManifest manifest;
      try {
        JarFile jar;
        try {
          // A jar that cannot be opened is recorded in the error table, then thrown as
          // PluginException, which the outer handler logs and rethrows.
          jar = new JarFile(tmpFile);
        } catch (IOException e) {
          logError(ErrorCode.INVALID_JAR_EXCEPTION_BAD_JAR, jarName);
          throw new PluginException("Failed to open jar file", e);
        }
        try {
          try {
            manifest = jarLoader.parseManifest(jar);
          } catch (PluginException e) {
            logError(ErrorCode.INVALID_JAR_EXCEPTION_BAD_MANIFEST, jarName);
            throw e;
          }

          // The manifest's Jar-Id must equal the requested name exactly; TextUtils.equals also
          // counts two nulls as equal.
          if (!TextUtils.equals(jarName, manifest.jarId)) {
            logError(ErrorCode.INVALID_JAR_EXCEPTION_BAD_JAR_ID, jarName);
            throw new PluginException(new StringBuilder(51 + String.valueOf(manifest.jarId).length() + String.valueOf(jarName).length()).append("Jar-Id in manifest ").append(manifest.jarId).append(" does not match expected jar id ").append(jarName).toString());
          }

          File libDir = null;
          try {
            FileUtil.ensureDirectory(getVerifiedJarsDir());

            // The stored file gets a fresh unique temp name in verified_jars, not the jar id, so
            // reinstalling an id makes a new file, and the lib and data directories derive from
            // that name.
            targetFile = File.createTempFile("jar", ".jar",
                getVerifiedJarsDir());

            libDir = getLibDir(targetFile);
            String libDirPath = libDir.getCanonicalPath() + File.separator;
            // Extract the entries under "lib" into the jar's lib directory.
            Enumeration entries = jar.entries();
            while (entries.hasMoreElements()) {
              JarEntry jarEntry = (JarEntry) entries.nextElement();
              String entryName = jarEntry.getName();
              // Only non-directory entries whose name starts with lib are extracted; substring(3)
              // strips that prefix, so lib/arm64/libfoo.so lands at
              // jar_data/<name>/lib/arm64/libfoo.so.
              if (!entryName.startsWith("lib") || jarEntry.isDirectory()) {
                continue;
              }
              File libFile = new File(libDir, entryName.substring(3));
              // Canonical paths resolve .. segments and links, so an entry such as lib/../../x
              // that would land outside libDir aborts the install with IOException.
              if (!libFile.getCanonicalPath().startsWith(libDirPath)) {
                throw new IOException(String.format(
                    "Jar entry %s is not inside the lib directory", entryName));
              }
              FileUtil.copyStreamToFile(jar.getInputStream(jarEntry), libFile);
            }
            FileUtil.move(tmpFile, targetFile);
          } catch (IOException e) {
            // On an extraction or move failure, the partly filled lib directory and the target
            // file are deleted before rethrowing.
            Logger2.error("JarStore", e, new StringBuilder(39 + String.valueOf(jarName).length()).append("Failed to extract jar file ").append(jarName).toString(), new Object[0]);
            FileUtil.deleteRecursively(libDir);
            FileUtil.deleteRecursively(targetFile);
            throw e;
          }

        } finally {
          FileUtil.closeZipQuietly(jar);
        }
      } finally {
        // Deletes the temp copy on every exit from this block, including an early rejection of a
        // bad jar, manifest or jar id.
        tmpFile.delete();
      }

      Preconditions.checkNotNull(targetFile);
      Preconditions.checkNotNull(manifest);

      try {
        // Relative to the canonical root, e.g. /verified_jars/jar123.jar, the form buildJarInfo
        // later appends to getRootDir().
        filePath = relativePath(targetFile);

        database.addJar(jarName, filePath, jarSource, System.currentTimeMillis());
      } catch (IOException | JarStoreException e) {
        // Without a row the jar file is deleted; its extracted libraries stay until
        // pruneUnusedJars drops jar_data entries of jars that were not kept.
        targetFile.delete();
        logData.nP(7);
        throw new JarLoadException("Failed to update DB", e);
      }

      logger.logState(3);
      // For DEV and ASSET jars, every manifest feature id is passed with the jar id to
      // removeObjectMappings; JarStoreSqliteDatabase implements that call with its mapping table's
      // insertMappings.
      if (jarSource == JarSource.DEV || jarSource == JarSource.ASSET) {
        Set interfaceNames = new HashSet<>();
        FeatureEntry[] featureEntries = manifest.features;
        int length = featureEntries.length;
        for (int i = 0; i < length; i++) {
          interfaceNames.add(featureEntries[i].id);
        }
        try {
          database.removeObjectMappings(interfaceNames, jarName, jarSource);
        } catch (JarStoreException e) {
          logData.nP(6);
          throw new JarLoadException("Failed to write object mapping", e);
        }
      }
      logData.nP(1);
    } catch (IOException e) {
      logData.nP(5);
      logError(ErrorCode.IO_EXCEPTION, jarName);
      String valueOf = String.valueOf(jarName);
      throw new JarLoadException(valueOf.length() != 0 ? "IO Exception storing jar ".concat(valueOf) : new String("IO Exception storing jar "), e);
    } catch (PluginException e) {
      logData.nP(4);
      throw e;
    } finally {
      // Unlocking and sending the load log happen on every exit, success or failure.
      rwLock.unlockWrite();
      logger.sendLog(contents, 2);
    }
    // Reached only on success; called after unlocking, so listeners run now rather than being
    // deferred.
    notifyListeners();
    return buildJarInfo(Preconditions.checkNotNull(filePath));
  }

  /**
   * Under the write lock, wipes the database and the tmp, verified_jars and dex_cache directories.
   * A database failure is logged, skips the directory deletions and still notifies listeners.
   */
  public final void clear() {
    Logger2.info("JarStore", "Clearing jar store.", new Object[0]);
    rwLock.lockWrite();
    try {
      database.clear();
      FileUtil.deleteRecursively(getTmpDir());
      FileUtil.deleteRecursively(getVerifiedJarsDir());
      FileUtil.deleteRecursively(getDexCacheDir());
    } catch (JarStoreException e) {
      Logger2.error("JarStore", e, "Failed to clear JarStore DB", new Object[0]);
    } finally {
      rwLock.unlockWrite();
    }
    notifyListeners();
  }

  /**
   * Deletes the files of all jars from the given source.
   */
  public final void deleteJars(JarSource jarSource) {
    // With JarStoreSqliteDatabase, looking up the source's paths also deletes that source's jar
    // rows and mappings; each path's dex, oat and lib directories and its jar file are then
    // deleted. A lookup failure is logged and listeners are notified anyway.
    rwLock.lockWrite();
    try {
      Set filePaths = database.getFilePathsOfType(jarSource);
      Iterator iterator = filePaths.iterator();
      while (iterator.hasNext()) {
        String filePath = (String) iterator.next();
        Logger2.warn("JarStore", "Deleting jar: %s", filePath);
        JarStorageInfo jarStorageInfo = buildJarInfo(filePath);
        FileUtil.deleteRecursively(jarStorageInfo.dexDir);
        FileUtil.deleteRecursively(jarStorageInfo.oatDir);
        FileUtil.deleteRecursively(jarStorageInfo.libDir);
        jarStorageInfo.jarFile.delete();
      }
    } catch (JarLoadException e) {
      Logger2.error("JarStore", e, "Failed to remove jar", new Object[0]);
    } finally {
      rwLock.unlockWrite();
    }

    notifyListeners();
  }

  /**
   * A failure to record the error is only logged, so the caller goes on to throw its own
   * exception.
   */
  private final void logError(ErrorCode errorCode, String jarName) {
    try {
      database.addError(errorCode, jarName, System.currentTimeMillis());
    } catch (JarStoreException e) {
      Logger2.error("JarStore", e, "Failed to log JarStore error (%d, %s)", errorCode, jarName);
    }
  }

  /**
   * Passes when the lock reports any pending readers or the calling thread holds the write lock.
   */
  private final void assertLockHeld() {
    Preconditions.checkState(rwLock.hasPendingReaders() || rwLock.isWriteLockedByCurrentThread(), "Read or write lock must be held.");
  }

  private final void assertWriteLockHeld() {
    Preconditions.checkState(rwLock.isWriteLockedByCurrentThread(), "Write lock must be held.");
  }

  /**
   * Every store path is built from this velour directory inside Context.getFilesDir().
   */
  final File getRootDir() {
    return new File(mContext.getFilesDir(), "velour");
  }

  public final File getTmpDir() {
    return new File(getRootDir(), "tmp");
  }

  public final File getVerifiedJarsDir() {
    return new File(getRootDir(), "verified_jars");
  }

  public final File getDexCacheDir() {
    return new File(getRootDir(), "dex_cache");
  }

  final File getJarDataDir() {
    return new File(getRootDir(), "jar_data");
  }

  /**
   * Per-jar files are keyed by the jar file's name only: verified_jars/j1.jar maps to
   * dex_cache/j1.jar and jar_data/j1.jar.
   */
  private final File getDexCacheFile(File jarFile) {
    return new File(getDexCacheDir(), jarFile.getName());
  }

  private final File getJarDataFile(File jarFile) {
    return new File(getJarDataDir(), jarFile.getName());
  }

  private final File getLibDir(File jarFile) {
    return new File(getJarDataFile(jarFile), "lib");
  }

  /**
   * Strips the canonical root prefix and keeps the leading separator: root /r/velour and file
   * /r/velour/verified_jars/j.jar give /verified_jars/j.jar. A file outside the root raises
   * IOException.
   */
  private final String relativePath(File file) throws IOException {
    String rootPath = getRootDir().getCanonicalPath();
    String filePath = file.getCanonicalPath();
    if (filePath.startsWith(rootPath)) {
      return filePath.substring(rootPath.length());
    }
    throw new IOException(String.format("File %s is not in the root. (%s vs %s)", file, filePath, rootPath));
  }

  /**
   * Needs the write lock. Keeps each file in verified_jars whose relative path is in filePaths and
   * deletes the rest, including files whose path cannot be resolved. It then deletes dex_cache and
   * jar_data entries of jars that were not kept and wipes the tmp directory. Returns the kept
   * paths, a subset of filePaths.
   */
  private final Set pruneUnusedJars(Set filePaths) {
    assertWriteLockHeld();
    Set returnedFilePaths = new HashSet<>();
    Set devCacheFiles = new HashSet<>();
    Set jarDataFiles = new HashSet<>();
    Iterator iterator = FileUtil.listFilesOrEmpty(getVerifiedJarsDir()).iterator();

    while (iterator.hasNext()) {
      String relativePath = null;
      File jarFile = (File) iterator.next();
      try {
        relativePath = relativePath(jarFile);
      } catch (IOException e) {
        Logger2.error("JarStore", e, "Failed to get relative path for %s", jarFile);
      }
      if (relativePath != null && filePaths.contains(relativePath)) {
        returnedFilePaths.add(relativePath);
        devCacheFiles.add(getDexCacheFile(jarFile));
        jarDataFiles.add(getJarDataFile(jarFile));
      } else {
        jarFile.delete();
      }
    }

    deleteUnlisted(getDexCacheDir(), devCacheFiles);
    deleteUnlisted(getJarDataDir(), jarDataFiles);
    FileUtil.deleteRecursively(getTmpDir());
    return returnedFilePaths;
  }

  /**
   * Matching uses File.equals on pathnames built with the same directory helpers, so only children
   * named exactly like a kept jar survive.
   */
  private final void deleteUnlisted(File rootDir, Set paths) {
    Iterator iterator = FileUtil.listFilesOrEmpty(rootDir).iterator();
    while (iterator.hasNext()) {
      File entry = (File) iterator.next();
      if (!paths.contains(entry)) {
        FileUtil.deleteRecursively(entry);
      }
    }
  }

  /**
   * Dumps the database tables only, not the files on disk.
   */
  @Override
  public void dump(Dumper dumper) {
    database.dump(dumper);
  }

}
