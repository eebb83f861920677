/*
 * Handles one finished download per intent. Dependencies are injected on first use. The store is
 * loaded by blocking on the settings future; a failed load is logged and tried again on the next
 * intent. Next, a task is scheduled for each lease key. Last, if a store is available, it is told
 * which download ID completed. The order matters: tasks are scheduled even when the store could
 * not be loaded.
 */
package com.google.android.apps.gsa.bloblobber.services;

import android.content.Intent;

import com.google.android.apps.gsa.bloblobber.BlobLobberStore;
import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.service.BaseIntentService;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class BlobDownloadedService
  extends BaseIntentService
{
  FutureSource settings;
  BackgroundTaskScheduler taskScheduler;
  Set leaseKeys;
  private BlobLobberStore store = null;
  
  public BlobDownloadedService()
  {
    super(BlobDownloadedService.class.getSimpleName());
  }
  
  @Override
  protected void onHandleIntent(Intent intent)
  {
    if (intent != null)
    {
      long l = intent.getLongExtra("extra_download_id", -1L);
      
      // Injection runs only while these fields are still null, so it normally happens once per
      // service instance.
      if ((this.settings == null) || (this.taskScheduler == null)) {
        ComponentLocator.get(getApplicationContext(), BlobDownloadedServiceComponent.class).injectService(this);
      }
      if (this.store == null) {
        try
        {
          // Waits on this thread for the future to resolve; on StorageException the store stays
          // null so a later intent retries.
          this.store = ((BlobLobberStore)ExtraDexRegistry.awaitFuture(this.settings.getFuture(), false));
        }
        catch (StorageException storageException)
        {
          Logger2.logException("BlobDownloadedService", storageException, "Error loading BlobLobberStore", new Object[0]);
          this.store = null;
        }
      }
      Iterator iterator = this.leaseKeys.iterator();
      while (iterator.hasNext())
      {
        String str = (String)iterator.next();
        // Each key's task is deferred by five minutes, that is 300000 ms.
        this.taskScheduler.runAfter(str, TimeUnit.MINUTES.toMillis(5L));
      }
      if (this.store != null) {
        // The ID defaults to -1 when the extra is absent; this service does not filter it.
        this.store.onDownloadComplete(l);
      }
    }
  }
}
