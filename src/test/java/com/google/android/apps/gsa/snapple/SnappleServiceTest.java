package com.google.android.apps.gsa.snapple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A snapple client binds the voice service, opens a voice session and closes it again. */
@RunWith(RobolectricTestRunner.class)
public class SnappleServiceTest {

  /** The client's side of the session callback: counts the starts and the ends. */
  static class Client extends SnappleCallbackStub {
    int started;
    int ended;

    @Override
    public void onRecognitionStarted() {
      started++;
    }

    @Override
    public void onRecognitionEnded() {
      ended++;
    }

    @Override
    public void updateRecognizedText(String recognizedText, String pendingText) {}

    @Override
    public void onPartialResult(String text) {}

    @Override
    public void showRecognitionState(int state) {}

    @Override
    public void onMicStateChanged(int level) {}

    @Override
    public void onError(int flags, String url, String title) {}
  }

  @Test
  public void openedSessionIsStartedAndClosedOnce() throws Exception {
    // The search service does not answer here: the voice calls wait for its connection.
    shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(new ComponentName(
        RuntimeEnvironment.getApplication(), "com.google.android.apps.gsa.search.core.service.SearchService"));
    SnappleService service = Robolectric.buildService(SnappleService.class).create().get();
    assertNotNull("the application injects the service", service.taskExecutor);
    assertNotNull(service.intentDispatcher);
    IBinder binder = service.onBind(new Intent(ISnappleService.DESCRIPTOR));
    // As a client in another process calls it: through the proxy's transactions.
    ISnappleService snapple = new ISnappleServiceProxy(binder);

    Client client = new Client();
    snapple.startVoiceInteraction(client);
    assertEquals(1, client.started);

    snapple.endVoiceSession();
    snapple.endVoiceSession();
    assertEquals("a second close has no session left to tell", 1, client.ended);
  }
}
