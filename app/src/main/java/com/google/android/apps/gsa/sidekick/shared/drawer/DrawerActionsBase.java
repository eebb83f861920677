package com.google.android.apps.gsa.sidekick.shared.drawer;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.helper.InterestLauncherHelper;
import com.google.android.apps.gsa.sidekick.shared.util.ActivityStarter;

/**
 * Gives default DrawerActions for reminders, interests and settings, each launched from the stored
 * context, and leaves history, privacy and account changes to subclasses.
 */
public abstract class DrawerActionsBase implements DrawerActions {
   private final Context mContext;
   private final NowRemoteClient launcherClient;

   public DrawerActionsBase(Context context, NowRemoteClient nowRemoteClient) {
      this.mContext = context;
      this.launcherClient = nowRemoteClient;
   }

   @Override
   public void openReminders() {
      ActivityStarter.startAction(this.mContext, "com.google.android.googlequicksearchbox.MY_REMINDERS");
   }

   @Override
   public void openInterests() {
      InterestLauncherHelper helper = new InterestLauncherHelper(this.launcherClient);
      // The helper is initialised before launch is called.
      helper.init();
      helper.launch(this.mContext, new InterestLauncherHelper.Options());
   }

   @Override
   public final void openSettings() {
      // Final, so subclasses cannot change it; it starts the settings activity by explicit class
      // name in the given package.
      this.mContext.startActivity((new Intent("android.intent.action.MAIN")).setClassName("org.example.searchapp", "com.google.android.apps.gsa.velvet.ui.settings.SettingsActivity"));
   }
}
