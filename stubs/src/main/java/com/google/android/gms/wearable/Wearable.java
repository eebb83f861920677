// Stand-in for Play services' client library (com.google.android.gms.wearable.Wearable).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.ApiDescriptor;
import com.google.android.gms.common.api.h_2;

public final class Wearable {
    public static final ApiDescriptor API = new ApiDescriptor("Wearable.API", null, new h_2());
    public static final DataApi DataApi = new DataApi();
    public static final CapabilityApi CapabilityApi = new CapabilityApi();

    private Wearable() {
    }
}
