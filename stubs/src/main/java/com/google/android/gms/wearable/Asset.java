// Stand-in for Play services' client library (com.google.android.gms.wearable.Asset): a blob of bytes
// attached to a data item.
package com.google.android.gms.wearable;

import java.util.Arrays;

public final class Asset {
    final byte[] data;

    private Asset(byte[] data) {
        this.data = data;
    }

    /** Makes an asset of the bytes. */
    public static Asset createFromBytes(byte[] data) {
        if (data == null) {
            throw new IllegalArgumentException("Asset data cannot be null");
        }
        return new Asset(data.clone());
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof Asset && Arrays.equals(this.data, ((Asset) o).data);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.data);
    }
}
