/*
 * Turns feature names into FeatureHandle objects, created on first request, which load code either
 * from the main dex or from a jar, and hands out their futures. getFeature and createFeature share
 * loaderByFeature under that map's own lock, so one name maps to one handle, and no method here
 * removes an entry. A name that featureNames does not contain is rejected. The static helpers wait
 * on a future, time waits on the main thread, and pull a StorageException or DexLoadException out
 * of the cause chain before wrapping anything else.
 */
package com.google.android.apps.gsa.shared.extradex;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.apps.gsa.extradex.R;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.concurrent.ThreadUtil;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.libraries.velour.proto.JarManifest;
import com.google.android.libraries.velour.dynloader.ClassKey;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;
import com.google.common.e.a.k_2;
import com.google.common.e.a.x;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class ExtraDexRegistry implements Dumpable, com.google.android.apps.gsa.shared.feature.FeatureLoader {
  /**
   * Both directory caches are static, so every registry shares them, and the first Context passed
   * in fixes them; the class-level lock on the two getters guards them.
   */
  private static File jarsDirectory;
  private static File fingerprintDirectory;

  final Context mContext;
  final TaskRunnerNonUi taskRunner;
  /**
   * Maps a feature name (ClassKey.name) to its handle; every access synchronizes on this map
   * itself, and entries are only ever added.
   */
  private final Map loaderByFeature;
  final Map pendingLoaders;
  /**
   * When false, getFeatureSync refuses to run on the main thread and the constructor creates a
   * RefreshListener; when true, localRegistry stays null.
   */
  final boolean shared;
  /**
   * Maps a feature name to a jar name, where an empty jar name selects the main-dex loader.
   */
  public final ImmutableMap featureNames;
  final ImmutableMap entryPointNames;
  final JarManifest mainDexConfig;
  final DumpableRegistry dumpRegistry;
  final RefreshListener localRegistry;

  /**
   * Blocks on future.get(). A blocking call is reported only when the future is not done and
   * suppressWarning is false. InterruptedException becomes IllegalStateException. A
   * StorageException anywhere in the cause chain is rethrown as is, then any other
   * DexLoadException; any other failure is wrapped in RuntimeException.
   */
  @Deprecated
  public static Object awaitFuture(ListenableFuture future, boolean suppressWarning) {
        // Set to 0 when off the main thread or when the future is already done, so only a
        // main-thread wait on an unfinished future is logged, e.g. "Main thread blocked for 120
        // ms"; the blocking-call report below does not look at the thread.
        int blocking = 1;
    try {
        if (!suppressWarning && !future.isDone()) {
            DatabaseUtil.reportBlockingCall();
        }
        if (!ThreadUtil.isMainThread() || future.isDone()) {
            blocking = 0;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Object result = future.get();
        if (blocking != 0) {
            Logger2.e("ExtraDexRegistry", "Main thread blocked for %d ms", new Object[]{Long.valueOf(SystemClock.elapsedRealtime() - elapsedRealtime)});
        }
        return result;
    } catch (InterruptedException e) {
        throw new IllegalStateException(e);
    } catch (ExecutionException e2) {
        // Throws if the chain holds any StorageException, so the loop below only sees chains
        // without one.
        rethrowLoadError(e2.getCause());
        // Any other failure to load the dex passes on as it is too, for the callers that catch
        // DexLoadException.
        for (Throwable cause = e2.getCause(); cause != null; cause = cause.getCause()) {
            if (cause instanceof com.google.android.libraries.velour.dynloader.exceptions.DexLoadException) {
                throw (com.google.android.libraries.velour.dynloader.exceptions.DexLoadException) cause;
            }
        }
        // Anything else, including a RuntimeException thrown by the task, arrives wrapped twice:
        // the ExecutionException inside a RuntimeException.
        throw new RuntimeException(e2);
    }
  }

  /**
   * The future's value when it is done, else null without waiting. A failure of a done future
   * passes on as in awaitFuture.
   */
  public static Object getIfLoaded(ListenableFuture future, boolean suppressWarning) {
    if (!future.isDone()) {
      return null;
    }
    return awaitFuture(future, suppressWarning);
  }

  /**
   * Returns normally when the chain, or a null throwable, holds no StorageException; otherwise the
   * found exception is thrown inside the try, caught, and sent through sneakyRethrow, so the
   * checked exception leaves undeclared and unchanged.
   */
  public static void rethrowLoadError(Throwable throwable) {
    try {
        StorageException loadError = ExtraDexRegistry.findLoadException(throwable);
        if (loadError != null) {
            throw loadError;
        }
    } catch (Throwable error) {
        throw sneakyRethrow(error);
    }
  }

  /**
   * Walks getCause() from t downward and returns the first StorageException it meets, so an outer
   * one wins over a deeper one; returns null for a null t.
   */
  public static StorageException findLoadException(Throwable t) {
    StorageException storageException = null;
    Throwable current = t;
    while (current != null) {
        if (current instanceof StorageException) {
            storageException = (StorageException) current;
            break;
        }
        current = current.getCause();
    }
    return storageException;
  }

  /**
   * Registers with the dump registry before returning, so dump can run from then on, possibly
   * while other threads are creating handles.
   */
  ExtraDexRegistry(Context context, TaskExecutor taskExecutor, boolean shared, ImmutableMap featureNames,
      ImmutableMap entryPointNames, JarManifest mainDexConfig, DumpableRegistry registry) {
    this.mContext = context;
    this.taskRunner = taskExecutor;
    this.loaderByFeature = new HashMap();
    this.pendingLoaders = new HashMap();
    this.shared = shared;
    this.featureNames = featureNames;
    this.entryPointNames = entryPointNames;
    this.mainDexConfig = mainDexConfig;
    this.dumpRegistry = registry;
    this.localRegistry = this.shared ? null : new RefreshListener(context, taskExecutor);
    registry.register(this);
  }

  /**
   * Creates the handle on first use and calls await() on its load future; nothing is removed from
   * loaderByFeature here.
   */
  public final void unloadFeature(ClassKey key) {
    getFeature(key).getLoadFuture().await();
  }

  public final Object getFeatureSync(ClassKey key) {
    // Unless shared, a call on the main thread fails this check with IllegalStateException before
    // any handle is created.
    if (!this.shared) {
        Preconditions.checkState(Looper.getMainLooper().getThread() != Thread.currentThread(), "Cannot block UiThread in GEL for shared ExtraDex");
    }
    return ExtraDexRegistry.awaitFuture(getFeature(key).getFuture(), false);
  }

  /** Starts loading the feature's module, if it is not loaded or loading yet; nothing waits for it. */
  public final void requestModule(ClassKey key) {
    // The load starts once a listener is added.
    getFeatureLoadFuture(key).addListener(() -> { }, MoreExecutors.directExecutor());
  }

  /** The feature's module, loaded first if need be; a failed load throws DexLoadException. */
  public final Object getModule(ClassKey key) {
    return getFeatureSync(key);
  }

  /**
   * Both future getters create the handle on first use, so an unknown name throws
   * IllegalArgumentException rather than returning a failed future.
   */
  public final ListenableFuture getFeatureFuture(ClassKey key) {
    return getFeature(key).getFuture();
  }

  public final ListenableFuture getFeatureLoadFuture(ClassKey key) {
    return getFeature(key).getLoadFuture();
  }

  /**
   * Lookup and creation run under one lock, so two threads asking for the same name get the same
   * handle; createFeature re-enters the same monitor.
   */
  private final FeatureHandle getFeature(ClassKey key) {
    synchronized (this.loaderByFeature) {
      FeatureHandle feature = (FeatureHandle) this.loaderByFeature.get(key.name);
      if (feature == null) {
        feature = createFeature(key);
      }
      return feature;
    }
  }

  private final FeatureHandle createFeature(ClassKey key) {
    synchronized (this.loaderByFeature) {
      Preconditions.checkState(!this.loaderByFeature.containsKey(key.name));
      String jarName = (String) this.featureNames.get(key.name);
      if (jarName != null) {
        FeatureHandle feature;
        // An empty module name means the feature is part of the main dex.
        if (jarName.isEmpty()) {
          feature = new ExtraDexMainDexLoader(this, key);
        } else {
          feature = new ExtraDexJarLoader(this, key, jarName);
        }
        this.loaderByFeature.put(key.name, feature);
        return feature;
      }
      String featureName = String.valueOf(key.name);
      // 22 is the length of "Feature " (8) plus " doesn't exist" (14); for the name "foo" the
      // capacity is 25, exactly the length of "Feature foo doesn't exist".
      int length = String.valueOf(featureName).length() + 22;
      String message = new StringBuilder(length).append("Feature ").append(featureName).append(" doesn't exist").toString();
      throw new IllegalArgumentException(message);
    }
  }

  static synchronized File getJarsDirectory(Context context) {
    if (jarsDirectory == null) {
        jarsDirectory = new File(context.getFilesDir(), "extradex_jars");
    }
    return jarsDirectory;
  }

  static synchronized File getFingerprintDirectory(Context context) {
    File directory;
    if (fingerprintDirectory != null) {
        directory = fingerprintDirectory;
    } else {
        // The fingerprint names a subdirectory of extradex_jars. The value "NONE" throws
        // RuntimeException, and since nothing is cached in that case, every later call throws
        // again.
        String fingerprint = context.getString(R.string.extradex_fingerprint);
        if (fingerprint.equals("NONE")) {
            throw new RuntimeException("Extradex fingerprint is 'NONE'");
        }
        directory = new File(getJarsDirectory(context), fingerprint);
        fingerprintDirectory = directory;
    }
    return directory;
  }

  @Override
  public void dump(Dumper dumper) {
    // beginDump runs before the lock is taken; entries are gathered under the lock and attached to
    // the proto only after it is released.
    k_2 dumpProto = dumper.dumpProto;
    dumper.beginDump();
    List list = new LinkedList();
    synchronized (this.loaderByFeature) {
        for (Map.Entry entry : (Set<Map.Entry>) this.loaderByFeature.entrySet()) {
            FeatureHandle value = (FeatureHandle) entry.getValue();
            boolean inMainDex = value.getJarName().isEmpty();
            // Jar-backed features are only listed once their load has finished.
            if (inMainDex || value.getLoadFuture().isDone()) {
                x jarProto = new x();
                String message = (String) entry.getKey();
                if (message == null) {
                    throw new NullPointerException();
                }
                jarProto.hKk = message;
                jarProto.UN |= 4;
                // Main-dex features pass "main_dex_filename" to mt in place of their empty jar
                // name.
                if (inMainDex) {
                    jarProto.mt("main_dex_filename");
                } else {
                    jarProto.mt(value.getJarName());
                }
                list.add(jarProto);
            }
        }
    }
    dumpProto.hIQ.hKo = Iterables.toArray(list, x.class);
  }

  // Throws a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so callers write throw
        // sneakyRethrow(e) without declaring a checked exception; the cast is unchecked at runtime
        // and the method never returns.
        throw (T) thrown;
  }
}
