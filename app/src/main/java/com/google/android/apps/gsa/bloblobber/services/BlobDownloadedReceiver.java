package com.google.android.apps.gsa.bloblobber.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BlobDownloadedReceiver extends BroadcastReceiver
{
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    // A missing extra yields the -1 default, so any negative id is treated as absent and the
    // broadcast is dropped.
    long l = paramIntent.getLongExtra("extra_download_id", -1L);
    if (l < 0L)
    {
      Log.e("BlobDownloadReceiver", "Received intent without download ID :" + l);
      return;
    }
    if ("android.intent.action.DOWNLOAD_COMPLETE".equals(paramIntent.getAction()))
    {
      Intent localIntent = new Intent(paramContext, BlobDownloadedService.class);
      // fillIn carries the extras over, so the service reads the same download id.
      localIntent.fillIn(paramIntent, 2);
      paramContext.startService(localIntent);
    }
  }
}
