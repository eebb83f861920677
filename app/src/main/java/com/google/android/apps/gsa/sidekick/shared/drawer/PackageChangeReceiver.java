package com.google.android.apps.gsa.sidekick.shared.drawer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reconnects the presenter's client when a package added or changed broadcast belongs to a UID
 * that owns the Play services package.
 */
class PackageChangeReceiver extends BroadcastReceiver {
   final AccountSwitcherDrawerPresenter presenter;

   PackageChangeReceiver(AccountSwitcherDrawerPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      // Ignores broadcasts without a UID; getPackagesForUid can return null for an unknown UID,
      // which is also ignored.
      if(intent.hasExtra("android.intent.extra.UID")) {
         int uid = intent.getIntExtra("android.intent.extra.UID", 0);
         String[] packages = context.getPackageManager().getPackagesForUid(uid);
         if(packages != null) {
            int count = packages.length;

            for(int i = 0; i < count; ++i) {
               String packageName = packages[i];
               if("com.google.android.gms".equals(packageName)) {
                  // Returns after the first match, so each broadcast calls connectIfNeeded at most
                  // once, and that call still skips when stopped or already connecting.
                  this.presenter.connectIfNeeded();
                  return;
               }
            }
         }
      }

   }
}
