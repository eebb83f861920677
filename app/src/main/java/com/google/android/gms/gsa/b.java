/*
 * One call that takes a client and Bundle and returns a PendingResult.
 */
package com.google.android.gms.gsa;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public interface b {
    PendingResult a(GoogleApiClient googleApiClient, Bundle bundle);
}
