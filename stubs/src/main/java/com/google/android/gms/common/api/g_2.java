// Stand-in for Play services' client library (com.google.android.gms.common.api.Api.Client): the
// client that an API's builder makes.
package com.google.android.gms.common.api;

public interface g_2 {
}
