// Stand-in for Play services' client library (com.google.android.gms.wearable.DataApi.DataItemResult):
// the item a write stored.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class j_2 implements Result {
    private final Status status;
    final o item;

    j_2(Status status, o item) {
        this.status = status;
        this.item = item;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
