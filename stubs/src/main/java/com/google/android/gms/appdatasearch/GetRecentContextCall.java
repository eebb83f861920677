// Stand-in for Play services' client library (com.google.android.gms.appdatasearch.GetRecentContextCall):
// asks for what the user recently looked at.
package com.google.android.gms.appdatasearch;

public final class GetRecentContextCall {
    private GetRecentContextCall() {
    }

    public static final class Request {
        final boolean includeUsageEnded;

        Request(boolean includeUsageEnded) {
            this.includeUsageEnded = includeUsageEnded;
        }
    }
}
