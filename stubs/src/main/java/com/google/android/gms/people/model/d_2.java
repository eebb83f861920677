// Stand-in for Play services' client library (com.google.android.gms.people.model.OwnerBuffer).
package com.google.android.gms.people.model;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public final class d_2 extends DataBuffer {
    public d_2(List<c_2> owners) {
        super(owners);
    }
}
