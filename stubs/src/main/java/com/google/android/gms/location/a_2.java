// Stand-in for Play services' client library (com.google.android.gms.location.ActivityRecognition).
package com.google.android.gms.location;

import com.google.android.gms.common.api.ApiDescriptor;
import com.google.android.gms.common.api.h_2;

public final class a_2 {
    public static final ApiDescriptor fOC = new ApiDescriptor("ActivityRecognition.API", null, new h_2());
    public static final c_2 gzt = new c_2();

    private a_2() {
    }
}
