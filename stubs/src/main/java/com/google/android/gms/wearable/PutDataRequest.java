// Stand-in for Play services' client library (com.google.android.gms.wearable.PutDataRequest): the
// path and content of a data item to write.
package com.google.android.gms.wearable;

public final class PutDataRequest {
    final String path;
    DataMap dataMap = new DataMap();
    /** How long the item may wait before it is synced, in milliseconds. */
    public long gSb = 1800000L;

    private PutDataRequest(String path) {
        this.path = path;
    }

    /** A request for the path. */
    public static PutDataRequest create(String path) {
        if (path == null || !path.startsWith("/")) {
            throw new IllegalArgumentException("A path must start with a single / .");
        }
        return new PutDataRequest(path);
    }
}
