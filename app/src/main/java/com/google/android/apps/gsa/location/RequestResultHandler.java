/*
 * Runs after a location request's Status is known and hands back the LocationFuture that will
 * carry the location. A failed request makes that future finish with null instead of waiting
 * forever.
 */
package com.google.android.apps.gsa.location;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.gms.common.api.Status;
import com.google.common.util.concurrent.ListenableFuture;

class RequestResultHandler implements AsyncFunction {
    final LocationFuture locationFuture;
    final FixProvider provider;

    RequestResultHandler(FixProvider FixProvider, LocationFuture locationFuture) {
        this.provider = FixProvider;
        this.locationFuture = locationFuture;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        Status status = (Status) obj;
        // A null Status and a non-zero code are both failures.
        if (status == null || status.fZy != 0) {
            int i;
            String str = "GmsLocationProvider";
            String str2 = "Error requesting new location: %d";
            Object[] objArr = new Object[1];
            if (status != null) {
                i = status.fZy;
            } else {
                // -1 stands in the log for a null Status, which has no code to print.
                i = -1;
            }
            objArr[0] = Integer.valueOf(i);
            Logger2.log(str, str2, objArr);
            // onError completes the future with a null location, so code waiting on it gets null
            // rather than an exception.
            this.locationFuture.onError();
        }
        // The same future is returned on both paths. On success it completes later, when
        // onLocationChanged delivers the first location.
        return this.locationFuture;
    }
}
