/*
 * Keeps numbered copies of one plugin JAR in a per-name verified cache directory and loads the
 * newest. Both public load paths first run scanVerifiedJars under lock, which sets latestVersion
 * to the highest name-N.jar number found and deletes older JARs and their .dex files.
 * getVerifiedJar loads that newest file, while copyJarFromAssets writes the asset out as version
 * latestVersion+1 and loads it. Both check that the file lies inside the verified directory, then
 * hand it to JarLoader.loadPlugin.
 */
package com.google.android.libraries.velour.dynloader;

import android.content.Context;
import android.util.Log;

import com.google.android.libraries.velour.api.JarHandle;
import com.google.android.libraries.velour.dynloader.exceptions.PluginException;
import com.google.android.libraries.velour.dynloader.exceptions.PluginIoException;
import com.google.android.libraries.velour.dynloader.exceptions.PluginRuntimeException;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * manages verified and unverified JARs for a single feature.
 */
public class JarManager {

  private final String mName;
  private final String assetPath;
  private final File cacheDir;
  private final Context mContext;
  private final JarLoader jarLoader;
  private final String featureName;
  private final String packageName;
  private final Class featureClass;

  /**
   * Guards latestVersion and the contents of the verified directory; scans, copies and path checks
   * all run while holding it.
   */
  private final Object lock = new Object();

  /**
   * Highest version found by the last scan, or -1 when none was found. It is only meaningful right
   * after scanVerifiedJars, under lock.
   */
  private int latestVersion;

  private final File unverifiedDir;
  private final File verifiedDir;

  public JarManager(
      String name,
      String assetPath,
      File cacheDir,
      Context context,
      JarLoader jarLoader,
      String featureName,
      String packageName,
      Class featureClass) {

    this.mName = name;
    this.assetPath = assetPath;
    this.cacheDir = cacheDir;
    this.mContext = context;
    this.jarLoader = jarLoader;
    this.packageName = packageName;
    this.featureName = featureName;
    this.featureClass = featureClass;

    Locale locale = Locale.US;
    // The leading slash still resolves under cacheDir, giving cacheDir/unverified/<name> and
    // cacheDir/verified/<name>.
    unverifiedDir = new File(this.cacheDir, String.format(locale, "/%s/%s/", "unverified", mName));
    verifiedDir = new File(this.cacheDir, String.format(locale, "/%s/%s/", "verified", mName));
  }

  /**
   * Loads the JAR with the highest version number in the verified folder.
   * If there is no JAR file, it returns null.
   */
  public final LoadedPlugin getVerifiedJar() {
    synchronized (lock) {
      scanVerifiedJars();
      // -1 covers a missing or empty verified directory as well as one holding no matching JAR
      // names.
      if (latestVersion == -1) {
        return null;
      } else {
        File verifiedJar = new File(verifiedDir, jarFileName(latestVersion, true));
        long fileSize = verifiedJar.length();
        // 22 bytes is the size of an empty ZIP's end-of-central-directory record, so anything
        // shorter cannot be a valid JAR. For example, a 0-byte leftover file fails here rather
        // than later in JarFile.
        if (fileSize < 22L) {
          String errorMsgFormat = "File %s too small to be a valid ZIP: %d";
          String errorMsg =
              String.format(Locale.US, errorMsgFormat, verifiedJar, fileSize);
          Log.w("JarManager", errorMsg);
          throw new PluginRuntimeException(errorMsg);
        }

        return loadVerifiedJar(verifiedJar);
      }
    }
  }

  /**
   * Copies a JAR from the assets to the verified folder as a new version and loads it.
   */
  public final LoadedPlugin copyJarFromAssets() {
    synchronized (lock) {
      try {
        Context context = mContext;
        String assetName = assetPath;
        // Scanning first both prunes older versions and sets latestVersion, so the copy gets the
        // next number, e.g. 0 when the directory is empty or 8 after name-7.jar.
        scanVerifiedJars();
        FileUtil.ensureDirectory(verifiedDir);
        File unverifiedJar = new File(verifiedDir, jarFileName(++latestVersion, true));
        // An IOException from creating the directory or the empty file reaches the outer catch,
        // the same as a failed copy.
        unverifiedJar.createNewFile();
        File result;
        try {
          result = FileUtil.copyAsset(context, assetName, unverifiedJar);
        } catch (IOException e) {
          // Remove the incomplete copy so it is not picked up as the newest version.
          unverifiedJar.delete();
          throw e;
        }

        return loadVerifiedJar(result);
      } catch (IOException e) {
        String message =
            String.format("Failed to load JAR %s from assets: %s",
                              mName, assetPath);
        // Out-of-space is checked first and reported as full. Low storage without that marker is
        // reported as not full, and any other failure is a plain IO error.
        if (FileUtil.isNoSpaceError(e)) {
          throw new StorageException(message, e, true /*isFull*/);
        } else if (FileUtil.isStorageLow(mContext)) {
          throw new StorageException(message, e, false /*isFull*/);
        } else {
          throw new PluginIoException(message, e);
        }
      }
    }
  }

