// Stand-in for Play services' client library (com.google.android.gms.wearable.Wearable).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

public final class Wearable {
    /**
     * The client builder is null, unlike Play services, whose API has one.
     */
    public static final Api API = new Api("Wearable.API", null, new Api.ClientKey());
    public static final DataApi DataApi = new DataApi();
    public static final CapabilityApi CapabilityApi = new CapabilityApi();

    private Wearable() {
    }
}
