/*
 * Carries the set of state bits changed in one bus dispatch. The bus builds and merges these
 * events and hands them to states and observers, which test them with the mask queries.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.shared.util.BitFlags;

public class StateEvent {
   public StateEventBus owner;
   final BitFlags flags;

   StateEvent(StateEventBus owner, long initialFlags) {
      this.owner = owner;
      this.flags = new BitFlags(State.class, "", initialFlags);
   }

   public StateEvent(long initialFlags) {
      this(null, initialFlags);
   }

   public final boolean hasAllFlags(long mask) {
      return this.flags.hasAll(mask);
   }

   public final boolean hasAnyFlag(long mask) {
      return this.flags.hasAny(mask);
   }

   /** Whether a state whose flag is in the mask changed in this event. */
   public final boolean hasChanged(long mask) {
      return hasAnyFlag(mask);
   }

   @Override
   public String toString() {
      String description = String.valueOf(this.flags.describe());
      String result;
      // An empty description gives the bare text Event; otherwise the description is appended
      // directly, with no separator.
      if(description.length() != 0) {
         result = "Event".concat(description);
      } else {
         result = new String("Event");
      }

      return result;
   }
}
