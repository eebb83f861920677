/*
 * Asks the remote API for a PendingIntent that resolves location settings and delivers it, or
 * null, to a callback. doInBackground calls resolveLocationSettings, and onPostExecute casts the
 * returned object to PendingIntent for the callback.
 */
package com.google.android.apps.gsa.sidekick.shared.client.cache;

import android.app.PendingIntent;

import com.google.android.apps.gsa.shared.util.ResultCallback;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.sidekick.shared.remoteapi.GoogleNowRemoteApi;

public class LocationSettingsResolutionTask extends com.google.android.apps.gsa.shared.util.concurrent.NamedAsyncTask {
   final NowRemoteClient client;
   final GoogleNowRemoteApi remoteApi;
   final ResultCallback callback;

   public LocationSettingsResolutionTask(NowRemoteClient nowRemoteClient, String str, TaskRunner taskRunner, int i, int i2, GoogleNowRemoteApi googleNowRemoteApi, ResultCallback resultCallback) {
      super(str, taskRunner, i, i2);
      this.client = nowRemoteClient;
      this.remoteApi = googleNowRemoteApi;
      this.callback = resultCallback;
   }

   @Override
   protected final Object doInBackground(Object[] objArr) {
      return resolveLocationSettings();
   }

   @Override
   protected final void onPostExecute(Object obj) {
      this.callback.onResult((PendingIntent)obj);
   }

   protected final PendingIntent resolveLocationSettings() {
      try {
         // The callback cannot tell the two failure cases apart. A null remoteApi returns null
         // directly, and any exception from the call is logged under the NowRemoteClient tag and
         // also yields null.
         return this.remoteApi != null ? this.remoteApi.getLocationSettingsResolution() : null;
      } catch (Exception e) {
         Logger2.logError("NowRemoteClient", e, "Error getting location settings resolution", new Object[0]);
         return null;
      }
   }
}
