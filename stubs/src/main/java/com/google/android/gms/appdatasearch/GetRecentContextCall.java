// Stand-in for Play services' client library (com.google.android.gms.appdatasearch.GetRecentContextCall):
// asks for what the user recently looked at.
package com.google.android.gms.appdatasearch;

import java.util.Collections;
import java.util.List;

public final class GetRecentContextCall {
    private GetRecentContextCall() {
    }

    public static final class Request {
        final boolean includeUsageEnded;

        Request(boolean includeUsageEnded) {
            this.includeUsageEnded = includeUsageEnded;
        }

        public static final class Builder {
            /** Whether contexts whose use has ended are included. */
            public boolean includeUsageEnded;

            /** Builds the request. */
            public final Request build() {
                return new Request(this.includeUsageEnded);
            }
        }
    }

    /** One page or app the user recently looked at: its app, URI and when (ms since the epoch). */
    public static final class RecentContext {
        public final String packageName;
        public final String uri;
        public final long timestampMillis;

        public RecentContext(String packageName, String uri, long timestampMillis) {
            this.packageName = packageName;
            this.uri = uri;
            this.timestampMillis = timestampMillis;
        }
    }

    public static final class Response {
        public final List<RecentContext> contexts;

        public Response(List<RecentContext> contexts) {
            this.contexts = contexts;
        }
    }

    /**
     * Asks the device's app-data search (indexing) service for the recent contexts. No such
     * service runs here, as with a device without one: the answer lists no context.
     */
    public static Response call(Request request, long timeoutMillis) {
        return new Response(Collections.<RecentContext>emptyList());
    }
}
