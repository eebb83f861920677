// Stand-in for Play services' client library (com.google.android.gms.wearable.PutDataMapRequest): a
// DataMap to fill before it becomes a PutDataRequest.
package com.google.android.gms.wearable;

public final class aa {
    public final DataMap gRW;
    public final PutDataRequest gRX;

    public aa(PutDataRequest request, DataMap dataMap) {
        this.gRX = request;
        this.gRW = dataMap != null ? dataMap : new DataMap();
    }

    /** The request holding the map as it is now. */
    public final PutDataRequest aET() {
        this.gRX.dataMap = this.gRW.copy();
        return this.gRX;
    }
}
