/*
 * Calls the remote API to turn on search history and passes the Boolean result to a callback.
 * doInBackground gets the result from enableSearchHistory, and onPostExecute hands it to the
 * callback. The callback therefore receives false both when no remote API was supplied and when
 * the call threw.
 */
package com.google.android.apps.gsa.sidekick.shared.client.cache;

import com.google.android.apps.gsa.shared.util.ResultCallback;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.sidekick.shared.remoteapi.GoogleNowRemoteApi;

public class EnableSearchHistoryTask extends com.google.android.apps.gsa.shared.util.concurrent.NamedAsyncTask {
   final NowRemoteClient client;
   final GoogleNowRemoteApi remoteApi;
   final ResultCallback callback;

   public EnableSearchHistoryTask(NowRemoteClient nowRemoteClient, String str, TaskRunner taskRunner, int i, int i2, GoogleNowRemoteApi googleNowRemoteApi, ResultCallback resultCallback) {
      super(str, taskRunner, i, i2);
      this.client = nowRemoteClient;
      this.remoteApi = googleNowRemoteApi;
      this.callback = resultCallback;
   }

   @Override
   protected final Object doInBackground(Object[] objArr) {
      return enableSearchHistory();
   }

   @Override
   protected final void onPostExecute(Object obj) {
      this.callback.onResult((Boolean)obj);
   }

   protected final Boolean enableSearchHistory() {
      try {
         // A null remoteApi yields false without attempting the call; any exception is logged
         // under the NowRemoteClient tag and also yields false.
         return this.remoteApi == null ? false : this.remoteApi.enableSearchHistory();
      } catch (Exception e) {
         Logger2.logError("NowRemoteClient", e, "Error enabling search history", new Object[0]);
         return false;
      }
   }
}
