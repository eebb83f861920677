package com.google.android.gms.gsa;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.u;

public interface b {
    /**
     * The instance callers use is a_2.gjG, an ff.
     */
    u a(GoogleApiClient googleApiClient, Bundle bundle);
}
