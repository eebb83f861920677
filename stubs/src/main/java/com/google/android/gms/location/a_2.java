// Stand-in for Play services' client library (com.google.android.gms.location.ActivityRecognition).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class a_2 {
    public static final Api fOC = new Api("ActivityRecognition.API", null, new Api.ClientKey());
    public static final c_2 gzt = new c_2();

    private a_2() {
    }
}
