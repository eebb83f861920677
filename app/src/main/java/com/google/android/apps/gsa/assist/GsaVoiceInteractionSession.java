/*
 * Runs the assistant's voice interaction session. onCreate injects the fields, takes the
 * controller and search client from their lazies, and connects the client before any view exists;
 * onCreateContentView then hands that client and this session to the view. The system's screenshot
 * is stored and read later, when the assist module future completes in onHandleAssist. Hiding
 * cancels a connected search, and destroying disconnects the client. The inner callback classes
 * map service reports onto the plate: text updates redraw it, and search done or cancelled hides
 * the session.
 */
package com.google.android.apps.gsa.assist;

import android.app.assist.AssistContent;
import android.app.assist.AssistStructure;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.service.voice.VoiceInteractionSession;
import android.view.View;

import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.shared.service.NoOpSearchServiceUiCallback;
import com.google.android.apps.gsa.search.shared.service.SearchServiceClient;
import com.google.android.apps.gsa.search.shared.service.ServiceConnectionListener;
import com.google.android.apps.gsa.searchplate.state.PlateSpanState;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.googlequicksearchbox.R;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import dagger.Lazy;

/**
 * The assistant's voice interaction session, made by GsaVoiceInteractionSessionService: it shows
 * GsaVoiceInteractionView over the screen, listens when the user taps its plate, shows what is
 * heard, and goes away when the search is done. The app fills in the injected fields as its
 * GsaVoiceInteractionSessionInjector.
 */
public class GsaVoiceInteractionSession extends VoiceInteractionSession {
    /**
     * Injected fields are null until inject runs in onCreate, so none may be used before it.
     */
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

    /**
     * Set in onCreate. The controller reads searchService through the session, and the view is set
     * when it is inflated.
     */
    GsaVoiceInteractionController controller;
    SearchServiceClient searchService;
    GsaVoiceInteractionView view;

    public GsaVoiceInteractionSession(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((GsaVoiceInteractionSessionInjector) getContext().getApplicationContext()).inject(this);
        // The Lazy fields are raw, so get returns Object and needs a cast.
        controller = (GsaVoiceInteractionController) lazyController.get();
        searchService = (SearchServiceClient) lazyClient.get();
        // Connecting and starting session 0 here means the plate tap only reconnects when the
        // connection has been lost.
        searchService.connect();
        searchService.startSession(0);
    }

    /**
     * Holds the latest screenshot; it stays null if none has arrived.
     */
    private Bitmap screenshot;

    @Override
    public void onHandleScreenshot(Bitmap screenshot) {
        this.screenshot = screenshot;
    }

    /** Hands the screen's assist data to the "assist" module, which processes it off the UI thread. */
    @Override
    public void onHandleAssist(Bundle data, AssistStructure structure, AssistContent content) {
        // Without injection there is no module registry, so the assist data is dropped.
        if (extraDexRegistry == null) {
            return;
        }
        // The callback runs when the assist module is ready. The module's processing is then
        // queued with runNonUiTask, so it runs off the UI thread.
        Futures.addCallback(extraDexRegistry.getFeatureFuture(AssistDex.velourModule), new FutureCallback<Object>() {
            @Override
            public void onSuccess(Object assistDex) {
                // The screenshot field is read here, when the module future completes, not when
                // onHandleAssist was called.
                taskRunner.runNonUiTask(((AssistDex) assistDex).processAssistData(data, structure, content, getContext(),
                        (AssistDataManager) lazyManager.get(), screenshotManagerFactory.create(screenshot),
                        traceEventManager, 2, taskRunner));
            }

            @Override
            public void onFailure(Throwable t) {
                // On failure only a warning is logged; this request's assist data is not retried.
                Logger2.w("GsaVoiceInteractSess", "Assist data not processed: %s", t);
            }
        });
    }

    @Override
    public View onCreateContentView() {
        // Inflated without a parent, and the view keeps this session and its client.
        view = (GsaVoiceInteractionView) getLayoutInflater().inflate(R.layout.voice_interaction_session, null);
        view.session = this;
        view.searchService = searchService;
        return view;
    }

    @Override
    public void onShow(Bundle args, int showFlags) {
        super.onShow(args, showFlags);
        // The trace manager is told of each show and hide, after the framework's own handling.
        traceEventManager.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
        traceEventManager.onHide();
        // A running search is cancelled on hide, but only on a connected client.
        if (searchService != null && searchService.isConnected()) {
            searchService.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Disconnects before the framework tears the session down.
        if (searchService != null) {
            searchService.disconnect();
        }
        super.onDestroy();
    }

    /** Shows the text heard so far on the plate. */
    final void showText(String text) {
        if (view != null && view.searchPlate != null) {
            // Null text shows as empty. The text is passed twice, followed by its length twice;
            // for example, "call" gives ("call", "call", 4, 4, 0).
            String shown = text == null ? "" : text;
            view.searchPlate.setSpanState(new PlateSpanState(shown, shown, shown.length(), shown.length(), 0), true);
        }
    }

    /** Turns the service's reports into the session's UI. */
    public final class SessionCallback extends NoOpSearchServiceUiCallback {
        @Override
        public void updateRecognizedText(String stableText, String unstableText) {
            // Stable text comes first, then unstable text, with null parts as empty; for example,
            // "set an" and " alarm" show "set an alarm".
            showText((stableText == null ? "" : stableText) + (unstableText == null ? "" : unstableText));
        }

        @Override
        public void onTextReceived(String text) {
            showText(text);
        }

        @Override
        public void onSearchDone() {
            // A finished or cancelled search hides the session in the same way.
            hide();
        }

        @Override
        public void onSearchCancelled() {
            hide();
        }
    }

    /** A lost connection ends the session's listening. */
    public final class ConnectionListener implements ServiceConnectionListener {
        @Override
        public void onServiceConnected() {
            // Listening starts from the plate (GsaVoiceInteractionController), not on connection.
        }

        @Override
        public void onServiceDisconnected() {
            // The plate changes only when the view has been inflated.
            if (view != null && view.searchPlate != null) {
                view.searchPlate.setMode(10, 0, true);
            }
        }
    }
}
