// Stand-in for Play services' client library (com.google.android.gms.people.model.OwnerBuffer).
package com.google.android.gms.people.model;

import com.google.android.gms.common.data.a_2;

import java.util.List;

public final class d_2 extends a_2 {
    public d_2(List<c_2> owners) {
        super(owners);
    }
}
