package com.google.android.apps.gsa.snapple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.voice.PushToTalkVoiceSearchTest;
import com.google.android.apps.gsa.search.shared.actions.errors.VoiceSearchError;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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

  /**
   * A voice keyboard's two requests of one session, from a microphone that never ends: the speech
   * server's stand-in tells the end of each one's speech, and each voice search ends in the network
   * error (see the README), which answers its request as its voice action.
   */
  @Test
  @Config(shadows = PushToTalkVoiceSearchTest.NoPlayback.class)
  public void eachVoiceRequestIsAnsweredWithItsSearchsError() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    PushToTalkVoiceSearchTest.speakThenKeepQuiet(1200);
    SearchService search = Robolectric.buildService(SearchService.class).create().get();
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName(app, SearchService.class), search.onBind(new Intent()));
    Intent bind = new Intent(ISnappleService.DESCRIPTOR);
    SnappleService service = Robolectric.buildService(SnappleService.class, bind).create().get();
    ISnappleService snapple = new ISnappleServiceProxy(service.onBind(bind));
    snapple.startVoiceInteraction(new Client());

    List<Bundle> answers = new ArrayList<>();
    Bundle extras = new Bundle();
    extras.putBoolean("gsa.snapple.request.EXTRA_VOICE_IME", true);
    extras.putString("gsa.snapple.request.EXTRA_LANGUAGE", "en-US");
    SnappleServiceCallback callback = new SnappleServiceCallback() {
      @Override
      public void onCommandResult(boolean completed, Bundle result) {
        result.setClassLoader(getClass().getClassLoader());
        answers.add(completed ? result : null);
      }

      @Override
      public void onCommandInterrupted() {}
    };
    for (int request = 1; request <= 2; request++) {
      snapple.submitRequest(callback, extras);
      for (int i = 0; i < 500 && answers.size() < request; i++) {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
      }
      assertEquals(request, answers.size());
      assertEquals("VOICE_ACTION", answers.get(request - 1).getString("action_type"));
      assertEquals(262145, ((VoiceSearchError) answers.get(request - 1).getParcelable("voice_action")).errorCode);
    }
  }
}
