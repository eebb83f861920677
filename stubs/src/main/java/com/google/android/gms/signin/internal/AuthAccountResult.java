// Stand-in for Play services' client library (com.google.android.gms.signin.internal.AuthAccountResult):
// the sign-in service's answer to an account authorisation.
package com.google.android.gms.signin.internal;

public final class AuthAccountResult {
}
