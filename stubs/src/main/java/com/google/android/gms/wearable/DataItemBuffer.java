// Stand-in for Play services' client library (com.google.android.gms.wearable.DataItemBuffer): the
// data items a query found, with the query's status.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public final class DataItemBuffer extends DataBuffer implements Result {
    public final Status fXf;

    DataItemBuffer(Status status, List<DataItem> items) {
        super(items);
        this.fXf = status;
    }

    @Override
    public final Status getStatus() {
        return this.fXf;
    }
}
