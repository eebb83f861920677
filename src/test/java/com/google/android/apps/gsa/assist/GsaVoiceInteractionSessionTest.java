package com.google.android.apps.gsa.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.service.voice.VoiceInteractionSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The assistant's session as the system starts it: the session service makes it, it shows the
 * voice plate over the screen, and what the service hears is shown on the plate.
 */
@RunWith(RobolectricTestRunner.class)
public class GsaVoiceInteractionSessionTest {
  @Test
  public void serviceMakesSessionThatShowsThePlateAndHeardText() {
    GsaVoiceInteractionSessionService service =
        Robolectric.buildService(GsaVoiceInteractionSessionService.class).create().get();
    VoiceInteractionSession made = service.onNewSession(null);
    assertTrue(made instanceof GsaVoiceInteractionSession);
    GsaVoiceInteractionSession session = (GsaVoiceInteractionSession) made;
    session.onCreate();

    GsaVoiceInteractionView view = (GsaVoiceInteractionView) session.onCreateContentView();
    assertNotNull(view.searchPlate);
    assertSame(session, view.session);
    assertSame(session.searchService, view.searchService);
    assertTrue(view.isInteractive());

    session.new SessionCallback().updateRecognizedText("what is", " this");
    assertEquals("what is this", view.searchPlate.searchBox.getText().toString());
  }
}
