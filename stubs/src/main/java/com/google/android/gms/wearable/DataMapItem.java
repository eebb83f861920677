// Stand-in for Play services' client library (com.google.android.gms.wearable.DataMapItem): a data
// item read as a DataMap.
package com.google.android.gms.wearable;

public final class DataMapItem {
    private final DataMap dataMap;

    private DataMapItem(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    public final DataMap getDataMap() {
        return this.dataMap;
    }

    /** Reads the item's map. */
    public static DataMapItem fromDataItem(DataItem item) {
        return new DataMapItem(item.dataMap.copy());
    }
}
