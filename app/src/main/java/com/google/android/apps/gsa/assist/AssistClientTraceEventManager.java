/*
 * Times assist trace events between onShow and onHide and can keep unfinished ones across sessions
 * in a persisted proto log. startEvent stores an event with its start time in pendingEvents under
 * its ID, endEvent stamps the end time, and drainEvents moves every pending event into
 * collectedEvents and returns them all. These three return false or null while the manager is
 * disabled. onHide disables it, attaches pendingData to the pending events or drops them when
 * there is none, and queues a background write of what remains. The next onShow re-enables it and
 * queues a load that appends the stored events to collectedEvents and clears the log.
 */
package com.google.android.apps.gsa.assist;

import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.storage.LogStore;
import com.google.android.apps.gsa.storage.PersistedProto;
import com.google.android.apps.gsa.storage.ProtoUpdater;
import com.google.android.apps.gsa.storage.StorageParams;
import com.google.android.apps.logging.proto.ClientTraceEventLog;
import com.google.android.libraries.clock.Clock;
import com.google.common.base.Supplier;
import com.google.common.collect.Lists;
import com.google.protos.logs.assist.ClientTraceEvent;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manages client trace events.
 */
public class AssistClientTraceEventManager {
  /**
   * Written by WriteEventsTask, read and cleared by LoadEventsTask and cleared by
   * AssistClientTraceDeleteTask, each while holding this manager's monitor.
   */
  final PersistedProto traceLog;
  /**
   * Volatile, so isEnabled on any thread sees onShow's and onHide's writes without a lock.
   */
  volatile boolean enabled;

  /**
   * Each call gives the persisted proto a new empty ClientTraceEventLog.
   */
  private static final Supplier entryFactory = new EmptyLogSupplier();

  /**
   * List of entries that can be flushed at any point via {@link #drainEvents()}
   */
  final List collectedEvents = Lists.newArrayList();

  /**
   * Map of event ID's to ClientTraceEvent objects that may be queued / in progress.
   */
  final Map pendingEvents = new HashMap();

  /**
   * Bytes for the next onHide: copied onto every pending event, then reset to null. While it is
   * null, onHide discards pending events instead.
   */
  public byte[] pendingData;
  public final TaskRunner taskRunner;
  private final Clock clock;

  /**
   * Takes a ready PersistedProto, where the public constructor builds one from a LogStore.
   */
  AssistClientTraceEventManager(TaskRunner taskRunner, PersistedProto traceLog, Clock clock) {
    this.taskRunner = taskRunner;
    this.traceLog = traceLog;
    this.clock = clock;
  }

  public AssistClientTraceEventManager(TaskRunner taskRunner,
                                       LogStore logStore, StorageParams params, Clock clock) {
    this.taskRunner = taskRunner;
    this.traceLog =
        new PersistedProto(entryFactory, "client_trace_event_log", logStore,
            params, true);
    this.clock = clock;
  }

  /**
   * Enables the manager and loads the events that the last onHide stored.
   */
  public final void onShow() {
    // The guard means repeated onShow calls queue only one load until the next onHide.
    if (!isEnabled()) {
      this.enabled = true;
      this.taskRunner.runNonUiTask(
          new LoadEventsTask(this, "AssistCTEManager:load", 2, 8));
    }
  }

  public final void onHide() {
    if (isEnabled()) {
      this.enabled = false;
      // Runs on the calling thread before the write is queued, so the write finds the events
      // already carrying the data or already gone.
      attachPendingData();

      this.taskRunner.runNonUiTask(
          new WriteEventsTask(this, "AssistCTEManager:write", 2, 8));
    }
  }

