/*
 * Lifecycle hooks that an activity forwards to the object built by
 * IntentApiFactory.createIntentApi.
 */
package com.google.android.apps.gsa.intentapi;

public interface IntentApi {
   void onPause();

   void onResume();

   void onDestroyed();
}
