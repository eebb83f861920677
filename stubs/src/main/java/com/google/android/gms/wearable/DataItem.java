// Stand-in for Play services' client library (com.google.android.gms.wearable.DataItem): a stored
// item, its path and its content.
package com.google.android.gms.wearable;

import com.google.android.gms.common.data.Freezable;

public final class DataItem implements Freezable {
    final String path;
    final DataMap dataMap;

    DataItem(String path, DataMap dataMap) {
        this.path = path;
        this.dataMap = dataMap;
    }

    @Override
    public final DataItem freeze() {
        return new DataItem(this.path, this.dataMap.copy());
    }
}
