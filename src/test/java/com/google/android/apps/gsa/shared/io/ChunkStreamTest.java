/*
 * Exercises the chunked body plumbing end to end. A BufferedQueueDataSource is filled by a
 * producer and drained through ChunkInputStream, and a buffer-backed DataSource is written to a
 * file by ChunkWriter. CompletedHttpResponse turns a connection's response future into body bytes
 * or a failure. Every source in a test draws on the one ChunkPool field, and readers stop on the
 * EOF chunk or on the error an abort leaves behind.
 */
package com.google.android.apps.gsa.shared.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HTTP bodies as chunk streams: written by a producer, read as a stream, saved, collected. */
@RunWith(RobolectricTestRunner.class)
public class ChunkStreamTest {
    /**
     * Each test's sources take their chunks from, and wrap buffers with, this one pool.
     */
    private final ChunkPool pool = new ChunkPool();

    private static byte[] bytes(int size) {
        // Seeding Random with the size means the same size always yields the same bytes, so a
        // failing case can be reproduced.
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        return data;
    }

    /**
     * Drains the stream in reads of up to 1000 bytes until read reports -1, so a 20000-byte body
     * takes at least 20 reads.
     */
    private static byte[] readAll(ChunkInputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1000];
        int n;
        while ((n = in.read(buffer, 0, buffer.length)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void producedBytesAreReadBackWholeThroughTheStream() throws Exception {
        final byte[] body = bytes(20000);
        BufferedQueueDataSource source = new BufferedQueueDataSource(pool);
        // The producer stages the body in pieces, then ends the stream.
        for (int offset = 0; offset < body.length; offset += 3000) {
            final int start = offset;
            // The last piece is clipped: with 20000 bytes and steps of 3000, offsets run 0 to
            // 18000, and the piece at 18000 is 2000 bytes long.
            final int length = Math.min(3000, body.length - offset);
            // readInto hands the lambda a buffer to fill with length bytes; start and length are
            // final copies so the lambda can capture them.
            source.readInto(length, buffer -> buffer.put(body, start, length));
        }
        // Ending with EOF is what lets readAll stop and the extra read below return -1.
        source.offerChunk(Chunk.EOF);

        ChunkInputStream in = new ChunkInputStream(source);
        assertArrayEquals(body, readAll(in));
        assertEquals(-1, in.read());
        in.close();
    }

    @Test
    public void anAbortedSourceFailsItsReader() throws Exception {
        BufferedQueueDataSource source = new BufferedQueueDataSource(pool);
        // The future is requested before the abort, so the abort must complete a reader that is
        // already waiting; the chunk it gets has type 2, the type an abort yields here.
        ListenableFuture pending = source.nextChunk();
        source.abort();
        Chunk chunk = (Chunk) pending.get(1, TimeUnit.SECONDS);
        assertEquals(2, chunk.getType());
        // Data offered after the abort is dropped; readers keep getting the error.
        source.offerChunk(pool.wrapBuffer(ByteBuffer.wrap(new byte[] {1, 2, 3}).position(3)));
        try {
            readAll(new ChunkInputStream(source));
            fail();
        } catch (GsaIOException e) {
            // The reader surfaces the abort as a GsaIOException with this code, not as an end of
            // stream.
            assertEquals(262182, e.getErrorCode());
        }
    }

    @Test
    public void aBufferBodyIsSavedToAFile() throws Exception {
        byte[] body = bytes(30000);
        // A buffer-backed source knows its size up front, and getContentSize reports the full
        // 30000.
        DataSource source = DataSources.fromBuffer(ByteBuffer.wrap(body), pool);
        assertEquals(30000, source.getContentSize());
        File file = File.createTempFile("chunks", ".bin");
        // The try-with-resources block closes the channel before the file is read back below.
        try (FileChannel channel = new RandomAccessFile(file, "rw").getChannel()) {
            SettableFuture done = SettableFuture.create();
            // The writer is registered only on the first chunk, so it has to fetch the rest
            // itself; done resolves with null once the whole body is in the file, and get waits at
            // most one second.
            ChunkWriter writer = new ChunkWriter(done, source, channel);
            com.google.common.util.concurrent.Futures.addCallback(source.nextChunk(), writer, MoreExecutors.directExecutor());
            assertNull(done.get(1, TimeUnit.SECONDS));
        }
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        // A duplicate replays the same body from its start.
        assertArrayEquals(body, readAll(new ChunkInputStream(source.duplicate())));
        file.delete();
    }

    @Test
    public void aResponseIsCollectedIntoItsBodyBytes() throws Exception {
        byte[] body = bytes(12000);
        HttpResponseData data = new HttpResponseData(200, "OK", Collections.emptyMap());
        final SettableFuture response = SettableFuture.create();
        HttpConnection connection = new HttpConnection() {
            public HttpRequestData getRequestData() {
                return null;
            }

            public ListenableFuture response() {
                return response;
            }

            public void disconnect() {
            }
        };
        // fromConnection is called before the response is set, so collecting must wait on the
        // connection's future rather than read it at once.
        ListenableFuture completed = CompletedHttpResponse.fromConnection(connection);
        response.set(new HttpResponse(data, DataSources.fromBuffer(ByteBuffer.wrap(body), pool)));

        CompletedHttpResponse result = (CompletedHttpResponse) completed.get(1, TimeUnit.SECONDS);
        assertSame(data, result.getResponseData());
        // The bytes equal the body, so the whole source was read into memory.
        assertArrayEquals(body, result.getResponseBytes());
    }

    @Test
    public void aFailedAnswerKeepsItsDataButHasNoBody() throws Exception {
        HttpResponseData data = new HttpResponseData(404, "Not Found", Collections.emptyMap());
        final SettableFuture response = SettableFuture.create();
        HttpConnection connection = new HttpConnection() {
            public HttpRequestData getRequestData() {
                return null;
            }

            public ListenableFuture response() {
                return response;
            }

            public void disconnect() {
            }
        };
        ListenableFuture completed = CompletedHttpResponse.fromConnection(connection);
        // A response built from an HttpException carries that exception's data but no body source.
        response.set(new HttpResponse(new HttpException(data)));

        CompletedHttpResponse result = (CompletedHttpResponse) completed.get(1, TimeUnit.SECONDS);
        assertEquals(404, result.getResponseData().getResponseCode());
        assertNull(result.getResponseBody());
        try {
            // Asking for bytes rethrows the failure as an HttpException with a nonzero code
            // instead of returning an empty array.
            result.getResponseBytes();
            fail();
        } catch (HttpException expected) {
            assertTrue(expected.getErrorCode() != 0);
        }
    }
}
