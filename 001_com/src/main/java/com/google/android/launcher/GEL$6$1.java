package com.google.android.launcher;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.shared.util.intent.IntentCallback;

class GEL$6$1 implements IntentCallback {
   final GEL$6 outerClass;
   final boolean val$fromFirstRun;

   GEL$6$1(GEL$6 outerClass, boolean fromFirstRun) {
      this.outerClass = outerClass;
      this.val$fromFirstRun = fromFirstRun;
   }

   @Override
   public final boolean onResult(int result, Intent intent, Context context) {
      if(this.val$fromFirstRun) {
         this.outerClass.launcherView.optInShownFirstRun = true;
      } else {
         this.outerClass.launcherView.optInShownExpress = true;
      }

      return true;
   }
}
