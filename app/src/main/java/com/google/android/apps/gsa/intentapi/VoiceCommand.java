/*
 * Lifecycle hooks that an activity forwards to the object built by
 * IntentApiFactory.createVoiceCommand.
 */
package com.google.android.apps.gsa.intentapi;

public interface VoiceCommand {
   void onPause();

   void onStop();

   void onStart();

   void onDestroyed();
}
