/*
 * Performs the opt-in for one account in the background through RootComponents.performOptIn,
 * passing the account, its config mode, every setting from its opt-in config, and the declined
 * settings, mode and source fixed at construction. The Boolean result goes to the callback in
 * onPostExecute; BaseOptInActivity.startOptIn passes its OptInFragment as both owner and callback,
 * so the result reaches onOptInResult through the retained fragment.
 */
package com.google.android.apps.gsa.sidekick.main.optin;

import com.google.android.apps.gsa.search.core.AccountInfo;
import com.google.android.apps.gsa.shared.util.ResultCallback;
import com.google.android.apps.gsa.shared.util.concurrent.BackgroundTask;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.sidekick.main.RootComponents;
import com.google.proto.sidekick.config.OptInSetting;

class OptInTask extends BackgroundTask {
   private final RootComponents rootComponents;
   private final AccountInfo accountInfo;
   private final OptInSetting[] declinedSettings;
   private final int optInMode;
   private final int optInSource;
   private final ResultCallback optInCallback;
   final OptInFragment fragment;

   @Override
   protected final Object doInBackground(Object[] params) {
      // The config mode falls back to 2 when the config sets none, matching saveSettings.
      return this.rootComponents.performOptIn(this.accountInfo.account, BaseOptInActivity.getConfigMode(this.accountInfo), this.optInMode, this.optInSource, BaseOptInActivity.getSettingsConfigs(this.accountInfo), this.declinedSettings);
   }

   @Override
   protected final void onPostExecute(Object result) {
      this.optInCallback.onResult((Boolean) result);
   }

   public OptInTask(OptInFragment optInFragment, TaskRunner taskRunner, RootComponents rootComponents, AccountInfo accountInfo, int optInMode, int optInSource, OptInSetting[] declinedSettings, ResultCallback callback) {
      super("OptIn", taskRunner, 1, 12);
      this.fragment = optInFragment;
      this.rootComponents = rootComponents;
      this.accountInfo = accountInfo;
      this.optInMode = optInMode;
      this.optInSource = optInSource;
      this.declinedSettings = declinedSettings;
      this.optInCallback = callback;
   }
}
