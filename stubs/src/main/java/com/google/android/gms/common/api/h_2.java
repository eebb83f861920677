// Stand-in for Play services' client library (com.google.android.gms.common.api.Api.ClientKey): the
// key an API's client is found under.
package com.google.android.gms.common.api;

public final class h_2 {
}
