package com.google.android.apps.gsa.search.core.stream;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.pellet.PelletDemultiplexer;
import com.google.android.apps.gsa.search.core.google.pellet.PelletEnvelope;
import com.google.android.apps.gsa.search.core.google.pellet.PelletListener;
import com.google.android.apps.gsa.search.core.google.response.ResponseChunkReader;
import com.google.android.apps.gsa.search.core.http.ChunkWriter;
import com.google.android.apps.gsa.search.core.http.ExtrasConsumerBase;
import com.google.android.apps.gsa.search.core.http.FetchResult;
import com.google.android.apps.gsa.search.core.http.Result;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.io.HttpHeader;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;

import com.google.cards.metadata.proto.messages.CardMetadata;
import com.google.search.pellet.proto.messages.Extra;
import com.google.search.pellet.proto.messages.Meta;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;

/**
 * Processes one search response in the background: it passes the response headers to the extras
 * consumer, then reads the body, which is either the results page of the response's content type
 * (stream 2) or a stream of pellets (stream 3) that a PelletDemultiplexer splits, and ends the
 * stores and the consumer with the body. Closing it stops the reading.
 */
public final class StreamProcessor implements Closeable {
    private final ResponseChunkReader reader;
    private final CombinedChunkSource sink;
    private final ExtrasConsumerBase extras;
    private final EventLogger logger;
    private volatile boolean closed;

    private StreamProcessor(ResponseChunkReader reader, CombinedChunkSource sink, ExtrasConsumerBase extras, EventLogger logger) {
        this.reader = reader;
        this.sink = sink;
        this.extras = extras;
        this.logger = logger;
    }

    public static Closeable start(ResponseChunkReader reader, CombinedChunkSource sink, TaskRunnerNonUi taskRunner, GsaConfigFlags configFlags, EventLogger logger, ExtrasConsumerBase extras) {
        final StreamProcessor processor = new StreamProcessor(reader, sink, extras, logger);
        taskRunner.runNonUiTask(new NamedRunnable("StreamProcessor", "process response", 1, 12) {
            @Override
            public void run() {
                processor.process();
            }
        });
        return processor;
    }

    void process() {
        for (Object header : reader.responseData.headers) {
            HttpHeader httpHeader = (HttpHeader) header;
            extras.onHeaderReceived(httpHeader.name, httpHeader.value);
        }
        ChunkWriter writer = new ChunkWriter(sink.primary);
        try {
            if (reader.streamId == 3) {
                processPellets();
            } else {
                processPage(writer);
            }
        } catch (Exception e) {
            // getEnvelope throws its GsaIOException undeclared.
            if (!(e instanceof GsaIOException)) {
                throw (RuntimeException) e;
            }
            writer.fail((GsaIOException) e);
            sink.fail((GsaIOException) e);
            FetchResult result = extras.getFetchResult();
            if (!closed && !extras.isCancelled() && result != null) {
                result.setError((GsaIOException) e);
            } else {
                Logger2.debug("StreamProcessor", "Stopped reading a cancelled response");
            }
        }
    }

    /** A body that is the results page itself, of the response's content type. */
    private void processPage(ChunkWriter writer) throws GsaIOException {
        String contentType = reader.responseData.getHeaderValue("Content-Type", null);
        if (contentType != null) {
            extras.onContentType(contentType);
        }
        byte[] bytes;
        while ((bytes = reader.read()) != null) {
            writer.writeChunk(bytes, bytes.length);
        }
        writer.writeEndOfStream();
        sink.markComplete();
        if (!extras.isCancelled()) {
            extras.onFinish();
        }
    }

    /**
     * A body of pellets: the demultiplexer writes the page's chunks into the stores and tells the
     * extras consumer the page's content type, the chunks of the listener's stream, the actions and
     * the end.
     */
    private void processPellets() {
        PelletDemultiplexer demultiplexer = new PelletDemultiplexer(sink, new ExtrasListener(), null);
        PelletEnvelope envelope;
        while ((envelope = reader.getEnvelope()) != null) {
            demultiplexer.demultiplex(envelope);
        }
        demultiplexer.endOfResponse(true);
    }

    /**
     * What the fetch takes of a pellet stream, passed on while the response is not cancelled. The
     * rest (counts, modes, tags, session and card metadata) has no reader in the fetch result.
     */
    private final class ExtrasListener implements PelletListener {
        @Override public void onCount(int count) {}
        @Override public void onSequence(int sequence) {}
        @Override public void onModes(int[] modes) {}
        @Override public void onParams(String[] params) {}
        @Override public void onTag(String tag) {}
        @Override public void onQueryId(String queryId) {}
        @Override public void onMeta(Meta meta) {}
        @Override public void onDirectFlag(boolean end) {}
        @Override public void onExtra(Extra extra) {}
        @Override public void onSessionInfo(String id, String sessionId) {}
        @Override public void onMetadata(String queryId, String metadata) {}
        @Override public void onCardMetadata(CardMetadata card) {}
        @Override public void onResult(Result result) {}
        @Override public void onFirstFlag() {}
        @Override public void onStart() {}

        @Override
        public void onContentType(String contentType) {
            if (!extras.isCancelled()) {
                extras.onContentType(contentType);
            }
        }

        /** The request id of the results page is the event id that the result is logged under. */
        @Override
        public void onRequestId(String requestId) {
            FetchResult result = extras.getFetchResult();
            if (!extras.isCancelled() && result != null) {
                result.setEventId(requestId);
            }
        }

        @Override
        public void onAction(ActionData actionData) {
            FetchResult result = extras.getFetchResult();
            if (!extras.isCancelled() && result != null) {
                result.addActionData(actionData);
            }
        }

        @Override
        public void onChunk(byte[] chunk, boolean end) {
            if (!extras.isCancelled()) {
                extras.onChunk(new String(chunk, StandardCharsets.UTF_8));
            }
        }

        @Override
        public void onEndOfResponse() {
            if (!extras.isCancelled()) {
                extras.onFinish();
            }
        }
    }

    @Override
    public void close() {
        closed = true;
        reader.close();
    }
}
