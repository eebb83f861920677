// Stand-in for Play services' client library (com.google.android.gms.wearable.DataMapItem): a data
// item read as a DataMap.
package com.google.android.gms.wearable;

public final class s {
    public final DataMap gRW;

    private s(DataMap dataMap) {
        this.gRW = dataMap;
    }

    /** Reads the item's map. */
    public static s a(o item) {
        return new s(item.dataMap.copy());
    }
}