  /** Creates an instance of the plugin in the class loader. */
  public final Object createFeature(JarHandle jarHandle, String featureName) {
    try {
      return jarLoader.instantiateFeature(jarHandle, featureName, featureClass);
    } catch (PluginException e) {
      throw new PluginRuntimeException(/*cause=*/e);
    }
  }

  /** Loads a verified JAR that already on the device. */
  private final LoadedPlugin loadVerifiedJar(File verifiedJar) {
    // Callers already hold lock; intrinsic locks are reentrant, so this nested block does not
    // block.
    synchronized (lock) {
      try {
        String canonicalVerifiedPath = verifiedJar.getCanonicalPath();
        String canonicalBasePath = verifiedDir.getCanonicalPath();
        // Canonical paths resolve symlinks and .. segments, so a file that actually lives outside
        // verifiedDir is rejected before any code is loaded from it.
        if (!canonicalVerifiedPath.startsWith(canonicalBasePath)) {
          String errorFormat = "The verified file %s is not in the verified directory %s";
          throw new IllegalStateException(
              String.format(errorFormat, canonicalVerifiedPath, canonicalBasePath));
        }
      } catch (IOException e) {
        throw new PluginIoException("Canonical path could not be retrieved.", e);
      }
    }

    // The JAR's own directory serves as the dex output, and cacheDir is stored as the optimize
    // directory. The public callers still hold lock while this runs.
    return jarLoader.loadPlugin(
        verifiedJar, verifiedJar.getParentFile(), cacheDir, featureName, packageName, featureClass);
  }

  private final String jarFileName(int versionNumber, boolean withExtension) {
    // For example, name maps with version 3 gives maps-3.jar with the extension, or maps-3 as the
    // base used to delete the .jar and .dex files.
    return String.format(Locale.US, "%s-%d%s", mName, versionNumber, withExtension ? ".jar" : "");
  }

  /** Scans the verified folder for the latest version of the JAR. Deletes older versions */
  private final void scanVerifiedJars() {
    latestVersion = -1;
    String[] jarFiles;
    File[] files = verifiedDir.listFiles();
    // Returns before any deletion, leaving latestVersion at -1.
    if (files == null || files.length == 0) {
      return;
    }

    // Indexed like files. Slots for names that do not match stay null and are skipped when
    // deleting.
    jarFiles = new String[files.length];
    // mName is inserted as regex text and the group captures the digits: maps-12.jar gives 12,
    // while maps-12.dex or maps-x.jar do not match.
    String pattern = "^" + mName + "-(\\d+)\\.jar$";
    Pattern regex = Pattern.compile(pattern);
    for (int i = 0; i < files.length; i++) {
      File file = files[i];
      Matcher matcher = regex.matcher(file.getName());
      if (matcher.matches()) {
        try {
          int versionNumber;
          // Digits too large for an int throw NumberFormatException; that file is logged and left
          // in place.
          versionNumber = Integer.parseInt(matcher.group(1));
          if (versionNumber > latestVersion) {
            latestVersion = versionNumber;
          }
          jarFiles[i] = jarFileName(versionNumber, false);
        } catch (NumberFormatException e) {
          String absolutePath = file.getAbsolutePath();
          String errorMsgFormat = "Jar found with invalid format: ";
          Log.w("JarManager", errorMsgFormat + absolutePath, e);
        }
      }
    }
    // Example: maps-3.jar and maps-7.jar set latestVersion to 7, and deletion then removes
    // maps-3.jar and maps-3.dex while keeping maps-7.
    deleteStaleJars(jarFiles);
  }

  /** Delete all JARs except the latest one. */
  private final void deleteStaleJars(String[] jarFiles) {
    String latestJarPrefix = jarFileName(latestVersion, false);
    for (String jar : jarFiles) {
      if (jar == null || jar.equals(latestJarPrefix)) {
        continue;
      }
      File jarFile = new File(verifiedDir, jar + ".jar");
      // Delete results are ignored, so a file that cannot be removed stays and is seen again by
      // the next scan.
      if (jarFile.exists()) {
        jarFile.delete();
      }

      File dexFile = new File(verifiedDir, jar + ".dex");
      if (dexFile.exists()) {
        dexFile.delete();
      }
    }
  }
}
