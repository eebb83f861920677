/*
 * Tests AssistClientTraceEventManager with a fake clock that returns the field now and a task
 * runner that runs background work on the calling thread, so timings are fixed and disk writes
 * happen at once. Every manager made by shownManager shares one temporary FileStorage, which lets
 * a later manager in a test load what an earlier one stored when hidden.
 */
package com.google.android.apps.gsa.assist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.storage.FileStorage;
import com.google.android.apps.gsa.storage.StorageParams;
import com.google.android.libraries.clock.Clock;
import com.google.protos.logs.assist.ClientTraceEvent;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Assist trace events: the start and end rules, and the log kept on disk across sessions. */
@RunWith(RobolectricTestRunner.class)
public class AssistClientTraceEventManagerTest {

  private long now;
  private FileStorage storage;
  private final StorageParams params = new StorageParams(4096);

  /**
   * Every Clock method called on this proxy returns now, whatever its name.
   */
  private final Clock clock = (Clock) Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class<?>[] {Clock.class}, (proxy, method, args) -> now);

  /** Runs each non-UI task at once, as the background thread would. */
  private final TaskRunner taskRunner = (TaskRunner) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] {TaskRunner.class}, (proxy, method, args) -> {
        // Other TaskRunner calls do nothing and return null.
        if (method.getName().equals("runNonUiTask")) {
          ((NonUiRunnable) args[0]).run();
        }
        return null;
      });

  @Before
  public void setUp() throws Exception {
    // A fresh directory for each test keeps stored logs from leaking between tests.
    storage = new FileStorage(Files.createTempDirectory("trace").toFile());
  }

  private AssistClientTraceEventManager shownManager() {
    AssistClientTraceEventManager manager =
        new AssistClientTraceEventManager(taskRunner, storage, params, clock);
    // Set directly, as if the session had been shown; drainEvents returns null once the manager is
    // disabled.
    manager.enabled = true;
    return manager;
  }

  @Test
  public void eachEventStartsAndEndsOnceAndIsDrainedWithItsTimes() {
    AssistClientTraceEventManager manager = shownManager();
    now = 1200;
    assertTrue(manager.startEvent(3));
    // A second start of a running id and an end of an id never started both return false.
    assertFalse(manager.startEvent(3));
    assertFalse(manager.endEvent(5));
    now = 1450;
    assertTrue(manager.endEvent(3));
    assertFalse(manager.endEvent(3));

    ClientTraceEvent[] events = manager.drainEvents();
    assertEquals(1, events.length);
    assertEquals(3, events[0].eventId);
    // Started at 1200 and ended at 1450, so 250 ms.
    assertEquals(250, events[0].endTimeMs - events[0].startTimeMs);
    assertEquals(0, manager.drainEvents().length);
    // Once drained, the id may start again.
    assertTrue(manager.startEvent(3));
  }

  @Test
  public void hidingStoresPendingEventsWithTheirDataForTheNextSession() {
    AssistClientTraceEventManager manager = shownManager();
    now = 10;
    manager.startEvent(1);
    // Without pending data, onHide stores nothing, as the last test shows.
    manager.pendingData = new byte[] {7, 8};
    manager.onHide();
    assertFalse(manager.isEnabled());
    assertNull(manager.drainEvents());

    AssistClientTraceEventManager next = shownManager();
    // Run directly rather than through the task runner, so the load has finished before
    // drainEvents.
    new AssistClientTraceEventManager.LoadEventsTask(next, "load", 2, 8).run();
    ClientTraceEvent[] restored = next.drainEvents();
    assertEquals(1, restored.length);
    assertEquals(1, restored[0].eventId);
    assertEquals(10, restored[0].startTimeMs);
    // Hidden before endEvent, so the restored event carries only its start.
    assertFalse(restored[0].hasEndTime());
    assertArrayEquals(new byte[] {7, 8}, restored[0].data);

    // The load cleared the stored log, so a second session restores nothing.
    AssistClientTraceEventManager third = shownManager();
    new AssistClientTraceEventManager.LoadEventsTask(third, "load", 2, 8).run();
    assertEquals(0, third.drainEvents().length);
  }

  @Test
  public void hidingWithoutDataDropsThePendingEvents() {
    AssistClientTraceEventManager manager = shownManager();
    manager.startEvent(2);
    // pendingData stays null here.
    manager.onHide();

    AssistClientTraceEventManager next = shownManager();
    new AssistClientTraceEventManager.LoadEventsTask(next, "load", 2, 8).run();
    assertEquals(0, next.drainEvents().length);
  }
}
