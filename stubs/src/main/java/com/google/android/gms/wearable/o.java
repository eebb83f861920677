// Stand-in for Play services' client library (com.google.android.gms.wearable.DataItem): a stored
// item, its path and its content.
package com.google.android.gms.wearable;

import com.google.android.gms.common.data.Freezable;

public final class o implements Freezable {
    final String path;
    final DataMap dataMap;

    o(String path, DataMap dataMap) {
        this.path = path;
        this.dataMap = dataMap;
    }

    @Override
    public final o freeze() {
        return new o(this.path, this.dataMap.copy());
    }
}
