/*
 * Dagger members injector that fills BlobDownloadedService's three package-private fields:
 * settings, taskScheduler and leaseKeys. Each field takes one get() from its own provider on every
 * injection.
 */
package com.google.android.apps.gsa.bloblobber.services;

import dagger.MembersInjector;

import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;

import javax.inject.Provider;

import java.util.Set;

public final class BlobDownloadedServiceMembersInjector
  implements MembersInjector
{
  private final Provider settingsProvider;
  private final Provider taskSchedulerProvider;
  private final Provider downloadIdsProvider;
  
  @Override
  public final void injectMembers(Object instance)
  {
    BlobDownloadedService service = (BlobDownloadedService)instance;
    // Casting null succeeds, so a null instance reaches this throw rather than failing earlier.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    service.settings = ((FutureSource)this.settingsProvider.get());
    service.taskScheduler = ((BackgroundTaskScheduler)this.taskSchedulerProvider.get());
    // The provider named for download IDs supplies the leaseKeys set, which the service iterates
    // to schedule tasks.
    service.leaseKeys = ((Set)this.downloadIdsProvider.get());
  }
  
  public BlobDownloadedServiceMembersInjector(Provider settingsProvider, Provider taskSchedulerProvider, Provider downloadIdsProvider)
  {
    this.settingsProvider = settingsProvider;
    this.taskSchedulerProvider = taskSchedulerProvider;
    this.downloadIdsProvider = downloadIdsProvider;
  }
}
