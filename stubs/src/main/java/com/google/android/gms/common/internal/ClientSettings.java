// Stand-in for Play services' client library (com.google.android.gms.common.internal.ClientSettings):
// the settings an API client is made with.
package com.google.android.gms.common.internal;

public class ClientSettings {
}
