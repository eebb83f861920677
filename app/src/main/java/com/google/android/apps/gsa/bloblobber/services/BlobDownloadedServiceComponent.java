/*
 * Injection entry point that fills BlobDownloadedService's injected fields on request.
 */
package com.google.android.apps.gsa.bloblobber.services;

public abstract interface BlobDownloadedServiceComponent
{
  public abstract void injectService(BlobDownloadedService service);
}
