// Stand-in for Play services' client library (com.google.android.gms.people.model.OwnerBuffer).
package com.google.android.gms.people.model;

import com.google.android.gms.common.data.a_2;

import java.util.List;

public final class OwnerBuffer extends a_2 {
    public OwnerBuffer(List<Owner> owners) {
        super(owners);
    }
}
