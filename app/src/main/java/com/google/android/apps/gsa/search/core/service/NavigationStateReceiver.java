/*
 * Runs on each navigation broadcast and fans its extras out to two places: the foreground
 * navigation flags on the ServiceWorker's ServiceState, and the navigating, free-navigation and
 * prompted-action values on the SearchStats that the session's clientStateProvider returns.
 */
package com.google.android.apps.gsa.search.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.shared.stats.SearchStats;

/**
 * Copies navigation broadcast extras into session state and search stats. Missing extras read as
 * false or 0.
 */
class NavigationStateReceiver extends BroadcastReceiver {
   /**
    * Read on every broadcast rather than copied at construction, so onReceive writes to whichever
    * ServiceState the worker holds at that moment.
    */
   final ServiceWorker serviceWorker;
   
   NavigationStateReceiver(ServiceWorker serviceWorker) {
      this.serviceWorker = serviceWorker;
   }
   
   @Override
   public void onReceive(Context context, Intent intent) {
      boolean navigating = intent.getBooleanExtra("nav", false);
      boolean freeNavigation = intent.getBooleanExtra("freenav", false);
      String modeName = intent.getStringExtra("mode");
      // The containsKey check keeps intValue from being called on a null lookup, so a mode name
      // absent from MODE_CODES yields 0.
      int modeCode = !ServiceWorker.MODE_CODES.containsKey(modeName)?0:ServiceWorker.MODE_CODES.get(modeName).intValue();
      boolean navigatingInForeground = intent.getBooleanExtra("fg", false);
      int promptedActionType = intent.getIntExtra("prompted_action_type", 0);
      ServiceState sessionState = this.serviceWorker.sessionState;
      // Both foreground flags also require the "fg" extra to be true.
      sessionState.gmmFreeNavigatingInForeground = freeNavigation && navigatingInForeground;
      // For example, nav=true with fg=false stores false here, while setNavigating below still
      // receives true.
      sessionState.gmmNavigatingInForeground = navigating && navigatingInForeground;
      ((SearchStats)sessionState.clientStateProvider.get()).setNavigating(navigating);
      ((SearchStats)sessionState.clientStateProvider.get()).setFreeNavigation(freeNavigation);
      ((SearchStats)sessionState.clientStateProvider.get()).setPromptedActionType(promptedActionType);
   }
}
