package com.google.android.launcher;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.shared.util.intent.IntentCallback;

class GEL$5 implements IntentCallback {
   final GEL launcher;
   final Intent val$launchIntent;

   GEL$5(GEL launcher, Intent launchIntent) {
      this.launcher = launcher;
      this.val$launchIntent = launchIntent;
   }

   @Override
   public final boolean onResult(int requestCode, Intent data, Context context) {
      this.val$launchIntent.putExtra("skip-optin", true);
      this.launcher.startActivity(this.val$launchIntent);
      return true;
   }
}
