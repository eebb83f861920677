/*
 * Collects ActionEvent protos that arrive as generic event 18, groups them into ActionEventBatch
 * sessions, and tracks when the queued batches may be sent and retried. Each event goes through
 * addEvent into pendingEvents. flushPendingEvents sorts and links them into one batch on
 * pendingSessions when a new session is requested, when the ServiceState client id changes, or
 * when a type-33 parent arrives before any client id is known. updateSendState then works out
 * readyToSend, the retry deadline and the worker flags from the two queues and sendingEvents, and
 * calls notifyChanged when one of them moved, but not while a send is running.
 */
package com.google.android.apps.gsa.search.core.state;

import android.os.Bundle;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.protos.common.logging.visual.element.ref.ParentElementRef;
import com.google.protos.logging.actions.ActionEvent;
import com.google.protos.logging.actions.ActionEventBatch;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Queue;
import dagger.Lazy;

public class ActionVeLoggingState extends State {
   /**
    * True while closed batches are queued and no send is running; every updateSendState call sets
    * it again.
    */
   public boolean readyToSend;
   /**
    * This class only reads it; while it is true, shouldSend stays false, no deadline is set and
    * notifyChanged is held back.
    */
   public boolean sendingEvents;
   public int retryCount;
   /**
    * Wall-clock time in ms at which the next send may happen; -1 means none is set, which makes
    * updateSendState compute one.
    */
   public long retryDeadlineMillis;
   boolean hasPendingWork;
   /**
    * Set true the first time anything is queued and never set back to false in this class; getKey
    * returns a key only once it is true.
    */
   private boolean workerRequired;
   private final List pendingEvents;
   private final Lazy sessionStateProvider;
   private final GsaConfigFlags flags;
   private final com.google.android.libraries.clock.Clock clock;
   /**
    * Default delays in ms, from 500 ms up to 2 h; retryCount picks the entry, and counts past the
    * end reuse the last one.
    */
   private static final int[] RETRY_DELAYS_MS = new int[]{500, 10000, 600000, 1800000, 3600000, 7200000};
   public final Queue pendingSessions;
   private static final Comparator SESSION_ORDER = new EventOrderComparator();
   /**
    * Client id recorded at the last session switch; 0 means none has been seen, which makes a
    * type-33 parent event close its batch at once in addEvent.
    */
   private long lastSessionId;

   @Override
   public final String getKey() {
      String key;
      if(this.workerRequired) {
         key = "actionvelogging";
      } else {
         key = null;
      }

      return key;
   }

   @Override
   public final void onGenericEvent(int eventType, Bundle bundle) {
      // Only type 18 carries events, the same type getGenericEvents subscribes to; a null bundle
      // or a null proto is ignored.
      if(eventType == 18 && bundle != null) {
         boolean startNewSession = bundle.getBoolean("ActionVeLoggingStartNewSession");
         ActionEvent event = ((ProtoParcelable)bundle.getParcelable("ActionVeLoggingEvent")).getProto(ActionEvent.class);
         if(event != null) {
            this.addEvent(event, startNewSession);
            return;
         }
      }

   }

   @Override
   protected final void onStateChanged(StateEvent stateEvent) {
      // Only changes with flag 32 are handled; a new client id closes the open batch under the old
      // id before the new id is stored and retries start from the first delay.
      if(stateEvent.hasAnyFlag(32L)) {
         long clientId = ((ServiceState)this.sessionStateProvider.get()).currentClientId;
         if(this.lastSessionId != clientId) {
            this.flushPendingEvents();
            this.lastSessionId = clientId;
            this.resetRetryState();
         }

         this.updateSendState();
      }

   }

   @Override
   public void dump(Dumper dumper) {
      dumper.dumpTitle("ActionVeLoggingState");
      dumper.forKey("ReadyToSend").dumpValue(Redactable.fromBoolean(Boolean.valueOf(this.readyToSend)));
      dumper.forKey("SendingEvents").dumpValue(Redactable.fromBoolean(Boolean.valueOf(this.sendingEvents)));
      dumper.forKey("WorkerRequired").dumpValue(Redactable.fromBoolean(Boolean.valueOf(this.workerRequired)));
      dumper.forKey("HasPendingWork").dumpValue(Redactable.fromBoolean(Boolean.valueOf(this.hasPendingWork)));
      dumper.forKey("PendingAcles").dumpValue(Redactable.nonSensitive(Integer.valueOf(this.pendingEvents.size())));
      dumper.forKey("PendingSessions").dumpValue(Redactable.nonSensitive(Integer.valueOf(this.pendingSessions.size())));
   }

   /**
    * Only an event with at least one element can become a parent for the events after it in
    * flushPendingEvents.
    */
   private static boolean hasSessionData(ActionEvent event) {
      boolean hasData;
      if(event.elements != null && event.elements.length > 0) {
         hasData = true;
      } else {
         hasData = false;
      }

      return hasData;
   }

   @Override
   public final int[] getGenericEvents() {
      return new int[]{18};
   }

   public final void addEvent(ActionEvent event, boolean startNewSession) {
      // Closing the current batch first makes this event the start of a new one.
      if(startNewSession) {
         this.flushPendingEvents();
      }

      this.pendingEvents.add(event);
      if(event.parentRef != null) {
         ParentElementRef parentRef = event.parentRef;
         // A type-33 parent that arrives before any client id closes the batch immediately, this
         // event included.
         if(parentRef.actionType == 33) {
            boolean noSessionYet = false;
            if(this.lastSessionId == 0L) {
               noSessionYet = true;
            }

            if(noSessionYet) {
               this.flushPendingEvents();
            }
         }
      }

      this.updateSendState();
   }

