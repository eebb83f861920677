/*
 * Checks that the network image provider fetches a URL given as the url query parameter of an icon
 * content URI, caches it and serves it again without refetching. setUp starts a local HttpServer
 * that counts hits on /img.png and registers the provider under its authority with Robolectric.
 * Each test opens the file through openFile and reads the returned descriptor. The fetch count
 * shows how often the server was reached.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The image provider fetches an image through the app's HTTP engine from a server on this
 * machine, keeps it in the cache directory and serves the cached copy the next time.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkImageLoaderContentProviderTest {
    /**
     * Arbitrary bytes; the tests only compare them, byte for byte, with what the provider returns.
     */
    private static final byte[] IMAGE = "not really a png".getBytes(UTF_8);
    /**
     * Counts server hits across the whole test, so two reads with one fetch prove the second came
     * from the cache.
     */
    private final AtomicInteger fetches = new AtomicInteger();
    private HttpServer server;
    private NetworkImageLoaderContentProvider provider;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Only this path has a handler; any other path, such as /missing.png, gets the server's
        // default 404.
        server.createContext("/img.png", exchange -> {
            fetches.incrementAndGet();
            exchange.sendResponseHeaders(200, IMAGE.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(IMAGE);
            }
        });
        server.start();
        provider = Robolectric.setupContentProvider(NetworkImageLoaderContentProvider.class,
                "com.google.android.googlequicksearchbox.NetworkImageLoaderContentProvider");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Uri iconUri(String path) {
        // The target URL rides as a query parameter built from the server's bound port.
        return Uri.parse("content://com.google.android.googlequicksearchbox.NetworkImageLoaderContentProvider/icon")
                .buildUpon().appendQueryParameter("url", "http://localhost:" + server.getAddress().getPort() + path)
                .build();
    }

    private static byte[] read(ParcelFileDescriptor descriptor) throws IOException {
        // Closing the stream closes the descriptor's file.
        try (FileInputStream in = new FileInputStream(descriptor.getFileDescriptor())) {
            return in.readAllBytes();
        }
    }

    @Test
    public void fetchesOnceAndServesTheCachedCopyAfterwards() throws Exception {
        // Two identical opens give the same bytes, but only the first reaches the server.
        assertArrayEquals(IMAGE, read(provider.openFile(iconUri("/img.png"), "r")));
        assertArrayEquals(IMAGE, read(provider.openFile(iconUri("/img.png"), "r")));
        assertEquals(1, fetches.get());
    }

    @Test
    public void aFailedFetchServesNothing() throws Exception {
        // A fetch that gets a 404 yields a null descriptor, not an exception.
        assertNull(provider.openFile(iconUri("/missing.png"), "r"));
    }
}
