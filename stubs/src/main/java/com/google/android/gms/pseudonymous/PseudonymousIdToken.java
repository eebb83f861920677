// Stand-in for Play services' client library (com.google.android.gms.pseudonymous.PseudonymousIdToken).
package com.google.android.gms.pseudonymous;

public final class PseudonymousIdToken {
    public final String mValue;

    public PseudonymousIdToken(String value) {
        this.mValue = value;
    }
}
