// Stand-in for Play services' client library (com.google.android.gms.common.api.ResultCallback):
// receives the Result that a PendingResult delivers.
package com.google.android.gms.common.api;

public interface ResultCallback {
    void onResult(Result result);
}