  /**
   * Drains and returns all pending client trace events.
   */
  public final ClientTraceEvent[] drainEvents() {
    ClientTraceEvent[] dgArr;
    if (isEnabled()) {
      // Takes collectedEvents before pendingEvents; any code holding both must use this order to
      // avoid deadlock.
      synchronized (this.collectedEvents) {
        synchronized (this.pendingEvents) {
          // Unfinished events are handed out too and leave the map, so a later endEvent for them
          // fails as not present.
          this.collectedEvents.addAll(this.pendingEvents.values());
          this.pendingEvents.clear();
        }
        dgArr =
            (ClientTraceEvent[]) this.collectedEvents.toArray(new ClientTraceEvent[this.collectedEvents.size()]);
        this.collectedEvents.clear();
      }
      return dgArr;
    }
    // When disabled, the result is null rather than an empty array.
    dgArr = null;
    return dgArr;
  }


  /**
   * Starts timing eventId. A duplicate ID, ended or not, is refused until drainEvents or a hide
   * removes it from the pending map.
   */
  public final boolean startEvent(int eventId) {
    if (isEnabled()) {
      synchronized (this.pendingEvents) {
        if (this.pendingEvents.get(eventId) != null) {
          Logger2.logError("AssistCTEManager", "Can not add event %s more than once, maybe you were intending"
              + " to end event?", eventName(eventId));
          return false;
        }

        ClientTraceEvent event = new ClientTraceEvent();
        event.eventId = eventId;
        // bitField0 marks set fields: 1 for eventId and 2 for start time here, 4 for end time in
        // endEvent and 8 for data in attachPendingData.
        event.bitField0 |= 1;
        event.startTimeMs = this.clock.elapsedRealtime();
        event.bitField0 |= 2;
        this.pendingEvents.put(eventId, event);
        return true;
      }
    }
    return false;
  }

  /**
   * Stamps the end time on a pending event; an ID that is not pending or already ended is refused
   * with a logged error.
   */
  public final boolean endEvent(int eventId) {
    if (isEnabled()) {
      ClientTraceEvent event;
      synchronized (this.pendingEvents) {
        event = (ClientTraceEvent) this.pendingEvents.get(eventId);
        if (event == null) {
          Logger2.logError("AssistCTEManager", "Can not end event %s - it's not present, maybe you were intending"
              + " to add event?", eventName(eventId));
          return false;
        }

        if (event.hasEndTime()) {
          Logger2.logError("AssistCTEManager", "Can not end event %s more than once", eventName(eventId));
          return false;

        }
        event.endTimeMs = this.clock.elapsedRealtime();
        event.bitField0 |= 4;
      }
      return true;
    }
    return false;
  }

  /**
   * With pendingData null, every pending event is dropped. Otherwise each gets the same array,
   * e.g. three events all point to one 40-byte array, and pendingData is cleared so it serves one
   * hide only.
   */
  final void attachPendingData() {
    if (this.pendingData == null) {
      synchronized (this.pendingEvents) {
        this.pendingEvents.clear();
      }
    } else {
      synchronized (this.pendingEvents) {
        for (ClientTraceEvent event : (Collection<ClientTraceEvent>) this.pendingEvents.values()) {
          byte[] data = this.pendingData;
          if (data == null) {
            throw new NullPointerException();
          }
          event.data = data;
          event.bitField0 |= 8;
        }
      }
      this.pendingData = null;
    }
  }

  public final boolean isEnabled() {
    return this.enabled;
  }

