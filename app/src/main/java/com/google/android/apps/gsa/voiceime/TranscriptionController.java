/*
 * Drives one voice transcription session through a SearchServiceClient. startListening stores the
 * query and posts a UI task that connects and starts it, stopListening asks the client to stop,
 * and cancel ends the session with either an immediate or a delayed disconnect. The public active
 * and stopped flags are written here and not read.
 */
package com.google.android.apps.gsa.voiceime;

import android.content.Context;

import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.search.shared.service.SearchServiceClient;
import com.google.android.apps.gsa.search.shared.service.CorpusConfig;
import com.google.android.apps.gsa.search.shared.service.SearchServiceUiCallback;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;

public class TranscriptionController {
    public SearchServiceClient client;
    public boolean active;
    public boolean stopped;
    Query query;
    private final TaskRunnerUi uiRunner;

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * client is built.
     */
    private final CorpusConfig serviceListener = new ServiceListener(this);

    public TranscriptionController(Context context, int clientType, String searchUrl, SearchServiceUiCallback uiCallback, TaskRunnerUi uiRunner, HotwordFlagReader flagReader) {
        this.uiRunner = uiRunner;
        // Flag 731 picks between two constants: both set bit 38, and the flag-on value also sets
        // bit 39.
        long connectFlags = flagReader.getBoolean(731) ? 824633720832L : 274877906944L;
        ClientConfig connectConfig = new ClientConfig(connectFlags, searchUrl, clientType);
        this.client = new SearchServiceClient(context, this.serviceListener, uiCallback, connectConfig);
    }

    public TranscriptionController(Context context, String searchUrl, SearchServiceUiCallback uiCallback, TaskRunnerUi uiRunner, HotwordFlagReader flagReader) {
        this(context, 0, searchUrl, uiCallback, uiRunner, flagReader);
    }

    public final void startListening(Query query) {
        this.query = query;
        this.active = true;
        this.stopped = false;
        this.uiRunner.runUiTask(new ConnectRunnable(this, "Connect TranscriptionClient"));
    }

    public final void stopListening() {
        this.client.stopListening();
        this.stopped = true;
    }

    /**
     * A true argument still disconnects, only later, through DisconnectRunnable on the UI runner
     * with a delay of 100. A false argument disconnects at once on the calling thread.
     */
    public final void cancel(boolean noDisconnect) {
        this.active = false;
        this.client.cancel();
        if (noDisconnect) {
            this.uiRunner.runUiDelayed(new DisconnectRunnable(this), 100);
        } else {
            this.client.setKeepAlive(false);
            this.client.disconnect();
        }
    }
}
