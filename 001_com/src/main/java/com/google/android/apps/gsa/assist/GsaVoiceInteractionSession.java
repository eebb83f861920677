package com.google.android.apps.gsa.assist;

import android.content.Context;
import android.os.Bundle;
import android.service.voice.VoiceInteractionSession;
import android.view.View;

import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.search.shared.service.NoOpSearchServiceUiCallback;
import com.google.android.apps.gsa.search.shared.service.SearchServiceClient;
import com.google.android.apps.gsa.search.shared.service.ServiceConnectionListener;
import com.google.android.apps.gsa.searchplate.state.PlateSpanState;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.googlequicksearchbox.R;

import dagger.Lazy;

/**
 * The assistant's voice interaction session, made by GsaVoiceInteractionSessionService: it shows
 * GsaVoiceInteractionView over the screen, listens when the user taps its plate, shows what is
 * heard, and goes away when the search is done. The app's component fills in the injected fields
 * where it is a GsaVoiceInteractionSessionInjector.
 */
public class GsaVoiceInteractionSession extends VoiceInteractionSession {
    GsaConfigFlags configFlags;
    TaskRunner taskRunner;
    Lazy lazyClient;
    Lazy lazyController;
    ExtraDexRegistry extraDexRegistry;
    Lazy lazyManager;
    Lazy lazyHandler;
    Lazy lazyRenderer;
    AssistLayerFactory assistLayerFactory;
    ScreenshotManagerFactory screenshotManagerFactory;
    Lazy lazyLoader;
    OptInStrings optInStrings;
    FileStore fileStore;
    AssistClientTraceEventManager traceEventManager;
    DumpableRegistry dumpableRegistry;

    GsaVoiceInteractionController controller;
    SearchServiceClient searchService;
    GsaVoiceInteractionView view;

    public GsaVoiceInteractionSession(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Object app = getContext().getApplicationContext();
        if (app instanceof GsaVoiceInteractionSessionInjector) {
            ((GsaVoiceInteractionSessionInjector) app).inject(this);
        }
        controller = lazyController != null
                ? (GsaVoiceInteractionController) lazyController.get()
                : new GsaVoiceInteractionController(this);
        searchService = lazyClient != null
                ? (SearchServiceClient) lazyClient.get()
                : new SearchServiceClient(getContext(), new ConnectionListener(), new SessionCallback(),
                        new ClientConfig(0L, "voice-interaction"));
    }

    @Override
    public View onCreateContentView() {
        view = (GsaVoiceInteractionView) getLayoutInflater().inflate(R.layout.voice_interaction_session, null);
        view.session = this;
        view.searchService = searchService;
        return view;
    }

    @Override
    public void onHide() {
        super.onHide();
        if (searchService != null && searchService.isConnected()) {
            searchService.cancel();
        }
    }

    @Override
    public void onDestroy() {
        if (searchService != null) {
            searchService.disconnect();
        }
        super.onDestroy();
    }

    /** Shows the text heard so far on the plate. */
    final void showText(String text) {
        if (view != null && view.searchPlate != null) {
            String shown = text == null ? "" : text;
            view.searchPlate.setSpanState(new PlateSpanState(shown, shown, shown.length(), shown.length(), 0), true);
        }
    }

    /** Turns the service's reports into the session's UI. */
    final class SessionCallback extends NoOpSearchServiceUiCallback {
        @Override
        public void updateRecognizedText(String stableText, String unstableText) {
            showText((stableText == null ? "" : stableText) + (unstableText == null ? "" : unstableText));
        }

        @Override
        public void onTextReceived(String text) {
            showText(text);
        }

        @Override
        public void onSearchDone() {
            hide();
        }

        @Override
        public void onSearchCancelled() {
            hide();
        }
    }

    /** A lost connection ends the session's listening. */
    final class ConnectionListener implements ServiceConnectionListener {
        @Override
        public void onServiceConnected() {
            // Listening starts from the plate (GsaVoiceInteractionController), not on connection.
        }

        @Override
        public void onServiceDisconnected() {
            if (view != null && view.searchPlate != null) {
                view.searchPlate.setMode(10, 0, true);
            }
        }
    }
}
