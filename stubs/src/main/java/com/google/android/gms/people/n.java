// Stand-in for Play services' client library (com.google.android.gms.people.People).
package com.google.android.gms.people;

import com.google.android.gms.common.api.ApiDescriptor;
import com.google.android.gms.common.api.h_2;

public final class n {
    public static final ApiDescriptor gCW = new ApiDescriptor("People.API", null, new h_2());
    public static final Graph gCY = new Graph();

    private n() {
    }
}
