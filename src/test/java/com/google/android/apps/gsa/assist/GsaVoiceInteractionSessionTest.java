/*
 * Drives the assistant the way the system reaches it. The test finds the package's voice
 * interaction service, reads the session service class from its metadata XML, builds that service,
 * and creates a session and its view. The session binds to a real SearchService, whose state shows
 * a voice query committed after a tap on the plate logo. A second test checks that a shown
 * session's trace event manager can start events.
 */
package com.google.android.apps.gsa.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Looper;
import android.service.voice.VoiceInteractionSessionService;

import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.shared.util.GsaComponents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/**
 * The assistant as the system reaches it: the manifest's voice interaction service names its
 * session service, whose session, shown with the screen's assist data, joins the search service,
 * and a tap on its plate starts a voice search there; what is heard shows on the plate.
 */
@RunWith(RobolectricTestRunner.class)
public class GsaVoiceInteractionSessionTest {
  @Test
  @SuppressWarnings("unchecked")
  public void assistantSessionShownWithAssistDataSearchesFromItsPlate() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    SearchService service = Robolectric.buildService(SearchService.class).create().get();
    // Binding to SearchService hands back this instance's binder, so the session talks to the
    // service the test inspects.
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName(app, SearchService.class), service.onBind(new Intent()));

    PackageManager pm = app.getPackageManager();
    ServiceInfo assistant = pm.queryIntentServices(
        new Intent("android.service.voice.VoiceInteractionService").setPackage(app.getPackageName()),
        PackageManager.GET_META_DATA).get(0).serviceInfo;
    assertEquals(GsaComponents.VOICE_INTERACTION_SERVICE.getClassName(), assistant.name);
    XmlResourceParser xml = assistant.loadXmlMetaData(pm, "android.voice_interaction");
    // Skips the document start and any text until the first element, whose attributes are read
    // next.
    while (xml.next() != XmlPullParser.START_TAG) {
    }
    String sessionServiceName = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "sessionService");
    // Loaded by the name read from the XML, so the test follows whatever the manifest declares.
    VoiceInteractionSessionService sessionService = (VoiceInteractionSessionService) Robolectric
        .buildService((Class<? extends Service>) Class.forName(sessionServiceName)).create().get();

    GsaVoiceInteractionSession session = (GsaVoiceInteractionSession) sessionService.onNewSession(null);
    session.onCreate();
    GsaVoiceInteractionView view = (GsaVoiceInteractionView) session.onCreateContentView();
    session.onHandleAssist(new Bundle(), null, null);
    // Runs the queued main-thread work, including the service connection, before checking it.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(session.searchService.isConnected());

    // The plate shows its logo (mode 10); a tap on it speaks.
    view.searchPlate.getLogoComponent().getView().performClick();
    shadowOf(Looper.getMainLooper()).idle();
    SearchState searchState = (SearchState) service.stateManager.getState(SearchState.class);
    assertTrue(searchState.committedQuery.isVoiceSearch());

    // The two text parts are joined as given: "what is" + " this".
    session.new SessionCallback().updateRecognizedText("what is", " this");
    assertEquals("what is this", view.searchPlate.searchBox.getText().toString());
  }

  @Test
  public void shownSessionRecordsTraceEvents() {
    Application app = RuntimeEnvironment.getApplication();
    GsaVoiceInteractionSession session = new GsaVoiceInteractionSession(app);
    ((GsaVoiceInteractionSessionInjector) app).inject(session);
    // Relies on the test application implementing the injector. A true startEvent below shows
    // onShow left the trace manager able to record.
    session.onShow(null, 0);
    assertTrue(session.traceEventManager.startEvent(17));
  }
}
