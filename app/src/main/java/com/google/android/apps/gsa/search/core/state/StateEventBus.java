/*
 * Keeps every State in StateOrderComparator order and delivers change events to them and to
 * registered StateObservers. A state's notifyChanged reaches setTimestamp, which gathers flags
 * into pendingEvent. Unless a dispatch is already running, it repeats passes over all states until
 * a pass raises nothing new, then calls the matching observers with the merged flags. The same
 * ordered map drives saving and restoring into shared Bundles, and the dump.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import android.os.Bundle;
import android.util.SparseArray;

import dagger.Lazy;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.monitor.EventBusMonitor;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.collect.ObserverSet;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.libraries.clock.Clock;
import com.google.common.collect.ImmutableSortedMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StateEventBus extends StateBundleHelper implements Dumpable, ActionUiState {
   private final Lazy stateProvider;
   private final Lazy eventBusProvider;
   private final GsaConfigFlags configFlags;
   private final Clock uptimeClock;
   /**
    * ImmutableMap.Builder rejects a duplicate key at build, so no two states may share an
    * eventFlag.
    */
   final ImmutableMap stateByEvent;
   /**
    * This order decides which state sees an event first within a pass, and the order in which
    * states save and restore.
    */
   private final ImmutableSortedMap stateMap;
   public final List observerList;
   private final ObserverSet observers;
   public boolean paused;
   private final EventBusMonitor auxiliary;
   private long dispatchStartTime;
   private boolean dispatching;
   /**
    * Holds flags that were raised but not yet dispatched; it is null when nothing is queued.
    */
   public StateEvent pendingEvent;
   /**
    * Built once with a constant mask and sent to each newly added observer as its first event.
    */
   public final StateEvent fullEvent;
   Set stateSet;
   private int dispatchPasses;

   public StateEventBus(Clock clock, GsaConfigFlags flags, Set states, Lazy eventBusProvider, Lazy stateProvider) {
      super();
      this.fullEvent = new StateEvent(this, 562949953421311L);
      this.stateSet = new HashSet();
      this.uptimeClock = clock;
      this.configFlags = flags;
      this.eventBusProvider = eventBusProvider;
      this.stateProvider = stateProvider;
      ImmutableSortedMap.Builder mapBuilder = ImmutableSortedMap.orderedBy(new StateOrderComparator());
      ImmutableMap.Builder eventMapBuilder = new ImmutableMap.Builder();
      Iterator iterator = states.iterator();

      while(iterator.hasNext()) {
         State state = (State)iterator.next();
         // The key is the runtime class, so getState needs the exact class, and a second state of
         // the same class makes build throw.
         mapBuilder.put(state.getClass(), state);
         eventMapBuilder.put(state.eventFlag, state);
      }

      this.stateMap = mapBuilder.build();
      this.stateByEvent = eventMapBuilder.build();
      this.observers = new ObserverSet();
      this.auxiliary = null;
      this.observerList = null;
   }

   /**
    * Groups states under each key from getKeys, in stateMap order. A key claimed by several states
    * lists all of them, and a null or empty key array adds nothing.
    */
   public final Map getStatesByKey() {
      HashMap statesByKey = new HashMap();
      Iterator iterator = this.stateMap.values().iterator();

      while(true) {
         while(iterator.hasNext()) {
            State state = (State)iterator.next();
            String[] keys = state.getKeys();
            if(keys != null) {
               int count = keys.length;

               for(int index = 0; index < count; ++index) {
                  String key = keys[index];
                  if(!statesByKey.containsKey(key)) {
                     statesByKey.put(key, new ArrayList());
                  }

                  ((List)statesByKey.get(key)).add(state);
               }
            }
         }

         return statesByKey;
      }
   }

   /**
    * Maps each generic event number to the single state that lists it. A second claimant fails
    * checkState with an IllegalStateException that names the event.
    */
   public final SparseArray getStatesByGenericEvent() {
      SparseArray statesByEvent = new SparseArray();
      Iterator iterator = this.stateMap.values().iterator();

      while(true) {
         while(iterator.hasNext()) {
            State state = (State)iterator.next();
            int[] events = state.getGenericEvents();
            if(events != null) {
               int count = events.length;

               for(int index = 0; index < count; ++index) {
                  int event = events[index];
                  boolean unclaimed;
                  if(statesByEvent.get(event) == null) {
                     unclaimed = true;
                  } else {
                     unclaimed = false;
                  }

                  Preconditions.checkState(unclaimed, "Multiple states for generic event " + event);
                  statesByEvent.put(event, state);
               }
            }
         }

         return statesByEvent;
      }
   }

   /**
    * Every state writes into one shared Bundle, so keys must differ between states, as
    * VoiceOnboardingState ensures with its class-name prefix. getBundle, putStatus and putCode fan
    * out the same way.
    */
   @Override
   final Bundle bundleFor(Query query) {
      Bundle bundle = new Bundle();
      Iterator iterator = this.stateMap.values().iterator();

      while(iterator.hasNext()) {
         ((State)iterator.next()).saveQueryState(bundle);
      }

      return bundle;
   }

   @Override
   public final void putStatus(Bundle bundle, int reason) {
      Iterator iterator = this.stateMap.values().iterator();

      while(iterator.hasNext()) {
         ((State)iterator.next()).restoreQueryStateFrom(bundle, reason);
      }

   }

   @Override
   final Bundle getBundle() {
      Bundle bundle = new Bundle();
      Iterator iterator = this.stateMap.values().iterator();

      while(iterator.hasNext()) {
         ((State)iterator.next()).saveConfigState(bundle);
      }

      return bundle;
   }

   @Override
   final void putCode(Bundle bundle, int reason) {
      Iterator iterator = this.stateMap.values().iterator();

      while(iterator.hasNext()) {
         ((State)iterator.next()).restoreConfigState(bundle, reason);
      }

   }

   /**
    * Entry point for notifyChanged. Flags first gather into pendingEvent. A call made while a
    * dispatch is running returns at once, and the running loop picks its flags up in the next
    * pass.
    */
   @Override
   public final void setTimestamp(long eventFlags) {
      if(this.pendingEvent == null) {
         this.pendingEvent = new StateEvent(this, eventFlags);
      } else {
         this.pendingEvent.flags.update(0L, eventFlags);
      }

      if(!this.dispatching) {
         this.dispatchStartTime = this.uptimeClock.uptimeMillis();
         DatabaseUtil.checkThread();
         this.dispatching = true;
         this.dispatchPasses = 0;

         // States may raise further changes while handling an event; keep dispatching until none are pending.
         while(this.pendingEvent != null && !this.paused) {
            ++this.dispatchPasses;
            StateEvent event = this.pendingEvent;
            // Cleared before the pass so that notifyChanged calls from states start a fresh
            // pendingEvent instead of altering the event being delivered.
            this.pendingEvent = null;
            Iterator stateIterator = this.stateMap.values().iterator();

            while(stateIterator.hasNext()) {
               State state = (State)stateIterator.next();
               state.onStateChanged(event);
               boolean changed = state.changePending;
               // Adding a changed state's own bit to the current event lets states later in the
               // order see the change in the same pass.
               state.changePending = false;
               if(changed) {
                  event.flags.update(0L, state.eventFlag);
               }
            }

            // When the pass raised new changes, observers are skipped and the pending event
            // absorbs this pass's flags. For example, pass one carries bit A and a state raises
            // bit B, so pass two carries A and B; if pass two raises nothing, observers get A and
            // B together.
            if(this.pendingEvent != null) {
               this.pendingEvent.flags.merge(event.flags);
            } else {
               // A pause during the pass keeps the finished event queued and unobserved, so its
               // flags survive.
               if(this.paused) {
                  this.pendingEvent = event;
                  break;
               }

               Iterator observerIterator = this.observers.iterator();

               while(observerIterator.hasNext()) {
                  StateObserver observer = (StateObserver)observerIterator.next();
                  // An observer is called when the event carries any flag of its
                  // getRequiredFlags mask.
                  if(event.hasAnyFlag(observer.getRequiredFlags())) {
                     observer.onStateChanged(event);
                  }
               }
            }
         }

         // Runs only when nothing is left queued, not when a pause stopped the loop. If the
         // service state is not suspended and reports started state 0, that state is set to 0 and
         // the listener gets onSessionEnd.
         if(this.pendingEvent == null) {
            SearchboxStateDeps deps = (SearchboxStateDeps)this.stateProvider.get();
            if(!((ServiceState)deps.searchStateProvider.get()).suspended) {
               ServiceState serviceState = (ServiceState)deps.searchStateProvider.get();
               boolean notStarted;
               if(serviceState.getStartedState() == 0) {
                  notStarted = true;
               } else {
                  notStarted = false;
               }

               if(notStarted) {
                  serviceState.currentStartedState = 0;
               }

               if(notStarted) {
                  ((SearchboxStateListener)deps.stateProvider.get()).onSessionEnd();
               }
            }
         }

         this.dispatching = false;
      }

   }

   /**
    * Adding an observer that is already present does nothing. A new observer first receives
    * fullEvent, either at once or, while paused, through a queued event.
    */
   public final void addObserver(StateObserver observer) {
      DatabaseUtil.checkThread();
      if(!this.observers.members.contains(observer)) {
         this.observers.add(observer);
         if(this.paused) {
            // While paused, the queued event is replaced by one carrying fullEvent's flags, for a
            // later dispatch.
            this.pendingEvent = new StateEvent(this, 0L);
            this.pendingEvent.flags.merge(this.fullEvent.flags);
         } else if(this.dispatching) {
            // Inside a running dispatch the observer is called directly, and any change it raises
            // only queues for the running loop.
            observer.onStateChanged(this.fullEvent);
         } else {
            boolean noPendingEvent;
            if(this.pendingEvent == null) {
               noPendingEvent = true;
            } else {
               noPendingEvent = false;
            }

            // Outside a dispatch nothing may be queued. Setting dispatching around the call makes
            // changes raised by the observer queue up instead of starting a nested loop, and
            // setTimestamp(0L) then dispatches them without adding a bit.
            Preconditions.checkState(noPendingEvent);
            this.dispatching = true;
            observer.onStateChanged(this.fullEvent);
            this.dispatching = false;
            if(this.pendingEvent != null) {
               this.setTimestamp(0L);
            }
         }
      }

   }

   public final void removeObserver(StateObserver observer) {
      DatabaseUtil.checkThread();
      this.observers.remove(observer);
   }

   @Deprecated
   /** The same as getState, under the name the in-process UI calls. */
   public final State get(Class stateClass) {
      return this.getState(stateClass);
   }

   /**
    * Throws IllegalArgumentException naming the class when no state of exactly that class was
    * registered.
    */
   @SuppressWarnings("unchecked")
   public final <T extends State> T getState(Class<T> stateClass) {
      T state = (T)this.stateMap.get(stateClass);
      if(state == null) {
         String name = String.valueOf(stateClass.getSimpleName());
         StringBuilder message = new StringBuilder(24 + String.valueOf(name).length());
         message.append("VelvetEventBus has no [");
         message.append(name);
         message.append("]");
         throw new IllegalArgumentException(message.toString());
      } else {
         return state;
      }
   }

   /**
    * Dumpable observers get a nested section, while other observers are written as Redactable text
    * of toString under their canonical class name. States follow in stateMap order.
    */
   @Override
   public void dump(Dumper dumper) {
      dumper.dumpTitle("VelvetEventBus");
      Dumper observerDumper = dumper.newSection(null);
      observerDumper.dumpTitle("Observers");
      Iterator observerIterator = this.observers.iterator();

      while(observerIterator.hasNext()) {
         StateObserver observer = (StateObserver)observerIterator.next();
         if(observer instanceof Dumpable) {
            observerDumper.dumpKeyed(observer.getClass().getCanonicalName(), (Dumpable)observer);
         } else {
            observerDumper.forKey(observer.getClass().getCanonicalName()).dumpValue(Redactable.ofText(observer.toString()));
         }
      }

      Iterator stateIterator = this.stateMap.values().iterator();

      while(stateIterator.hasNext()) {
         dumper.dumpNested((State)stateIterator.next());
      }

   }
}
