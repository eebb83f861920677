/*
 * Runs NowOptInSettings.fetchOptInInfo for a set of accounts as a background task and hands the
 * resulting list to a callback. doInBackground passes the stored accounts, mode, source and
 * requested setting ids straight through, and onPostExecute casts the result to a List for
 * ResultCallback.onResult. All inputs are fixed in the constructor, so each instance serves one
 * fetch.
 */
package com.google.android.apps.gsa.sidekick.main.optin;

import android.accounts.Account;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.shared.util.ResultCallback;
import com.google.android.apps.gsa.shared.util.concurrent.BackgroundTask;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

import java.util.List;

class FetchOptInTask extends BackgroundTask {
   private final ResultCallback callback;
   private final Account[] accounts;
   private final NowOptInSettings optInSettings;
   private final int optInSource;
   private final int[] requestedSettings;
   private final int optInMode;

   @Override
   protected final Object doInBackground(Object[] params) {
      return this.optInSettings.fetchOptInInfo(this.accounts, this.optInMode, this.optInSource, this.requestedSettings);
   }

   @Override
   protected final void onPostExecute(Object result) {
      // A null result passes through the cast unchanged to the callback.
      this.callback.onResult((List) result);
   }

   public FetchOptInTask(TaskRunner taskRunner, NowOptInSettings nowOptInSettings, Account[] accountArr, int optInMode, int optInSource, int[] requestedSettings, ResultCallback callback) {
      super("FetchOptIn", taskRunner, 1, 12);
      this.optInSettings = nowOptInSettings;
      this.accounts = accountArr;
      this.optInMode = optInMode;
      this.optInSource = optInSource;
      this.requestedSettings = requestedSettings;
      this.callback = callback;
   }
}
