/*
 * Forwards download-complete broadcasts to BlobDownloadedService, but only when they carry a
 * non-negative download ID; a broadcast without one is logged and dropped before its action is
 * even checked.
 */
package com.google.android.apps.gsa.bloblobber.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BlobDownloadedReceiver extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    long l = intent.getLongExtra("extra_download_id", -1L);
    if (l < 0L)
    {
      Log.e("BlobDownloadReceiver", "Received intent without download ID :" + l);
      return;
    }
    if ("android.intent.action.DOWNLOAD_COMPLETE".equals(intent.getAction()))
    {
      Intent serviceIntent = new Intent(context, BlobDownloadedService.class);
      // fillIn copies the broadcast's extras, including the download ID, into the service intent.
      serviceIntent.fillIn(intent, 2);
      context.startService(serviceIntent);
    }
  }
}
