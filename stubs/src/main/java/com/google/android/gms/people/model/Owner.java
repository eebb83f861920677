// Stand-in for Play services' client library (com.google.android.gms.people.model.Owner): an account
// on the device.
package com.google.android.gms.people.model;

public final class Owner {
    private final String accountName;

    public Owner(String accountName) {
        this.accountName = accountName;
    }

    /** The account name. */
    public final String getAccountName() {
        return this.accountName;
    }
}
