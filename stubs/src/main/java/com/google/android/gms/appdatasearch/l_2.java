// Stand-in for Play services' client library (com.google.android.gms.appdatasearch.GetRecentContextCall.Request.Builder).
package com.google.android.gms.appdatasearch;

public final class l_2 {
    /** Whether contexts whose use has ended are included. */
    public boolean fLN;

    /** Builds the request. */
    public final GetRecentContextCall.Request avM() {
        return new GetRecentContextCall.Request(this.fLN);
    }
}
