// Stand-in for Play services' client library (com.google.android.gms.wearable.PutDataMapRequest): a
// DataMap to fill before it becomes a PutDataRequest.
package com.google.android.gms.wearable;

public final class PutDataMapRequest {
    private final DataMap dataMap;
    public final PutDataRequest gRX;

    public PutDataMapRequest(PutDataRequest request, DataMap dataMap) {
        this.gRX = request;
        this.dataMap = dataMap != null ? dataMap : new DataMap();
    }

    public final DataMap getDataMap() {
        return this.dataMap;
    }

    /** The request holding the map as it is now. */
    public final PutDataRequest asPutDataRequest() {
        this.gRX.dataMap = this.dataMap.copy();
        return this.gRX;
    }
}