  /**
   * Used only in error messages; IDs outside 1 to 25 print as UNKNOWN(n), e.g. 30 gives
   * UNKNOWN(30).
   */
  private static String eventName(int type) {
    switch (type) {
      case 1:
        return "ON_HANDLE_ASSIST";
      case 2:
        return "ON_HANDLE_SCREENSHOT";
      case 3:
        return "PROCESS_ASSIST_DATA";
      case 4:
        return "PROCESS_SCREENSHOT";
      case 5:
        return "CREATE_REQUEST";
      case 6:
        return "LOAD_ASSIST_DEX";
      case 7:
        return "WAIT_FOR_SCREENSHOT";
      case 8:
        return "ABORT_VOICE_INTERACTION_IN_PROGRESS";
      case 9:
        return "ABORT_NOT_OPTED_IN";
      case 10:
        return "ABORT_USER_TURNED_OFF_CONTEXT";
      case 11:
        return "COMPRESS_ASSIST_DATA";
      case 12:
        return "ABORT_TIMEOUT";
      case 13:
        return "ABORT_INTERRUPTED";
      case 14:
        return "ABORT_CANCELLED";
      case 15:
        return "LOAD_USAGE_INFO";
      case 16:
        return "ABORT_NULL_ASSIST_BUNDLE";
      case 17:
        return "ON_SHOW";
      case 18:
        return "NETWORK_CLIENT_BEFORE_REQUEST";
      case 19:
        return "NETWORK_CLIENT_DURING_REQUEST";
      case 20:
        return "NETWORK_CLIENT_PARSING_RESPONSE";
      case 21:
        return "NETWORK_CLIENT_POST_PROCESSING";
      case 22:
        return "REQUEST_MANAGER_BEFORE_REQUEST";
      case 23:
        return "REQUEST_MANAGER_POST_PROCESSING";
      case 24:
        return "RENDERING_CONTEXT_POPULATE";
      case 25:
        return "POPULATE_VIEW";
      default:
        return String.format("UNKNOWN(%s)", new Object[] { Integer.valueOf(type) });
    }
  }

  static final class EmptyLogSupplier implements Supplier {
    @Override
    public final Object get() {
      return new ClientTraceEventLog();
    }
  }

  /**
   * Makes events stored by the last write come out of the next drainEvents, then clears the log so
   * they load only once.
   */
  static class LoadEventsTask extends NamedRunnable {

    final AssistClientTraceEventManager manager;

    LoadEventsTask(AssistClientTraceEventManager assistClientTraceEventManager,
        String name, int priority, int feature) {
      super(name, priority, feature);
      manager = assistClientTraceEventManager;
    }

    @Override
    public void run() {
      synchronized (manager) {
        // A null result skips the copy; the log is cleared either way.
        ClientTraceEventLog result = (ClientTraceEventLog) manager.traceLog.read();
        if (result != null) {
          synchronized (manager.collectedEvents) {
            Collections.addAll(manager.collectedEvents, result.events);
          }
        }
        manager.traceLog.clear();
      }
    }
  }

  /**
   * Persists the events still pending by handing FlushEvents to the log's update under the manager
   * monitor.
   */
  static class WriteEventsTask extends NamedRunnable {

    final AssistClientTraceEventManager manager;

    WriteEventsTask(AssistClientTraceEventManager assistClientTraceEventManager,
        String name, int priority, int feature) {
      super(name, priority, feature);
      manager = assistClientTraceEventManager;
    }

    @Override
    public void run() {
      synchronized (manager) {
        manager.traceLog.update(new FlushEvents(manager));
      }
    }
  }

  /**
   * The input passed to apply is ignored, so the result holds only events pending at write time,
   * none from the earlier stored log.
   */
  static class FlushEvents implements ProtoUpdater {

    final AssistClientTraceEventManager manager;

    FlushEvents(AssistClientTraceEventManager assistClientTraceEventManager) {
      manager = assistClientTraceEventManager;
    }

    @Override
    public final Object apply(Object obj) {
      return buildFlushResult();
    }

    public final ClientTraceEventLog buildFlushResult() {
      List pendingEvents = Lists.newArrayList();
      synchronized (manager.pendingEvents) {
        // Copies under the lock so the map is emptied at once and the proto is built without
        // holding it.
        pendingEvents.addAll(manager.pendingEvents.values());
        manager.pendingEvents.clear();
      }
      ClientTraceEventLog result = new ClientTraceEventLog();
      result.events = HashUtil.appendAll(result.events, pendingEvents);
      return result;
    }
  }
}
