/*
 * Serves Velour jars to plugin loaders and takes downloaded blobs from BlobLobber, with JarStore
 * as the backing storage. A lookup that misses the store, when downloads are allowed, either
 * starts a BlobLobber request or joins one already in flight for that jar id, tracked as a
 * JarDownload. BlobLobber later calls storeBlob or failDownload, which settles that JarDownload
 * and wakes the waiters. The store's read/write lock orders installs against lookups, and mLock
 * guards the registration flag and the pending map.
 */
package com.google.android.apps.gsa.velour.jar;

import com.google.common.base.Preconditions;
import com.google.android.apps.gsa.bloblobber.BlobLobber;
import com.google.android.apps.gsa.bloblobber.BlobSource;
import com.google.android.apps.gsa.bloblobber.BlobTransferCallback;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.velour.JarLoadException;
import com.google.android.apps.gsa.shared.velour.JarStorage;
import com.google.android.apps.gsa.shared.velour.JarStorageInfo;
import com.google.android.apps.gsa.shared.velour.PluginLoadException;
import com.google.android.apps.gsa.velour.JarStore;
import com.google.android.apps.gsa.velour.model.JarSource;
import com.google.android.libraries.velour.dynloader.exceptions.PluginException;
import com.google.android.libraries.velour.dynloader.exceptions.PluginRuntimeException;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class JarRepository implements BlobSource, Dumpable, JarStorage {
  private final JarStore jarStore;
  private final FutureSource loaderHost;
  private final VelourReleaseState repositoryContext;
  /**
   * Jar id to in-flight JarDownload, guarded by mLock; created by the first requester and removed
   * by storeBlob, failDownload or the request-failure path in getJarStorageInfo.
   */
  private final Map pendingDownloads;

  private final Object mLock;
  private boolean registered;

  public JarRepository(JarStore jarStore, FutureSource loaderHost,
      VelourReleaseState repositoryContext) {
    this.jarStore = jarStore;
    this.loaderHost = loaderHost;
    this.repositoryContext = repositoryContext;
    this.mLock = new Object();
    this.pendingDownloads = new HashMap();
  }

  /**
   * Registers this source with BlobLobber at most once; on StorageException it logs and leaves the
   * flag false, so the next call tries again. Blocks on the loader future while holding mLock.
   */
  public final boolean ensureRegistered() {
    synchronized (mLock) {
      if (!registered) {
        try {
          ((BlobLobber) ExtraDexRegistry.awaitFuture(loaderHost.getFuture(), false)).register(this);
          registered = true;
        } catch (StorageException e) {
          Logger2.logException("GsaJarRepository", e, "Failed to load bloblobber to register", new Object[0]);
        }
      }
      return registered;
    }
  }

  @Override
  public final void unlock() {
    jarStore.releaseReadLock();
  }

  @Override
  public final JarStorageInfo getJarStorageInfo(String jarId, boolean allowDownload) {
    // Registration is attempted first; its result decides below whether a download may be
    // requested at all.
    boolean ensureRegistered = ensureRegistered();
    repositoryContext.assetJarState.ensureInitialized();
    // The read lock stays held on return; the caller releases it through unlock().
    jarStore.acquireReadLock();
    try {
      JarStorageInfo jarInfo = jarStore.getJarInfo(jarId);
      if (jarInfo != null) {
        return jarInfo;
      }
      if (!allowDownload) {
        throw new PluginLoadException("Jar not in store, and on-demand DL not enabled.");
      }
    } catch (JarLoadException e) {
      throw new PluginRuntimeException("Failed to read storageInfo", e);
    }
    JarDownload jarDownload;
    boolean alreadyPending;
    synchronized (mLock) {
      // Get-or-create under mLock, so for each jar id exactly one caller becomes the requester and
      // any others join its JarDownload.
      JarDownload existingDownload = (JarDownload) pendingDownloads.get(jarId);
      alreadyPending = existingDownload != null;
      if (existingDownload == null) {
        existingDownload = new JarDownload();
        pendingDownloads.put(jarId, existingDownload);
      }
      jarDownload = existingDownload;
    }
    if (alreadyPending) {
      return awaitDownload(jarDownload);
    }
    try {
      BlobLobber blobLobber = (BlobLobber) ExtraDexRegistry.awaitFuture(loaderHost.getFuture(), false);
      // With no registration the request is never made and the jar is treated as unavailable.
      if (!(ensureRegistered ? blobLobber.requestDownload(jarId) : false)) {
        PluginLoadException pluginLoadException = new PluginLoadException(
            new StringBuilder(String.valueOf(jarId).length() + 46).append("Blob not available in store or for download: ").append(jarId).toString());
        // Waiters that already joined this entry receive the PluginLoadException, wrapped by
        // awaitDownload as PluginRuntimeException.
        synchronized (mLock) {
          pendingDownloads.remove(jarId);
          try {
            jarDownload.complete(null, pluginLoadException);
          } catch (InterruptedException e) {
            throw new IllegalStateException("Unexpected interrupt while waiting for consumers.");
          }
        }
        throw pluginLoadException;
      }
    } catch (StorageException e) {
      Logger2.logException("GsaJarRepository", e, "Failed to load bloblobber: can't download on-demand jar %s", jarId);
      throw new PluginRuntimeException(e);
    }
    return awaitDownload(jarDownload);
  }

  private final JarStorageInfo awaitDownload(JarDownload jarDownload) {
    // The read lock is dropped while waiting, since storeBlob needs the write lock to install the
    // jar this thread is waiting for.
    jarStore.releaseReadLock();
    try {
      return jarDownload.acquire();
    } catch (InterruptedException e) {
      throw new IllegalStateException("Unexpected interrupt while waiting for download.");
    } catch (ExecutionException e) {
      throw new PluginRuntimeException("Jar request failed", e);
    } finally {
      // Taken again before release, so the caller still holds the read lock on return and the
      // producer in complete cannot move on until it does.
      jarStore.acquireReadLock();
      jarDownload.release();
    }
  }

  @Override
  public final int getRepositoryId() {
    return 2;
  }

  @Override
  public final void filterJars(Set set) {
    try {
      jarStore.removeJars(set, JarSource.BLOB);
    } catch (JarLoadException e) {
      Logger2.logException("GsaJarRepository", e, "Failed to filter jars.", new Object[0]);
    }
  }

  @Override
  public final void storeBlob(String jarId, File file, BlobTransferCallback blobTransferCallback) {
    JarDownload jarDownload = null;
    // While the write lock is held, new lookups block until the install is done.
    jarStore.rwLock.lockWrite();
    try {
      JarStorageInfo jarStorageInfo;
      try {
        synchronized (mLock) {
          // Taken out before installing, so a later request for this id is not joined to this
          // download.
          jarDownload = (JarDownload) pendingDownloads.remove(jarId);
        }
        jarStorageInfo = jarStore.installJar(jarId, file, JarSource.BLOB);
        blobTransferCallback.onTransferSucceeded(jarId);
      } finally {
        // Downgrade to the read lock before handing the result to waiting consumers.
        jarStore.acquireReadLock();
        jarStore.releaseWriteLock();
      }
      // Null when no request is pending for this id; the jar is still installed.
      if (jarDownload != null) {
        try {
          jarDownload.complete(jarStorageInfo, null);
        } catch (InterruptedException e) {
          throw new IllegalStateException("Unexpected interrupt while waiting for consumers.");
        }
      }
    } catch (PluginException | JarLoadException e) {
      Logger2.logException("GsaJarRepository", e, "Exception transferring blob.", new Object[0]);
      blobTransferCallback.onTransferFailed(jarId);
      if (jarDownload != null) {
        try {
          jarDownload.complete(null, e);
        } catch (InterruptedException e2) {
          throw new IllegalStateException("Unexpected interrupt while waiting for download.");
        }
      }
    } finally {
      // Releases the read lock taken in the inner finally, on both the success and the failure
      // path.
      jarStore.releaseReadLock();
    }
  }

  @Override
  public final void failDownload(String jarId, Throwable error) {
    synchronized (mLock) {
      try {
        JarDownload jarDownload = (JarDownload) pendingDownloads.remove(jarId);
        // An id with no pending request throws NullPointerException; complete then waits for
        // consumers while mLock is held.
        Preconditions.checkNotNull(jarDownload, "download failed for unknown blob %s", jarId);
        jarDownload.complete(null, error);
      } catch (InterruptedException e) {
        throw new IllegalStateException("Unexpected interrupt while waiting for download.");
      }
    }
  }

  @Override
  public final Set getStoredJars() {
    jarStore.acquireReadLock();
    try {
      return jarStore.listJarIds(JarSource.BLOB);
    } catch (JarLoadException e) {
      Logger2.logException("GsaJarRepository", e, "Failed to open jar DB, sorry BlobLobber.", new Object[0]);
      // Returns null rather than an empty set when the store cannot be read.
      return null;
    } finally {
      jarStore.releaseReadLock();
    }
  }

  public void dump(Dumper dumper) {
    dumper.dumpTitle("Velour Jar Repository");
    synchronized (mLock) {
      dumper.forKey("registered").dumpValue(Redactable.fromBoolean(Boolean.valueOf(registered)));
      dumper.dumpTitle("Pending downloads");
      for (Map.Entry entry : (Set<Map.Entry>) pendingDownloads.entrySet()) {
        // The entry prints as id=[future description, consumers=n] through JarDownload.toString.
        dumper.forKey((String) entry.getKey()).dumpValue(Redactable.nonSensitive(entry.toString()));
      }
    }
    dumper.dumpChild("JarStore", jarStore);
  }
}