   // Packs the pending events into one batch: the first event that carries elements
   // becomes the root, the others get consecutive ids and increasing timestamps.
   private final void flushPendingEvents() {
      boolean empty;
      if(this.pendingEvents.isEmpty()) {
         empty = true;
      } else {
         empty = false;
      }

      if(!empty) {
         // Collections.sort is stable, so events with equal ids keep their arrival order. If the
         // lowest id has no elements, the first later event with elements moves to the front; if
         // no event has any, the lowest id stays the root.
         Collections.sort(this.pendingEvents, SESSION_ORDER);
         if(!hasSessionData((ActionEvent)this.pendingEvents.get(0))) {
            int index = 1;

            for(int size = this.pendingEvents.size(); index < size; ++index) {
               ActionEvent candidate = (ActionEvent)this.pendingEvents.get(index);
               if(hasSessionData(candidate)) {
                  this.pendingEvents.remove(index);
                  this.pendingEvents.add(0, candidate);
                  break;
               }
            }
         }

         ActionEvent parent = (ActionEvent)this.pendingEvents.get(0);
         parent.parentEventId = 0L;
         parent.bitField0 &= ~4;
         // Later events are renumbered from the root's id by list position, so ids 10, 12 and 15
         // become 10, 11 and 12.
         long baseEventId = parent.eventId;
         long lastTimestamp = parent.timestamp;

         for(int index = 1; index < this.pendingEvents.size(); ++index) {
            ActionEvent event = (ActionEvent)this.pendingEvents.get(index);
            event.setEventId((long)index + baseEventId);
            // Each event points at the latest preceding event that has elements, not always the
            // root: with A and B both having elements followed by C, B's parent is A and C's
            // parent is B. The parentIndex check below also uses that parent.
            event.setParentEventId(parent.eventId);
            ParentElementRef parentRef = event.parentRef;
            if(parentRef != null) {
               // Drop the reference if it does not point at a matching element of the parent.
               if(parentRef.parentIndex < 0 || parent.elements == null || parentRef.parentIndex >= parent.elements.length || parent.elements[parentRef.parentIndex].veType != parentRef.veType) {
                  parentRef.setParentIndex(-1);
               }
            }

            if(hasSessionData(event)) {
               parent = event;
            }

            // Timestamps are forced to rise strictly: after a root at 100, times 100, 50 and 200
            // become 101, 102 and 200.
            lastTimestamp = Math.max(event.timestamp, 1L + lastTimestamp);
            event.setTimestamp(lastTimestamp);
         }

         ActionEventBatch batch = new ActionEventBatch();
         batch.events = Iterables.toArray(this.pendingEvents, ActionEvent.class);
         // The batch goes to the tail of the FIFO queue, and pendingEvents is emptied for the next
         // session.
         this.pendingSessions.add(batch);
         this.pendingEvents.clear();
      }
   }

   public final void updateSendState() {
      boolean changed = false;
      boolean notify = true;
      boolean shouldSend;
      // Sending needs no send in progress and at least one closed batch; open pendingEvents alone
      // only make the worker required.
      if(!this.sendingEvents && !this.pendingSessions.isEmpty()) {
         shouldSend = true;
      } else {
         shouldSend = false;
      }

      boolean hasQueuedEvents;
      if(this.pendingSessions.isEmpty() && this.pendingEvents.isEmpty()) {
         hasQueuedEvents = false;
      } else {
         hasQueuedEvents = true;
      }

      boolean pendingWork;
      if(!hasQueuedEvents && !this.sendingEvents) {
         pendingWork = false;
      } else {
         pendingWork = true;
      }

      // A deadline is set only on the switch into readyToSend or after resetRetryState; further
      // calls while already ready keep it. With retryCount 2 and no flag value, the wait is 600000
      // ms; any count from 5 up gives 7200000 ms.
      if(shouldSend && (!this.readyToSend || this.retryDeadlineMillis < 0L)) {
         // Retry delays come from flag 757, falling back to the built-in schedule.
         int[] delays = this.flags.getIntArray(757);
         if(delays.length == 0) {
            delays = RETRY_DELAYS_MS;
         }

         int delay = delays[Math.min(this.retryCount, delays.length - 1)];
         this.retryDeadlineMillis = this.clock.currentTimeMillis() + (long)delay;
         changed = true;
      }

      this.readyToSend = shouldSend;
      if(!this.workerRequired && hasQueuedEvents) {
         this.workerRequired = true;
         changed = true;
      }

      // Notifies when hasPendingWork flips or when a deadline or the worker flag was set, but
      // never while sendingEvents is true.
      if(this.hasPendingWork != pendingWork) {
         this.hasPendingWork = pendingWork;
      } else {
         notify = changed;
      }

      if(notify && !this.sendingEvents) {
         this.notifyChanged();
      }

   }

   public final void resetRetryState() {
      // The -1 deadline makes the next updateSendState that wants to send compute a fresh deadline
      // from the first delay.
      this.retryCount = 0;
      this.retryDeadlineMillis = -1L;
   }

   public ActionVeLoggingState(Lazy stateLazy, Lazy sessionStateProvider, GsaConfigFlags flags, com.google.android.libraries.clock.Clock clock) {
      super(stateLazy, 1L << 22);
      this.pendingEvents = Lists.newArrayList();
      this.pendingSessions = new ArrayDeque();
      this.lastSessionId = 0L;
      this.workerRequired = false;
      this.retryDeadlineMillis = -1L;
      this.sessionStateProvider = sessionStateProvider;
      this.flags = flags;
      this.clock = clock;
   }
}
