// Stand-in for Play services' client library (com.google.android.gms.lockbox's opt-in state of an
// account).
package com.google.android.gms.lockbox;

public final class d_2 {
    private final boolean optedIn;

    public d_2(boolean optedIn) {
        this.optedIn = optedIn;
    }

    /** Whether the account is opted in. */
    public final boolean aiQ() {
        return this.optedIn;
    }
}
