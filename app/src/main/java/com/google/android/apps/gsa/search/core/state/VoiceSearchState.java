/*
 * Holds an intent taken from the service state after a bus event carrying bit 32, and raises its
 * own change when it takes one.
 */
package com.google.android.apps.gsa.search.core.state;

import android.content.Intent;

import dagger.Lazy;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

public class VoiceSearchState extends State {
   private final Lazy resultProvider;
   public Intent pendingIntent;

   public VoiceSearchState(Lazy eventBusProvider, Lazy resultProvider) {
      super(eventBusProvider, 274877906944L);
      this.resultProvider = resultProvider;
   }

   @Override
   protected final void onStateChanged(StateEvent event) {
      if(event.hasAnyFlag(32L)) {
         // Takes the intent for the widget voice search action. A null result leaves any earlier
         // pendingIntent in place and raises no change.
         Intent intent = ((ServiceState)this.resultProvider.get()).takePendingIntent("com.google.android.search.core.action.VOICE_SEARCH_TRIGGERED_ON_WIDGET");
         boolean taken;
         if(intent != null) {
            taken = true;
            this.pendingIntent = intent;
         } else {
            taken = false;
         }

         if(taken) {
            this.notifyChanged();
         }
      }

   }

   @Override
   public void dump(Dumper dumper) {
      dumper.dumpTitle("VoiceSearchState");
      // The action is written only while an intent is held.
      dumper.forKey("pending intent present").dumpValue(Redactable.ofBoolean(Boolean.valueOf(this.pendingIntent != null)));
      if(this.pendingIntent != null) {
         dumper.forKey("pending intent action").dumpValue(Redactable.ofText(this.pendingIntent.getAction()));
      }

   }
}
