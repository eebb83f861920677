// Stand-in for Play services' client library (com.google.android.gms.people.model.Owner): an account
// on the device.
package com.google.android.gms.people.model;

public final class c_2 {
    private final String accountName;

    public c_2(String accountName) {
        this.accountName = accountName;
    }

    /** The account name. */
    public final String wS() {
        return this.accountName;
    }
}
