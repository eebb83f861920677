// Stand-in for Play services' client library (com.google.android.gms.common.api.Result): the
// outcome of an API call, carrying its Status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
