package com.google.android.apps.gsa.bloblobber.services;

import a.b_2;

import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;

import d.a.a_2;

import java.util.Set;

/**
 * Copies each provider's current value into the service's package-private fields.
 */
public final class BlobDownloadedServiceMembersInjector
  implements b_2
{
  private final a_2 settingsProvider;
  private final a_2 taskSchedulerProvider;
  private final a_2 downloadIdsProvider;
  
  @Override
  public final void an(Object paramObject)
  {
    BlobDownloadedService localBlobDownloadedService = (BlobDownloadedService)paramObject;
    // Casting null does not throw, so this check is what rejects a null target.
    if (paramObject == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    localBlobDownloadedService.settings = ((FutureSource)this.settingsProvider.get());
    localBlobDownloadedService.taskScheduler = ((BackgroundTaskScheduler)this.taskSchedulerProvider.get());
    // The set supplied under the download-id provider becomes the service's lease keys.
    localBlobDownloadedService.leaseKeys = ((Set)this.downloadIdsProvider.get());
  }
  
  public BlobDownloadedServiceMembersInjector(a_2 paramProvider1, a_2 paramProvider2, a_2 paramProvider3)
  {
    this.settingsProvider = paramProvider1;
    this.taskSchedulerProvider = paramProvider2;
    this.downloadIdsProvider = paramProvider3;
  }
}
