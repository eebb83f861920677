package com.google.android.apps.gsa.search.core.stream;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.response.ResponseChunkReader;
import com.google.android.apps.gsa.search.core.http.ChunkWriter;
import com.google.android.apps.gsa.search.core.http.ExtrasConsumerBase;
import com.google.android.apps.gsa.search.core.http.FetchResult;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.io.HttpHeader;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;

/**
 * Processes one search response in the background: it passes the response headers and content
 * type to the extras consumer, writes the body into the store of its stream (the page stream into
 * the primary store, a chunk stream into the secondary one, each chunk of which also goes to the
 * consumer), and ends the stores and the consumer with the body. Closing it stops the reading.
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
        boolean chunkStream = reader.streamId == 3;
        ChunkStore store = sink.forStream(!chunkStream);
        ChunkWriter writer = new ChunkWriter(store);
        try {
            for (Object header : reader.responseData.headers) {
                HttpHeader httpHeader = (HttpHeader) header;
                extras.onHeaderReceived(httpHeader.name, httpHeader.value);
            }
            String contentType = reader.responseData.getHeaderValue("Content-Type", null);
            if (contentType != null) {
                extras.onContentType(contentType);
            }
            byte[] bytes;
            while ((bytes = reader.read()) != null) {
                writer.writeChunk(bytes, bytes.length);
                if (chunkStream && !extras.isCancelled()) {
                    extras.onChunk(new String(bytes, StandardCharsets.UTF_8));
                }
            }
            writer.writeEndOfStream();
            sink.markComplete();
            if (!extras.isCancelled()) {
                extras.onFinish();
            }
        } catch (GsaIOException e) {
            writer.fail(e);
            sink.fail(e);
            FetchResult result = extras.getFetchResult();
            if (!closed && !extras.isCancelled() && result != null) {
                result.setError(e);
            } else {
                Logger2.debug("StreamProcessor", "Stopped reading a cancelled response");
            }
        }
    }

    @Override
    public void close() {
        closed = true;
        reader.close();
    }
}
