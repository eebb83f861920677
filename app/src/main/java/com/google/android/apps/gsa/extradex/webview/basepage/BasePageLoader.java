/*
 * Fetches base pages over HttpURLConnection on a background executor and remembers the latest
 * successful copy of each URL in a concurrent map. loadBasePage wraps fetch, turns any failure
 * into a null result, and hands the result to the consumer on the executor's thread.
 * getCachedBasePage reads the map directly, so it can return a copy while a newer load is under
 * way.
 */
package com.google.android.apps.gsa.extradex.webview.basepage;

import com.google.android.apps.gsa.search.core.cache2.CachedContent;
import com.google.android.apps.gsa.search.shared.api.SearchApiHandle;
import com.google.android.apps.gsa.shared.util.ResultConsumer;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.libraries.clock.Clock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Loads the base page that the results WebView keeps before any results, and keeps the last copy
 * of each URL: a cached copy can be shown at once while a fresh one loads. A load sends the copy's
 * ETag, and a 304 answer gives the cached copy again.
 */
public class BasePageLoader implements Dumpable {
    private final Executor backgroundExecutor;
    private final Clock clock;
    /**
     * Concurrent because fetch writes from the executor while getCachedBasePage and dump read from
     * other threads.
     */
    private final Map<String, CachedContent> cache = new ConcurrentHashMap<>();

    public BasePageLoader(Executor backgroundExecutor, Clock clock) {
        this.backgroundExecutor = backgroundExecutor;
        this.clock = clock;
    }

    /** The last copy of the page, or null when none was loaded. */
    public CachedContent getCachedBasePage(String url) {
        return this.cache.get(url);
    }

    /** Loads the page in the background; the consumer gets it, or null when the load failed. */
    public void loadBasePage(final String url, final ResultConsumer consumer) {
        this.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CachedContent content;
                try {
                    content = fetch(url);
                } catch (IOException | RuntimeException e) {
                    content = null;
                }
                consumer.consume(content);
            }
        });
    }

    private CachedContent fetch(String url) throws IOException {
        CachedContent cached = this.cache.get(url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // A conditional request is sent only when a copy with an ETag exists; otherwise the
            // server must send the full page.
            if (cached != null && cached.getEtag() != null) {
                connection.setRequestProperty("If-None-Match", cached.getEtag());
            }
            int code = connection.getResponseCode();
            // A 304 with no cached copy falls through to the next check and becomes an
            // IOException, so the consumer gets null.
            if (code == HttpURLConnection.HTTP_NOT_MODIFIED && cached != null) {
                return cached;
            }
            // Any other code, such as 404 or 500, fails the load and leaves the cached copy in
            // place.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Base page answered " + code);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // Reads in 8 KB chunks until read reports the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            CachedContent content = new Page(url, connection.getHeaderField("ETag"), connection.getContentType(),
                    bytes.toByteArray(), this.clock.currentTimeMillis());
            // Replaces the previous copy of this URL, so the cache holds at most one page per URL.
            this.cache.put(url, content);
            return content;
        } finally {
            // Runs on every path, including the early return of the cached copy and the thrown
            // error.
            connection.disconnect();
        }
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("BasePageLoader");
        // Only the number of cached URLs is printed, not their contents.
        dumper.forKey("Cached pages").dumpValue(Redactable.nonSensitive(Integer.valueOf(this.cache.size())));
    }

    /** One loaded copy of a base page. */
    static final class Page implements CachedContent {
        private final String url;
        private final String etag;
        private final String contentType;
        private final byte[] bytes;
        private final long creationTime;

        Page(String url, String etag, String contentType, byte[] bytes, long creationTime) {
            this.url = url;
            this.etag = etag;
            this.contentType = contentType;
            this.bytes = bytes;
            this.creationTime = creationTime;
        }

        @Override
        public String getEtag() {
            return this.etag;
        }

        @Override
        public String getKey() {
            return this.url;
        }

        @Override
        public byte[] getBytes() {
            return this.bytes;
        }

        @Override
        public String getContentType() {
            return this.contentType;
        }

        @Override
        public long getCreationTime() {
            return this.creationTime;
        }

        @Override
        public String getSource() {
            // Every Page reports network as its source, even when loadBasePage hands back the
            // cached copy after a 304.
            return "network";
        }

        @Override
        public SearchApiHandle getMetadata() {
            return null;
        }

        @Override
        public void dump(Dumper dumper) {
            dumper.dumpTitle("BasePage");
            dumper.forKey("url").dumpValue(Redactable.sensitive(this.url));
            dumper.forKey("etag").dumpValue(Redactable.nonSensitive(this.etag));
        }
    }
}
