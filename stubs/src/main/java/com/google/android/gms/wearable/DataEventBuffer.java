// Stand-in for Play services' client library (com.google.android.gms.wearable.DataEventBuffer): the
// data events handed to a listener service.
package com.google.android.gms.wearable;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public final class DataEventBuffer extends DataBuffer {
    public DataEventBuffer(List events) {
        super(events);
    }
}
