// Stand-in for Play services' client library (com.google.android.gms.wearable.Wearable).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

public final class ac {
    public static final Api fOC = new Api("Wearable.API", null, new Api.ClientKey());
    public static final DataApi gSc = new DataApi();
    public static final CapabilityApi gSd = new CapabilityApi();

    private ac() {
    }
}
