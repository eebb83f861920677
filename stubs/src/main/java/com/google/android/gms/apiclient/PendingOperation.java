// Stand-in for Play services' client library (an API call queued on a GoogleApiClient until it is
// connected).
package com.google.android.gms.apiclient;

public interface PendingOperation extends Runnable {
}
