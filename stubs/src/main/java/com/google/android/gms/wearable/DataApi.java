// Stand-in for Play services' client library (com.google.android.gms.wearable.DataApi): the data layer
// keeps this node's items in process; no other node is connected on this machine.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DataApi {
    private final Map<String, o> items = new LinkedHashMap<>();

    DataApi() {
    }

    /** Writes a data item. */
    public final synchronized PendingResult a(GoogleApiClient client, PutDataRequest request) {
        o item = new o(request.path, request.dataMap.copy());
        this.items.put(request.path, item);
        return PendingResult.of(new j_2(new Status(0), item));
    }

    /** The data items at the uri's path. */
    public final synchronized PendingResult a(GoogleApiClient client, Uri uri) {
        List<o> found = new ArrayList<>();
        for (o item : this.items.values()) {
            if (item.path.equals(uri.getPath())) {
                found.add(item.freeze());
            }
        }
        return PendingResult.of(new q(new Status(0), found));
    }

    /** Deletes the data items at the uri's path. */
    public final synchronized PendingResult b(GoogleApiClient client, Uri uri) {
        this.items.remove(uri.getPath());
        return PendingResult.of(new Status(0));
    }
}
