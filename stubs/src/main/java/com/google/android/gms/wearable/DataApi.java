// Stand-in for Play services' client library (com.google.android.gms.wearable.DataApi): the data layer
// keeps this node's items in process; no other node is connected on this machine.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DataApi {
    private final Map<String, DataItem> items = new LinkedHashMap<>();

    DataApi() {
    }

    /** Writes a data item. */
    public final synchronized PendingResult putDataItem(GoogleApiClient client, PutDataRequest request) {
        DataItem item = new DataItem(request.path, request.dataMap.copy());
        this.items.put(request.path, item);
        return PendingResult.of(new DataItemResult(new Status(0), item));
    }

    /** The data items at the uri's path. */
    public final synchronized PendingResult getDataItems(GoogleApiClient client, Uri uri) {
        List<DataItem> found = new ArrayList<>();
        for (DataItem item : this.items.values()) {
            if (item.path.equals(uri.getPath())) {
                found.add(item.freeze());
            }
        }
        return PendingResult.of(new DataItemBuffer(new Status(0), found));
    }

    /** Deletes the data items at the uri's path. */
    public final synchronized PendingResult deleteDataItems(GoogleApiClient client, Uri uri) {
        this.items.remove(uri.getPath());
        return PendingResult.of(new Status(0));
    }

    /** The item a write stored. */
    public static final class DataItemResult implements Result {
        private final Status status;
        final DataItem item;

        DataItemResult(Status status, DataItem item) {
            this.status = status;
            this.item = item;
        }

        @Override
        public final Status getStatus() {
            return this.status;
        }
    }
}
