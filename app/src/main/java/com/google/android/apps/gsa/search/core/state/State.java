/*
 * Base for the states kept by the event bus. Each state holds one event bit, a changePending mark,
 * and save, restore and event hooks that do nothing until a subclass overrides them. notifyChanged
 * sets the mark and passes the bit to setTimestamp on the owner. During a dispatch pass, the bus
 * reads and clears the mark after each onStateChanged call and adds the bit to the current event.
 */
package com.google.android.apps.gsa.search.core.state;

import android.os.Bundle;

import dagger.Lazy;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;

public abstract class State implements Dumpable {
   private static final String[] EMPTY_KEYS = new String[0];
   private static final int[] EMPTY_EVENTS = new int[0];
   /**
    * The bus uses this bit as a map key, so a second state with the same bit makes the bus fail to
    * construct.
    */
   final long eventFlag;
   boolean changePending;
   private final Lazy ownerProvider;

   protected State(Lazy ownerProvider, long eventFlag) {
      this.eventFlag = eventFlag;
      this.ownerProvider = ownerProvider;
   }

   // Marks this state as changed and asks the event bus to dispatch its flag.
   public final void notifyChanged() {
      this.changePending = true;
      ((StateBundleHelper)this.ownerProvider.get()).setTimestamp(this.eventFlag);
   }

   protected void saveQueryState(Bundle bundle) {
   }

   protected void restoreQueryStateFrom(Bundle bundle, int reason) {
   }

   protected void saveConfigState(Bundle bundle) {
   }

   protected void restoreConfigState(Bundle bundle, int reason) {
   }

   public String[] getKeys() {
      return EMPTY_KEYS;
   }

   public void onQueryChanged(String query) {
   }

   public int[] getGenericEvents() {
      return EMPTY_EVENTS;
   }

   @Deprecated
   public void onGenericEvent(int event, Bundle bundle) {
   }

   public String getKey() {
      return null;
   }

   protected abstract void onStateChanged(StateEvent event);
}
