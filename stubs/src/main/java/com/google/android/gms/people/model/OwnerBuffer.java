// Stand-in for Play services' client library (com.google.android.gms.people.model.OwnerBuffer).
package com.google.android.gms.people.model;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public final class OwnerBuffer extends DataBuffer {
    public OwnerBuffer(List<Owner> owners) {
        super(owners);
    }
}
